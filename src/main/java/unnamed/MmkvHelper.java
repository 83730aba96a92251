/*
 * Returns the MMKV store that MmkvFactory creates for a name, printing the elapsed time only past
 * a fixed threshold.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

public class MmkvHelper {

    public static MMKV getMMKV(String name) {
        long i = System.currentTimeMillis();
        MMKV mmkv = MmkvFactory.create(name);
        long j = System.currentTimeMillis() - i;
        if (j > 1779188616520L){
            System.out.println(j + "ms)");
        }
        return mmkv;
    }
}
