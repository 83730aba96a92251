package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Loads and shows the ad of one ad position (the ad SDK's worker for that position). The ad networks are
 * stand-ins that have no ad to give, so a load ends in onAdFailed (no fill) and showing an ad that never loaded
 * ends in onAdShowFailed; the callers' no-ad paths run.
 */
public class AdLoadController {
    private final Context context;
    private final AdUnit adUnit;
    private final AdContainer container;
    private AdCallback callback;
    private final String requestId = UUID.randomUUID().toString();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loading;
    private boolean loaded;

    public AdLoadController(Context context, AdUnit adUnit, AdContainer container, AdCallback callback) {
        this.context = context;
        this.adUnit = adUnit;
        this.container = container;
        this.callback = callback;
    }

    public AdLoadController(Context context, AdUnit adUnit, AdContainer container) {
        this(context, adUnit, container, null);
    }

    public AdLoadController(Context context, AdUnit adUnit) {
        this(context, adUnit, null, null);
    }

    /** The id of this load request ("" once nothing is pending). */
    public String pendingRequestId() {
        return requestId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getPositionId() {
        return adUnit == null ? "" : adUnit.getAdId();
    }

    public AdContainer getContainer() {
        return container;
    }

    public AdCallback getCallback() {
        return callback;
    }

    public void setAdCallback(AdCallback callback) {
        this.callback = callback;
    }

    public void setAdListener(AdCallback callback) {
        this.callback = callback;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Requests the ad: no ad source has one here, so the listener hears onAdFailed. */
    public void load() {
        if (loading) {
            return;
        }
        loading = true;
        handler.post(() -> {
            loading = false;
            loaded = false;
            if (callback instanceof AdErrorListener) {
                ((AdErrorListener) callback).onAdFailed("no ad fill for position " + getPositionId());
            }
        });
    }

    /** Shows the loaded ad in [adView] (or the container it was loaded for); with no ad loaded the show fails. */
    public void showAd(Activity activity, AdContainer adView) {
        if (!loaded) {
            if (callback instanceof AdErrorListener) {
                ((AdErrorListener) callback).onAdShowFailed();
            }
        }
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        loaded = false;
        loading = false;
    }

    /**
     * What the chain code keeps about a slot: the channel weights its chains found and whether its load was called
     * off (a slot is valid until then).
     */
    public static class AdSlotFacade {
        private static final java.util.Map<AdLoadController, java.util.List<AdChannel.AdChannelItem>> CHANNEL_ITEMS =
                new java.util.WeakHashMap<>();
        private static final java.util.Set<AdLoadController> CANCELLED =
                java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());

        private final AdLoadController controller;

        public AdSlotFacade(AdLoadController controller) {
            this.controller = controller;
        }

        public boolean isValid() {
            synchronized (CANCELLED) {
                return controller != null && !CANCELLED.contains(controller);
            }
        }

        public void cancelLoad() {
            if (controller == null) {
                return;
            }
            synchronized (CANCELLED) {
                CANCELLED.add(controller);
            }
        }

        public void addChannelItem(AdChannel.AdChannelItem item) {
            if (controller == null || item == null) {
                return;
            }
            synchronized (CHANNEL_ITEMS) {
                java.util.List<AdChannel.AdChannelItem> items = CHANNEL_ITEMS.get(controller);
                if (items == null) {
                    items = new java.util.ArrayList<>();
                    CHANNEL_ITEMS.put(controller, items);
                }
                items.add(item);
            }
        }
    }
}
