package unnamed;

import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.TimestampAdjuster;

/**
 * 定义了一个泛型读类，用于通过TsPayloadReader读取和发送信息段
 * A generic reader for payloads comprising one or more sections. */
public final class SectionPayloadReader implements TsPayloadReader {

  private static final int BUFFER_SIZE = 4098;
  private static final int HEADER_SIZE = 3;
  private static final int INITIAL_CAPACITY = 32;

  private final com.google.android.exoplayer2.extractor.ts.SectionPayloadReader sectionSink;
  private final ParsableByteArray sectionBuffer;

  private int sectionLength;
  private int bytesRead;
  private boolean waitingForStart;
  private boolean hasCrc;

  public SectionPayloadReader(com.google.android.exoplayer2.extractor.ts.SectionPayloadReader sectionSink) {
    this.sectionSink = sectionSink;
    sectionBuffer = new ParsableByteArray(INITIAL_CAPACITY);
  }

  @Override
  public void init(
      TimestampAdjuster context,
      ExtractorOutput timestampAdjuster,
      TsPayloadReader.TrackIdGenerator idGenerator) {
    sectionSink.init(context, timestampAdjuster, idGenerator);
    waitingForStart = true;
  }

  @Override
  public void consume(ParsableByteArray data, int flags) {
    // Bit 0 of the flags is the payload unit start indicator.
    boolean payloadUnitStartIndicator = (flags & 1) != 0;
    int offset = -1;
    if (payloadUnitStartIndicator) {
      int pointerField = data.readUnsignedByte();
      offset = data.getPosition() + pointerField;
    }

    // Discard all bytes belonging to the preceding (now completed) section and/or the pointer_field
    // itself.
    if (waitingForStart) {
      if (!payloadUnitStartIndicator) {
        return;
      }
      waitingForStart = false;
      data.setPosition(offset);
      bytesRead = 0;
    }

    while (data.bytesLeft() > 0) {
      if (bytesRead < HEADER_SIZE) {
        // Check for clearly invalid input, including the 0xff stuffing byte.
        if (bytesRead == 0) {
          int tableId = data.readUnsignedByte();
          data.setPosition(data.getPosition() - 1);
          if (tableId == 0xFF) {
            waitingForStart = true;
            return;
          }
        }
        int headerBytesToRead = Math.min(data.bytesLeft(), HEADER_SIZE - bytesRead);
        data.readBytes(sectionBuffer.getData(), bytesRead, headerBytesToRead);
        bytesRead += headerBytesToRead;
        if (bytesRead == HEADER_SIZE) {
          // We've read the header. Extract the section length.
          sectionBuffer.setPosition(0);
          sectionBuffer.setLimit(HEADER_SIZE);
          sectionBuffer.skipBytes(1); // tableId (8).
          int firstHalfWord = sectionBuffer.readUnsignedByte();
          int secondHalfWord = sectionBuffer.readUnsignedByte();
          hasCrc = (firstHalfWord & 0x80) != 0;
          sectionLength = (((firstHalfWord & 0xF) << 8) | secondHalfWord) + HEADER_SIZE;
          // Expand sectionData to ensure that it's large enough to hold the whole section.
          if (sectionBuffer.capacity() < sectionLength) {
            int newLength = Math.min(BUFFER_SIZE, Math.max(sectionLength, sectionBuffer.capacity() * 2));
            sectionBuffer.ensureCapacity(newLength);
          }
        }
      } else {
        int bytesToRead = Math.min(data.bytesLeft(), sectionLength - bytesRead);
        data.readBytes(sectionBuffer.getData(), bytesRead, bytesToRead);
        bytesRead += bytesToRead;
        if (bytesRead == sectionLength) {
          if (hasCrc) {
            if (BuildInfo.verifyCrc(sectionBuffer.getData(), 0, sectionLength, -1) != 0) {
              waitingForStart = true;
              return;
            }
            // Adjust the limit to exclude the CRC as these are not expected by consumers.
            sectionBuffer.setLimit(sectionLength - 4);
          } else {
            sectionBuffer.setLimit(sectionLength);
          }
          sectionBuffer.setPosition(0);
          sectionSink.consume(sectionBuffer);

          // Make sure the next input packet begins reading data at the start of sectionData.
          bytesRead = 0;
        }
      }
    }
  }

  @Override
  public void seek() {
    waitingForStart = true;
  }
}
