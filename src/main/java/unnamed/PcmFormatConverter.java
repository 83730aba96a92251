/*
 * Converts queued PCM audio from several input encodings into two-byte little-endian samples.
 * onConfigure reports these as output encoding 2 with the same sample rate and channel count.
 * Input already in encoding 2 gets NOT_SET, so queueInput never sees it. The other encodings
 * onConfigure accepts are exactly those queueInput converts.
 */
package unnamed;

import com.google.android.exoplayer2.audio.AudioProcessor;

import java.nio.ByteBuffer;

public final class PcmFormatConverter extends AudioProcessorBase {
    @Override
    public void queueInput(ByteBuffer byteBuffer) {
        int iPosition = byteBuffer.position();
        int limit = byteBuffer.limit();
        // The output size is set per encoding before copying and must match what the loops write.
        // Encoding 3 doubles it, encodings 4 and 805306368 halve it, encoding 536870912 keeps two
        // of every three bytes (300 in gives 200 out), and encoding 268435456 keeps it.
        int size = limit - iPosition;
        int i = this.inputAudioFormat.encoding;
        if (i == 3) {
            size *= 2;
        } else if (i != 4) {
            if (i == 536870912) {
                size = (size / 3) * 2;
            } else if (i == 805306368) {
                size /= 2;
            } else if (i != 268435456) {
                throw new IllegalStateException();
            }
        } else {
            size /= 2;
        }
        ByteBuffer byteBufferReplaceOutputBuffer = replaceOutputBuffer(size);
        int i2 = this.inputAudioFormat.encoding;
        if (i2 != 3) {
            if (i2 != 4) {
                if (i2 != 268435456) {
                    if (i2 != 536870912) {
                        if (i2 != 805306368) {
                            throw new IllegalStateException();
                        }
                        // Keeps bytes 2 and 3 of each four-byte sample, which in little-endian
                        // order is the high half.
                        while (iPosition < limit) {
                            byteBufferReplaceOutputBuffer.put(byteBuffer.get(iPosition + 2));
                            byteBufferReplaceOutputBuffer.put(byteBuffer.get(iPosition + 3));
                            iPosition += 4;
                        }
                    } else {
                        // Keeps bytes 1 and 2 of each three-byte sample and drops the lowest byte.
                        for (int offset = iPosition; offset < limit; offset += 3) {
                            byteBufferReplaceOutputBuffer.put(byteBuffer.get(offset + 1));
                            byteBufferReplaceOutputBuffer.put(byteBuffer.get(offset + 2));
                        }
                    }
                } else {
                    // Swaps each byte pair, which reverses the byte order without changing the
                    // size.
                    while (iPosition < limit) {
                        byteBufferReplaceOutputBuffer.put(byteBuffer.get(iPosition + 1));
                        byteBufferReplaceOutputBuffer.put(byteBuffer.get(iPosition));
                        iPosition += 2;
                    }
                }
            } else {
                while (iPosition < limit) {
                    // Clamps each float to [-1, 1] and scales it by 32767. For example, 0.5
                    // becomes 16383, written low byte first as 0xFF and then 0x3F.
                    short fClamp = (short) (MathUtil.constrainValue(byteBuffer.getFloat(iPosition), -1.0f, 1.0f) * 32767.0f);
                    byteBufferReplaceOutputBuffer.put((byte) (fClamp & 255));
                    byteBufferReplaceOutputBuffer.put((byte) ((fClamp >> 8) & 255));
                    iPosition += 4;
                }
            }
        } else {
            // Each byte is read as unsigned, shifted down by 128 into the high byte, and paired
            // with a zero low byte, so 0x80 becomes 0 and 0xFF becomes 0x7F00.
            while (iPosition < limit) {
                byteBufferReplaceOutputBuffer.put((byte) 0);
                byteBufferReplaceOutputBuffer.put((byte) ((byteBuffer.get(iPosition) & 255) - 128));
                iPosition++;
            }
        }
        // Marks all input consumed and flips the output so the reader starts at its first
        // converted byte.
        byteBuffer.position(byteBuffer.limit());
        byteBufferReplaceOutputBuffer.flip();
    }

    @Override
    public AudioProcessor.AudioFormat onConfigure(AudioProcessor.AudioFormat audioFormat) throws AudioProcessor.UnhandledAudioFormatException {
        int i = audioFormat.encoding;
        if (i == 3 || i == 2 || i == 268435456 || i == 536870912 || i == 805306368 || i == 4) {
            return i != 2 ? new AudioProcessor.AudioFormat(audioFormat.sampleRate, audioFormat.channelCount, 2) : AudioProcessor.AudioFormat.NOT_SET;
        }
        throw new AudioProcessor.UnhandledAudioFormatException(audioFormat);
    }
}
