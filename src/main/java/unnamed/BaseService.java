/*
 * Adapts a Service whose lifecycle runs as one background task. startAsync reaches the inner
 * delegate, whose doStart submits a Runnable that calls startUp, run2 and shutDown in that order
 * and reports each outcome through markStarted, markStopped or markFailed. Every Service query and
 * wait method is final and forwards to that delegate, so callers see the delegate's state.
 * Subclasses supply run2 and may override startUp, shutDown, serviceName and createExecutor to
 * change the work, its thread and its label.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtIncompatible;
import com.google.common.base.Supplier;
import com.google.common.util.concurrent.ElementTypesAreNonnullByDefault;
import com.google.common.util.concurrent.Service;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

@ElementTypesAreNonnullByDefault
@GwtIncompatible
public abstract class BaseService implements Service {
  private static final Logger LOGGER = Logger.getLogger(BaseService.class.getName());

  public static Logger getLogger() {
    return LOGGER;
  }

  /**
   * Holds all lifecycle state; the anonymous subclass binds its callbacks back to this outer
   * instance.
   */
  private final Service delegate = new ServiceDelegate() {
    @Override
    public String toString() {
      return BaseService.this.toString();
    }

    @Override
    public void doStop() {
      BaseService.this.notifyStarted();
    }

    @Override
    public final void doStart() {
      // The work goes to createExecutor's executor, wrapped by ThreadUtils2.renamingExecutor with
      // a supplier that returns serviceName().
      ThreadUtils2.renamingExecutor(BaseService.this.createExecutor(), new Supplier<String>() {
                @Override
                public String get() {
                  return BaseService.this.serviceName();
                }
              }).execute(new Runnable() {
                @Override
                public void run() {
                  // A throwable from startUp skips run2 and shutDown and goes straight to
                  // markFailed.
                  try {
                    BaseService.this.startUp();
                    markStarted();
                    // run2 is skipped when the delegate no longer reports running after
                    // markStarted; shutDown still runs in that case.
                    if (isRunning()) {
                      try {
                        BaseService.this.run2();
                      } catch (Throwable t2) {
                        // When run2 fails, shutDown is still attempted, and an Exception from it
                        // is only logged, so the run2 failure is the one passed to markFailed.
                        try {
                          BaseService.this.shutDown();
                        } catch (Exception ignored) {
                          BaseService.getLogger()
                                  .log(
                                          Level.WARNING,
                                          "Error while attempting to shut down the service after failure.",
                                          ignored);
                        }
                        markFailed(t2);
                        return;
                      }
                    }
                    // A throwable from this normal shutDown falls to the outer catch and marks the
                    // service failed instead of stopped.
                    BaseService.this.shutDown();
                    markStopped();
                  } catch (Throwable t) {
                    markFailed(t);
                  }
                }
              });
    }
  };

  /**
   * Main body, called on the executor's thread between startUp and shutDown; throwing marks the
   * service failed.
   */
  public abstract void run2() throws Exception;

  @Beta
  public void notifyStarted() {
  }

  /**
   * Default executor builds a new thread per command through ThreadUtils2.newThread with
   * serviceName() and starts it at once.
   */
  public Executor createExecutor() {
    return new Executor() {
      @Override
      public void execute(Runnable command) {
        ThreadUtils2.newThread(serviceName(), command).start();
      }
    };
  }

  public void startUp() throws Exception {
  }

  public void shutDown() throws Exception {
  }

  public String serviceName() {
    return getClass().getSimpleName();
  }

  @Override
  public final boolean isRunning() {
    return delegate.isRunning();
  }

  @Override
  public String toString() {
    return serviceName() + " [" + state() + "]";
  }

  @Override
  public final void addListener(Listener listener,
      Executor executor) {
    delegate.addListener(listener, executor);
  }

  @Override
  public final void awaitRunning() {
    delegate.awaitRunning();
  }

  @Override
  public final void awaitTerminated() {
    delegate.awaitTerminated();
  }

  @Override
  public final State state() {
    return delegate.state();
  }

  @Override
  public final void awaitRunning(long timeout, TimeUnit unit) throws TimeoutException {
    delegate.awaitRunning(timeout, unit);
  }

  @CanIgnoreReturnValue
  @Override
  public final Service startAsync() {
    delegate.startAsync();
    return this;
  }

  @CanIgnoreReturnValue
  @Override
  public final Service stopAsync() {
    delegate.stopAsync();
    return this;
  }

  @Override
  public final void awaitTerminated(long timeout, TimeUnit unit) throws TimeoutException {
    delegate.awaitTerminated(timeout, unit);
  }

  @Override
  public final Throwable failureCause() {
    return delegate.failureCause();
  }
}
