package unnamed;

import org.greenrobot.eventbus.EventBus;

/** Hands an event to its subscribers on the app's event bus (ActivityTimer's StatEvent). */
public final class AdExecutor {
    private AdExecutor() {
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
