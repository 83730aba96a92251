/*
 * Narrows the scheduling methods of ScheduledExecutorService so that each returns a Guava
 * ListenableScheduledFuture, letting callers attach completion listeners to delayed and periodic
 * tasks. It also takes on the contract of ListenableScheduledExecutor.
 */
package unnamed;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.util.concurrent.ElementTypesAreNonnullByDefault;

import com.google.common.util.concurrent.ListenableScheduledFuture;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

@ElementTypesAreNonnullByDefault
@GwtIncompatible
public abstract interface ListenableScheduledExecutorService
        extends ScheduledExecutorService, ListenableScheduledExecutor {
    @Override
    public abstract ListenableScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit);

    @Override
    public abstract <V> ListenableScheduledFuture<V> schedule(Callable<V> callable, long delay, TimeUnit unit);

    /**
     * Under the ScheduledExecutorService contract, a periodic task's future never completes
     * normally. It ends only through cancellation or a failure of the task.
     */
    @Override
    public abstract ListenableScheduledFuture<?> scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit);

    @Override
    public abstract ListenableScheduledFuture<?> scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit);
}
