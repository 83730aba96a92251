package unnamed;

/** Encryption data of one sample: sub-sample sizes, key, iv, mode and pattern. */
public final class SampleCryptoInfo {
    public byte[] iv;
    public byte[] key;
    public int mode;
    public int[] numBytesOfClearData;
    public int[] numBytesOfEncryptedData;
    public int numSubSamples;
    public int encryptedBlocks;
    public int clearBlocks;
}
