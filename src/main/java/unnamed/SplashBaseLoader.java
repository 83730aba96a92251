package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adcore.global.AdSourceType;

/** Base of a splash ad source's loader: it keeps its context and the holder the splash is shown in. */
public abstract class SplashBaseLoader extends AdLoader {
    protected final Context context;
    protected final AdCallbackBridge callbackBridge;

    protected SplashBaseLoader(Context context, AdSourceConfig source, PositionConfigBean.PositionConfigItem item,
            AdCallback listener, AdCallbackBridge container, String label) {
        super(context, source, item, listener, container, label);
        this.context = context;
        this.callbackBridge = container;
    }

    /** The view the splash is shown in: without a container of its own, the parent's view. */
    public AdView createView(AdView parentView) {
        return parentView;
    }

    public abstract AdSourceType getAdSourceType();

    /** Releases what the loader holds; the base holds nothing. */
    public void destroy() {
    }
}
