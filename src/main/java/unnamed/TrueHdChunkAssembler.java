package unnamed;

import com.google.common.base.Preconditions;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.audio.Ac3Util;
import com.google.android.exoplayer2.extractor.TrackOutput;

import com.google.android.exoplayer2.extractor.ExtractorInput;

import java.io.IOException;

/**
 * Accumulates samples into chunks for TrueHD streams.
 */
public final class TrueHdChunkAssembler {

  /**
   * The number of samples accumulated before a chunk is output.
   */
  private static final int NUM_SAMPLES_BUFFER = 16;

  private final byte[] headerBuffer;
  private boolean headerParsed;
  private long firstTimeUs;
  private int firstSampleFlags;
  private int accumulatedSize;
  private int sampleCount;
  private int lastOffset;

  /**
   * Instantiates a new chunk assembler.
   */
  public TrueHdChunkAssembler() {
    headerBuffer = new byte[10];
  }

  /**
   * Outputs the sample metadata for the current pending chunk to the TrackOutput.
   * 
   * @param output The output on which to call {@code sampleMetadata}.
   * @param cryptoData The crypto parameters.
   */
  public void outputPendingChunk(TrackOutput output, @Nullable TrackOutput.CryptoData cryptoData) {
    if (sampleCount > 0) {
      output.sampleMetadata(
          firstTimeUs,
          firstSampleFlags,
          accumulatedSize,
          lastOffset,
          cryptoData);
      sampleCount = 0;
    }
  }

  /**
   * Reads the first 10 bytes of a sample into {@link #headerBuffer} and marks the header as found
   * if they hold a non-zero sample count. Does nothing once a header has been found.
   *
   * @param input The input to read the bytes from.
   * @throws IOException If reading from the input fails.
   */
  public void parseHeader(ExtractorInput input) throws IOException {
    if (headerParsed) {
      return;
    }
    input.readFully(headerBuffer, 0, 10);
    input.resetPeekPosition();
    if (Ac3Util.parseTrueHdSyncframeAudioSampleCount(headerBuffer) == 0) {
      return;
    }
    headerParsed = true;
  }

  /**
   * Appends a sample to the pending chunk. Calls {@link #outputPendingChunk(TrackOutput,
   * TrackOutput.CryptoData)} if the sample count limit is reached. Samples appended before a
   * header has been found are ignored.
   *
   * @param output The TrackOutput wherein the pending chunk sample metadata is output.
   * @param timeUs Time corresponding to the sample.
   * @param sampleFlags Flags to associate with the sample.
   * @param size Size of the sample in bytes.
   * @param offset Offset of the sample relative to the start of the buffer.
   * @param cryptoData Encryption data required to decrypt the sample.
   */
  public void appendSample(TrackOutput output, long timeUs, int sampleFlags, int size, int offset,
      @Nullable TrackOutput.CryptoData cryptoData) {
    Preconditions.checkState(lastOffset <= size + offset,
        "TrueHD chunk samples must be contiguous in the sample queue.");
    if (!headerParsed) {
      return;
    }
    sampleCount++;
    if (sampleCount == 1) {
      firstTimeUs = timeUs;
      firstSampleFlags = sampleFlags;
      accumulatedSize = 0;
    }
    accumulatedSize += size;
    lastOffset = offset;
    if (sampleCount >= NUM_SAMPLES_BUFFER) {
      outputPendingChunk(output, cryptoData);
    }
  }

  /**
   * Resets the header state and the pending sample count.
   */
  public void reset() {
    headerParsed = false;
    sampleCount = 0;
  }
}
