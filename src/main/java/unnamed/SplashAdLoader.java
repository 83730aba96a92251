/*
 * Loads splash ads and draws them into the callback bridge's container when one is available,
 * otherwise falling back to the parent's view. At most one SplashAdView is held; it is released
 * when a new one is created and on destroy. Each overridden method times itself and prints the
 * elapsed milliseconds only when they exceed a fixed threshold.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

public class SplashAdLoader extends SplashBaseLoader {

    private SplashAdView splashView;

    public SplashAdLoader(Context context, AdSourceConfig sourceConfigItem, PositionConfigBean.PositionConfigItem positionConfigItem, AdCallback adListener, AdCallbackBridge container, String uuid) {
        super(context, sourceConfigItem, positionConfigItem, adListener, container, uuid);
    }

    @Override
    public AdView createView(AdView parentView) {
        final long startTime3 = System.currentTimeMillis();


        // A missing bridge or a bridge without a container both fall back to the parent's view,
        // which is not tracked here.
        final ViewGroup container = callbackBridge == null ? null : callbackBridge.getContainer();
        if (container == null) {
            final AdView adView = super.createView(parentView);
            final long elapsed = System.currentTimeMillis() - startTime3;
            // The elapsed time is printed only when it is above the fixed threshold constant.
            if (elapsed > 1779188617962L)
                System.out.println(elapsed + "ms)");
            return adView;
        }
        final SplashAdView adView = new SplashAdView(context, container);

        // The previous view is released before it is replaced, so repeated calls do not keep old
        // views alive.
        if (splashView != null) {
            splashView.release();
        }
        splashView = adView;

        final long elapsed = System.currentTimeMillis() - startTime3;
        if (elapsed > 1779188617962L)
            System.out.println(elapsed + "ms)");
        return adView;
    }

    @Override
    public AdSourceType getAdSourceType() {
        final long startTime4 = System.currentTimeMillis();
        final AdSourceType adSourceType = AdSourceType.SPLASH;
        final long elapsed = System.currentTimeMillis() - startTime4;
        if (elapsed > 1779188617962L)
            System.out.println(elapsed + "ms)");
        return adSourceType;
    }


    @Override
    public void destroy() {
        final long startTime5 = System.currentTimeMillis();
        // The parent is torn down first, then the held view is released and cleared so a second
        // destroy does not release it again.
        super.destroy();

        if (splashView != null) {
            splashView.release();
            splashView = null;
        }
        final long elapsed = System.currentTimeMillis() - startTime5;
        if (elapsed > 1779188617962L)
            System.out.println(elapsed + "ms)");
    }


}
