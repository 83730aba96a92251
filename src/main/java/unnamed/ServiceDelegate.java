package unnamed;

import com.google.common.util.concurrent.AbstractService;

/**
 * The service state machine BaseService delegates to: Guava's AbstractService, whose state changes BaseService
 * reports as markStarted / markStopped / markFailed.
 */
public abstract class ServiceDelegate extends AbstractService {
    protected final void markStarted() {
        notifyStarted();
    }

    protected final void markStopped() {
        notifyStopped();
    }

    protected final void markFailed(Throwable cause) {
        notifyFailed(cause);
    }
}
