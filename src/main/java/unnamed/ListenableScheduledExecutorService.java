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
    public abstract ListenableScheduledFuture<?> schedule(Runnable arg0, long arg1, TimeUnit arg2);

    @Override
    public abstract <V> ListenableScheduledFuture<V> schedule(Callable<V> arg0, long arg1, TimeUnit arg2);

    @Override
    public abstract ListenableScheduledFuture<?> scheduleAtFixedRate(Runnable arg0, long arg1, long arg2, TimeUnit arg3);

    @Override
    public abstract ListenableScheduledFuture<?> scheduleWithFixedDelay(Runnable arg0, long arg1, long arg2, TimeUnit arg3);
}
