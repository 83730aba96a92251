/*
 * Parses an AVC decoder configuration record into its SPS and PPS NAL units, the NAL length-field
 * size, and the picture size, pixel ratio and codec string taken from the first SPS. parse reads
 * the record front to back through one ParsableByteArray and calls readNalUnit for each parameter
 * set. It passes every result to the private constructor. The list holds every SPS first, then
 * every PPS, in record order.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.util.CodecSpecificDataUtil;
import com.google.android.exoplayer2.util.NalUnitUtil;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.util.ArrayList;
import java.util.List;

public final class DecoderConfig {

    public final List<byte[]> nalUnits;
    /**
     * Bytes in each NAL length prefix of the samples: 1, 2 or 4.
     */
    public final int nalUnitLengthSize;
    public final int width;
    public final int height;
    public final float pixelWidthHeightRatio;
    @Nullable
    public final String codecs;

    private DecoderConfig(
            List<byte[]> nalUnits, int nalUnitLengthFieldLength, int width, int height,
            float pixelWidthHeightRatio, @Nullable String codecs) {
        this.nalUnits = nalUnits;
        this.nalUnitLengthSize = nalUnitLengthFieldLength;
        this.width = width;
        this.height = height;
        this.pixelWidthHeightRatio = pixelWidthHeightRatio;
        this.codecs = codecs;
    }

    /**
     * Reads a two-byte big-endian length, skips that many payload bytes, and copies them into a
     * new array with the NAL start code in front; a length of 0x0010 gives 16 payload bytes plus
     * the prefix.
     */
    private static byte[] readNalUnit(ParsableByteArray data) {
        int length = data.readUnsignedShort();
        int offset = data.getPosition();
        data.skipBytes(length);
        return CodecSpecificDataUtil.buildNalUnit(data.getData(), offset, length);
    }

    public static DecoderConfig parse(ParsableByteArray data) throws ParserException {
        try {
            // Skip configurationVersion, AVCProfileIndication, profile_compatibility and
            // AVCLevelIndication.
            data.skipBytes(4);
            // Only the low two bits count, so the size is 1 to 4; a byte of 0xFF gives 3 + 1 = 4.
            int nalUnitLengthFieldLength = (data.readUnsignedByte() & 0x03) + 1;
            // A 3-byte size is rejected; this IllegalStateException is not caught below, so it
            // leaves parse as it is rather than as a ParserException.
            if (nalUnitLengthFieldLength == 3) {
                throw new IllegalStateException();
            }

            List<byte[]> initializationData = new ArrayList<>();
            // The count is in the low five bits, so there are at most 31 SPS units.
            int numSequenceParameterSets = data.readUnsignedByte() & 0x1F;
            for (int i = 0; i < numSequenceParameterSets; i++) {
                initializationData.add(readNalUnit(data));
            }

            // The PPS count uses the whole byte, 0 to 255.
            int numPictureParameterSets = data.readUnsignedByte();
            for (int i = 0; i < numPictureParameterSets; i++) {
                initializationData.add(readNalUnit(data));
            }

            // These defaults are returned unchanged when the record has no SPS.
            int width = -1;
            int height = -1;
            float pixelWidthHeightRatio = 1;
            String codecs = null;
            if (numSequenceParameterSets > 0) {
                // Parse the first sequence parameter set to obtain some parameters.
                byte[] sps = initializationData.get(0);
                // The first SPS is parsed from offset nalUnitLengthFieldLength up to its end.
                NalUnitUtil.SpsData spsData = NalUnitUtil.parseSpsNalUnit(initializationData.get(0),
                        nalUnitLengthFieldLength,
                        sps.length);
                width = spsData.width;
                height = spsData.height;
                pixelWidthHeightRatio = spsData.pixelWidthHeightRatio;
                codecs = CodecSpecificDataUtil.buildAvcCodecString(spsData.profileIdc, spsData.constraintsFlagsAndReservedZero2Bits,
                        spsData.levelIdc);
            }

            return new DecoderConfig(initializationData, nalUnitLengthFieldLength, width, height,
                    pixelWidthHeightRatio, codecs);
        } catch (ArrayIndexOutOfBoundsException e) {
            // Reads past the end of the buffer raise this exception, so a truncated record becomes
            // a malformed-container ParserException.
            throw ParserException.createForMalformedContainer("Error parsing AVC config", e);
        }
    }
}
