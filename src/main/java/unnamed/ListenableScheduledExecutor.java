package unnamed;

import com.google.common.util.concurrent.ListeningExecutorService;

/** The listening executor that ListenableScheduledExecutorService extends (Guava ListeningExecutorService). */
public interface ListenableScheduledExecutor extends ListeningExecutorService {
}
