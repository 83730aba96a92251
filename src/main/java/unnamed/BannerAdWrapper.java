/*
 * Wraps another AdView and moves that view's container into a new NativeAdContainer that takes the
 * container's place in the layout. The reparenting happens once, in the constructor. Every
 * interface method except getAdContainer forwards to the delegate and returns its result
 * unchanged, timing the call and printing the elapsed milliseconds only above a fixed threshold;
 * getAdContainer instead hands out the new outer container.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

public class BannerAdWrapper implements AdView {
    /**
     * Receives every view lookup and state change; the wrapper keeps no view state of its own
     * besides adContainer.
     */
    public final AdView delegate;
    /**
     * Created in the constructor; it holds the delegate's original container and stands in the
     * slot that container had in its parent.
     */
    public final NativeAdContainer adContainer;

    public BannerAdWrapper(AdView adView) {
        this.delegate = adView;
        // Move the delegate's container into a NativeAdContainer at the same place in the hierarchy
        ViewGroup parent = adView.getAdContainer();
        // Built with the original container's Context.
        adContainer = new NativeAdContainer(parent.getContext());
        // A container with no parent yet is only placed inside the new one; nothing else in the
        // hierarchy changes.
        if (parent.getParent() != null) {
            ViewGroup parent2 = (ViewGroup) parent.getParent();
            // The index is read before removal so the wrapper returns to the same slot; if the
            // container was the third child, index 2, the wrapper is added at index 2 and sibling
            // order is kept.
            int index = parent2.indexOfChild(parent);
            parent2.removeView(parent);
            // The wrapper takes over the old layout params, so it gets the original size and any
            // other layout settings within parent2.
            parent2.addView(adContainer, index, parent.getLayoutParams());
            // The inner container then fills the wrapper, so the space it covers matches what it
            // had before.
            parent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Runs in both cases; Android's addView throws if the child still has a parent, which is
        // why it was removed first above.
        adContainer.addView(parent);

    }

    @Override
    public ViewGroup getBannerContainer() {
        long start = System.currentTimeMillis();
        ViewGroup container = delegate.getBannerContainer();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1779188617957L) {
            System.out.println(cost + "ms)");
        }
        return container;
    }

    @Override
    public Context getContext() {
        long start = System.currentTimeMillis();
        Context context = delegate.getContext();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1779188617957L) {
            System.out.println(cost + "ms)");
        }
        return context;
    }

    @Override
    public void setNativeDate(AdWrapper<?> nativeAd) {
        long start = System.currentTimeMillis();
        // The ad object goes straight to the delegate, which fills the inner views; the wrapper
        // neither reads nor keeps it.
        delegate.setNativeDate(nativeAd);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1779188617957L) {
            System.out.println(cost + "ms)");
        }
    }


    @Override
    public void setAdVisible(boolean visible) {
        long start = System.currentTimeMillis();
        delegate.setAdVisible(visible);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1779188617957L) {
            System.out.println(cost + "ms)");
        }
    }

    @Override
    public TextView getTitleView() {
        long start = System.currentTimeMillis();
        TextView view = delegate.getTitleView();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1779188617957L) {
            System.out.println(cost + "ms)");
        }
        return view;
    }

    @Override
    public void setCloseVisible(boolean visible) {
        long start = System.currentTimeMillis();
        delegate.setCloseVisible(visible);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1779188617957L) {
            System.out.println(cost + "ms)");
        }
    }

    @Override
    public ImageView getIconView() {
        long start = System.currentTimeMillis();
        ImageView view = delegate.getIconView();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1779188617957L) {
            System.out.println(cost + "ms)");
        }
        return view;
    }

    @Override
    public <T extends ViewGroup> T getAdContainer() {
        long start = System.currentTimeMillis();
        // The only method that does not forward; the unchecked cast means a caller expecting some
        // other ViewGroup subtype gets a ClassCastException where the result is assigned.
        T container = (T) adContainer;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1779188617957L) {
            System.out.println(cost + "ms)");
        }
        return container;
    }

    @Override
    public ImageView getImageView() {
        long start = System.currentTimeMillis();
        ImageView view = delegate.getImageView();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1779188617957L) {
            System.out.println(cost + "ms)");
        }
        return view;
    }

    @Override
    public int getLayoutId() {
        long start = System.currentTimeMillis();
        int id = delegate.getLayoutId();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1779188617957L) {
            System.out.println(cost + "ms)");
        }
        return id;
    }

    @NonNull
    @Override
    public View getAdView() {
        long start = System.currentTimeMillis();
        // This is the delegate's view, which can differ from what getAdContainer returns.
        View view = delegate.getAdView();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1779188617957L) {
            System.out.println(cost + "ms)");
        }
        return view;
    }

    @Override
    public TextView getDescriptionView() {
        long start = System.currentTimeMillis();
        TextView view = delegate.getDescriptionView();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1779188617957L) {
            System.out.println(cost + "ms)");
        }
        return view;
    }

    @Override
    public void setButtonVisible(boolean visible) {
        long start = System.currentTimeMillis();
        delegate.setButtonVisible(visible);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1779188617957L) {
            System.out.println(cost + "ms)");
        }
    }

    @Override
    public TextView getButtonView() {
        long start = System.currentTimeMillis();
        TextView view = delegate.getButtonView();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1779188617957L) {
            System.out.println(cost + "ms)");
        }
        return view;
    }

    @Override
    public ImageView getBadgeView() {
        long start = System.currentTimeMillis();
        ImageView view = delegate.getBadgeView();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1779188617957L) {
            System.out.println(cost + "ms)");
        }
        return view;
    }

    @Override
    public View getProgressView() {
        long start = System.currentTimeMillis();
        View view = delegate.getProgressView();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1779188617957L) {
            System.out.println(cost + "ms)");
        }
        return view;

    }
}
