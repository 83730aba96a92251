package unnamed;

import com.tencent.mmkv.MMKV;

/** Opens an MMKV store by id (MmkvHelper). */
public final class MmkvFactory {
    private MmkvFactory() {
    }

    public static MMKV create(String name) {
        return MMKV.mmkvWithID(name);
    }
}
