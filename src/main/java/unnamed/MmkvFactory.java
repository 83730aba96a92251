package unnamed;

import com.tencent.mmkv.MMKV;

/** MMKV stores by id (MMKV must have been initialised by the app). */
public final class MmkvFactory {
    private MmkvFactory() {
    }

    public static MMKV getMmkv(String id) {
        return MMKV.mmkvWithID(id);
    }

    public static MMKV create(String id) {
        return MMKV.mmkvWithID(id);
    }
}
