/*
 * Decides how an event reaches the subscribers an iterator yields, using three strategies obtained
 * through static factories. The immediate strategy calls handleEvent at once, so events posted
 * from inside a handler are delivered depth-first. The per-thread strategy queues events in a
 * ThreadLocal queue, and only the outermost dispatch on a thread drains it. The queued strategy
 * pairs the event with each subscriber in one ConcurrentLinkedQueue shared by all callers, then
 * drains that queue.
 */
package unnamed;

import com.google.common.eventbus.ElementTypesAreNonnullByDefault;

import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 事件分发机制，决定事件以什么方式派发给{@link Subscriber 订阅者}。
 */
@ElementTypesAreNonnullByDefault
public abstract class Dispatcher {

    /**
     * 返回一个按线程排队的分发器。
     *
     * <p>同一线程中重入的事件先进入该线程的队列，由最外层的分发依次派发给各自的订阅者。
     */
    public static Dispatcher perThreadDispatcher() {
        return new PerThreadDispatcher();
    }

    /**
     * 返回一个使用全局队列的分发器。
     * 事件先与每个订阅者配对放进队列，再按入队顺序依次派发。
     */
    public static Dispatcher queueDispatcher() {
        return new QueueDispatcher();
    }

    /**
     * 返回一个立即把事件派发给每个订阅者的分发器。
     */
    public static Dispatcher immediate() {
        return ImmediateDispatcher.getInstance();
    }

    /**
     * 把事件派发给迭代器中的每一个订阅者。
     *
     * @param event       要分发的事件。
     * @param subscribers 该事件的订阅者迭代器。
     */
    public abstract void dispatch(Object event, Iterator<Subscriber> subscribers);

    /**
     * {@link Dispatcher#immediate()}的单例实现。
     */
    public static final class ImmediateDispatcher extends Dispatcher {
        private static final ImmediateDispatcher INSTANCE = new ImmediateDispatcher();

        private ImmediateDispatcher() {
        }

        public static ImmediateDispatcher getInstance() {
            return INSTANCE;
        }

        @Override
        public void dispatch(Object event, Iterator<Subscriber> subscribers) {
            // Handlers run on the calling thread in iterator order. A nested dispatch from a
            // handler finishes before the next subscriber of this event runs.
            Checks.checkNotNull(event);
            while (subscribers.hasNext()) {
                subscribers.next().handleEvent(event);
            }
        }
    }

    /**
     * 每个线程保存一个事件队列的分发器，队列中的每一项是事件与其订阅者迭代器。
     */
    public static final class PerThreadDispatcher extends Dispatcher {
        /**
         * 每个线程的事件队列。
         */
        private final ThreadLocal<Queue<PerThreadEvent>> queues =
                new ThreadLocal<Queue<PerThreadEvent>>() {
                    @Override
                    public Queue<PerThreadEvent> initialValue() {
                        return QueueFactory.newQueue();
                    }
                };

        /**
         * 每个线程是否正在分发事件的标记。
         */
        private final ThreadLocal<Boolean> dispatching =
                new ThreadLocal<Boolean>() {
                    @Override
                    public Boolean initialValue() {
                        return false;
                    }
                };

        private PerThreadDispatcher() {
        }

        @Override
        public void dispatch(Object event, Iterator<Subscriber> subscribers) {
            Checks.checkNotNull(event);
            Checks.checkNotNull(subscribers);
            Queue<PerThreadEvent> queueForThread = queues.get();
            // Every call enqueues first, so a dispatch made from inside a handler only adds to the
            // queue and returns.
            queueForThread.offer(new PerThreadEvent(event, subscribers));

            // Only the outermost call on a thread drains the queue. Example: if a subscriber of A
            // posts B, B waits until every subscriber of A has run, giving breadth-first order.
            if (!dispatching.get()) {
                dispatching.set(true);
                try {
                    PerThreadEvent nextEvent;
                    while ((nextEvent = queueForThread.poll()) != null) {
                        while (nextEvent.iterator.hasNext()) {
                            nextEvent.iterator.next().handleEvent(nextEvent.event);
                        }
                    }
                } finally {
                    // Removing both ThreadLocals resets them even when a handler throws, so the
                    // next dispatch on this thread starts fresh. Any events still queued at that
                    // point are discarded with the queue.
                    dispatching.remove();
                    queues.remove();
                }
            }
        }

        /**
         * 事件与订阅者迭代器对。
         */
        public static final class PerThreadEvent {
            private final Object event;
            private final Iterator<Subscriber> iterator;

            private PerThreadEvent(Object event, Iterator<Subscriber> iterator) {
                this.event = event;
                this.iterator = iterator;
            }
        }
    }

    /**
     * 把每个事件与订阅者配对后放进同一个队列的分发器。
     */
    public static final class QueueDispatcher extends Dispatcher {
        /**
         * 待派发的事件订阅者对队列。
         */
        private final ConcurrentLinkedQueue<QueuedEvent> queue =
                QueueFactory.newConcurrentLinkedQueue();

        private QueueDispatcher() {
        }

        @Override
        public void dispatch(Object event, Iterator<Subscriber> subscribers) {
            Checks.checkNotNull(event);
            // Every pair for this event is enqueued before any delivery starts.
            while (subscribers.hasNext()) {
                queue.add(new QueuedEvent(event, subscribers.next()));
            }

            QueuedEvent e;
            // Drains the shared queue, including pairs added by other threads or by nested calls.
            // Example: A goes to S1 and S2, and S1 posts B for S3; the nested call adds B-S3
            // behind A-S2 and drains both, so S2 sees A before S3 sees B.
            while ((e = queue.poll()) != null) {
                e.subscriber.handleEvent(e.event);
            }
        }

        /**
         * 事件订阅者对。
         */
        public static final class QueuedEvent {
            private final Object event;
            private final Subscriber subscriber;

            private QueuedEvent(Object event, Subscriber subscriber) {
                this.event = event;
                this.subscriber = subscriber;
            }
        }
    }
}
