package unnamed;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/** Creates the queues of the dispatchers. */
public final class QueueFactory {
    private QueueFactory() {
    }

    /** A new, empty, unbounded queue for one thread. */
    public static <E> Queue<E> newQueue() {
        return new ArrayDeque<>();
    }

    /** A new, empty queue safe for many threads. */
    public static <E> ConcurrentLinkedQueue<E> newConcurrentLinkedQueue() {
        return new ConcurrentLinkedQueue<>();
    }

    /** A Volley request queue for the SDK's requests. */
    public static com.android.volley.RequestQueue createQueue(android.content.Context context) {
        return com.android.volley.toolbox.Volley.newRequestQueue(context.getApplicationContext());
    }
}
