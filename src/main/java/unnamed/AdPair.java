package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/** Two loaders held together: the one chosen first (head) and the one behind it (tail). */
public class AdPair {
    public AdLoader head;
    public AdLoader tail;
}
