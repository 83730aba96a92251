/*
 * Runs calls on ChannelInitializer directly when it reports a connection, and otherwise only after
 * binding its service. In the unconnected case each call is wrapped in a Task, which bindAndWait
 * passes to bindService inside a TaskRunner. bindAndWait then blocks until the runner signals or
 * 200 seconds pass, and the result is read back from the task. getStatus first answers -3 without
 * binding when the path exists as a file.
 */
package unnamed;

import android.app.Notification;
import android.os.Looper;

import java.io.File;

public class ServiceBridge {


    public interface Task {
        void execute();

        Object getValue();
    }

    public static class TaskRunner implements Runnable {
        private final Task task;
        private boolean finish = false;

        public TaskRunner(Task task) {
            this.task = task;
        }

        @Override
        public void run() {
            // Because it runs under the runner's own monitor, the task cannot finish and notify
            // until the waiter in bindAndWait has released the lock by entering wait.
            synchronized (this) {
                task.execute();
                finish = true;
                notifyAll();
            }
        }

        public boolean isFinished() {
            return finish;
        }

    }

    private void bindAndWait(Task task) {
        final TaskRunner taskRunner = new TaskRunner(task);

        // The lock is held across bindService so that a runner started on another thread cannot
        // notify before wait begins. A runner executed synchronously on this thread re-enters the
        // lock and leaves finish true, which skips the wait.
        synchronized (taskRunner) {
            ChannelInitializer.getInstance().bindService(taskRunner);

            if (!taskRunner.isFinished()) {
                // Waiting on the main thread is refused because the connection callback that would
                // run the task arrives on that same thread.
                if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                    throw new IllegalThreadStateException("Sorry, FileDownloader can not block the main thread, because the system is also "
                            + " callbacks ServiceConnection#onServiceConnected method in the main thread.");
                } else {
                    try {
                        // After the 200,000 ms timeout or an interrupt, the method returns without
                        // error and the task may not have run; the interrupt is only printed.
                        taskRunner.wait(200000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public long getLongValue(final int radix) {
        if (ChannelInitializer.getInstance().isConnected()) {
        	return ChannelInitializer.getInstance().queryLongValue(radix);
        } else {
            final Task task = new Task() {
                @Override
                public void execute() {
                    result = ChannelInitializer.getInstance().queryLongValue(radix);
                }

                private long result;

                @Override
                public Object getValue() {
                    return result;
                }
            };
            bindAndWait(task);

            // If the task never ran, result keeps its default, so this returns 0.
            return (long) task.getValue();
        }
    }

    public void postNotification(final int notificationId, final Notification notification) {
        if (ChannelInitializer.getInstance().isConnected()) {
        	ChannelInitializer.getInstance().postNotification(notificationId, notification);
        } else {
            final Task task = new Task() {
                @Override
                public void execute() {
                	ChannelInitializer.getInstance().postNotification(notificationId, notification);
                }

                @Override
                public Object getValue() {
                    return null;
                }
            };
            // Blocks the caller until the notification is posted or the wait ends.
            bindAndWait(task);
        }
    }

    public long getLongValueAlt(final int radix) {
        if (ChannelInitializer.getInstance().isConnected()) {
            return ChannelInitializer.getInstance().queryLongValueAlt(radix);
        } else {
            final Task task = new Task() {
                @Override
                public void execute() {
                    result = ChannelInitializer.getInstance().queryLongValueAlt(radix);
                }

                private long result;

                @Override
                public Object getValue() {
                    return result;
                }
            };
            bindAndWait(task);

            return (long) task.getValue();
        }
    }

    public byte getStatus(final int id, final String path) {
        if (ChannelInitializer.getInstance().isConnected()) {
            return ChannelInitializer.getInstance().queryStatus(id, path);

        } else {

            if (path != null && new File(path).exists()) {
                return -3;
            }

            final Task task = new Task() {
                @Override
                public void execute() {
                    result = ChannelInitializer.getInstance().queryStatus(id, path);
                }

                private byte result;

                @Override
                public Object getValue() {
                    return result;
                }
            };
            bindAndWait(task);
            return (byte) task.getValue();
        }
    }
}
