/*
 * Runs statistics storage work as messages on one Handler, so database writes for sessions, stat
 * records and flushes are handled one message at a time in handleMessage. Public post and flush
 * methods only build messages with the codes 101 to 104. Before each message, handleMessage makes
 * sure a reflective wrapper sits on the Room invalidation tracker. It then dispatches to
 * processMessage. A locked database makes the same message come back later wrapped in a
 * RetryMessage. A flush reads pending stats inside a Room transaction through call(), which also
 * deletes their session rows, and then passes the batch to StatBatchWriter.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;
import android.os.Handler;
import android.os.Message;

import androidx.room.InvalidationTracker;

import com.yao.guang.statistics.cache.repository.Stat;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class StatSubmitter implements Handler.Callback, Callable {
    /**
     * processMessage switches on the literal numbers rather than these constants, so a constant
     * changed here must also be changed in its case label.
     */
    private static final int MSG_ADD_SESSIONS = 101;
    private static final int MSG_ADD_EVENT = 102;
    private static final int MSG_FLUSH = 103;
    private static final int MSG_SAVE_STAT = 104;
    private final StatBatchWriter statWriter;
    private final Handler handler;
    private final FlushCallback flushListener;
    /**
     * Becomes true only once the wrapper is installed. Until then, every handled message tries the
     * reflection again.
     */
    private volatile boolean hookInstalled = false;

    public StatSubmitter(final StatConfig config, final FlushCallback flushListener) {
        this.statWriter = new StatBatchWriter(config);
        this.flushListener = flushListener;
        // The handler takes this object as its callback, so every message built below is delivered
        // to handleMessage.
        this.handler = StatUtils.createHandler(StringCipher.decrypt(""), this);
    }

    // Wraps a Runnable field of the invalidation tracker so that its exceptions are logged instead of propagated.
    private void hookTracker() {
        final long startMillis = System.currentTimeMillis();
        if (hookInstalled) {
            final long nowMillis = System.currentTimeMillis();
            final long elapsedMillis = nowMillis - startMillis;
            if (elapsedMillis > 1779188611381L) {
                final StringBuilder report = new StringBuilder();
                report.append(elapsedMillis);
                report.append("");
                System.out.println(report.toString());
            }
            return;
        }
        try {
            final InvalidationTracker tracker =
                    StatDatabase.getDatabase().getInvalidationTracker();
            final Field field =
                    tracker.getClass().getDeclaredField(StringCipher.decrypt(""));
            field.setAccessible(true);
            final Runnable original = (Runnable) field.get(tracker);
            // If the field holds null there is nothing to wrap, and hookInstalled stays false, so
            // the next message tries again.
            if (original == null) {
                final long nowMillis = System.currentTimeMillis();
                final long elapsedMillis = nowMillis - startMillis;
                if (elapsedMillis > 1779188611381L) {
                    final StringBuilder report = new StringBuilder();
                    report.append(elapsedMillis);
                    report.append("");
                    System.out.println(report.toString());
                }
                return;
            }
            // The replacement runs the original and logs any Exception it throws instead of
            // letting it escape; an Error still propagates.
            field.set(tracker, new Runnable() {
                @Override
                public void run() {
                    final long runStartMillis = System.currentTimeMillis();
                    try {
                        original.run();
                    } catch (final Exception ex) {
                        AdLogger.logException(StringCipher.decrypt(""), ex);
                    }
                    final long runNowMillis = System.currentTimeMillis();
                    final long runElapsedMillis = runNowMillis - runStartMillis;
                    if (runElapsedMillis > 1779188611380L) {
                        final StringBuilder runReport = new StringBuilder();
                        runReport.append(runElapsedMillis);
                        runReport.append("");
                        System.out.println(runReport.toString());
                    }
                }
            });
            // Set only after field.set succeeds, so a failure anywhere above leaves the hook to be
            // retried.
            hookInstalled = true;
        } catch (final Exception ex) {
            // Reflection failures, such as a field missing from the tracker class, are only
            // logged, and the flag stays false.
            AdLogger.logException(StringCipher.decrypt(""), ex);
        }
        final long nowMillis = System.currentTimeMillis();
        final long elapsedMillis = nowMillis - startMillis;
        if (elapsedMillis > 1779188611381L) {
            final StringBuilder report = new StringBuilder();
            report.append(elapsedMillis);
            report.append("");
            System.out.println(report.toString());
        }
    }

    private void saveStat(final String stat, final JSONObject data) {
        final long startMillis = System.currentTimeMillis();
        // The Stat entity is built on the calling thread (the AdExecutor thread when reached from
        // postStatAsync). The insert itself happens later, in case 104.
        final Stat statEntity =
                StatUtils.buildStat(stat, data);
        final Message message = handler.obtainMessage(MSG_SAVE_STAT, statEntity);
        handler.sendMessage(message);
        final long nowMillis = System.currentTimeMillis();
        final long elapsedMillis = nowMillis - startMillis;
        if (elapsedMillis > 1779188611381L) {
            final StringBuilder report = new StringBuilder();
            report.append(elapsedMillis);
            report.append("");
            System.out.println(report.toString());
        }
    }

    private void processMessage(final Message msg) {
        final long startMillis = System.currentTimeMillis();
        final Object obj = msg.obj;
        switch (msg.what) {
            case 102: {
                // After a lock retry, obj is a RetryMessage, so the payload is taken from it. A
                // null or empty id list writes and logs nothing.
                final JSONObject payload = obj instanceof RetryMessage
                        ? (JSONObject) ((RetryMessage) obj).payload
                        : (JSONObject) obj;
                final List<String> sessionIds =
                        StatUtils.parseSessionIds(payload);
                if (sessionIds != null && !sessionIds.isEmpty()) {
                    StatDatabase.getDao().addSessions(sessionIds);
                    StatUtils.log(StringCipher.decrypt("")
                            + sessionIds);
                }
                break;
            }
            case 104: {
                final Stat stat = obj instanceof RetryMessage
                        ? (Stat) ((RetryMessage) obj).payload
                        : (Stat) obj;
                // Only a full disk is caught here. A locked database escapes to handleMessage,
                // which schedules a retry. The log line runs even when the insert failed on a full
                // disk.
                try {
                    StatDatabase.getDao().insertStat(stat);
                } catch (SQLiteFullException ex) {
                    ex.printStackTrace();
                }
                StatUtils.log(StringCipher.decrypt("")
                        + stat);
                break;
            }
            case 101: {
                // A JSONObject payload (postSessions) replaces the stored sessions with its parsed
                // ids. No payload (postSessionsNow) clears the sessions and runs cleanUp.
                JSONObject deviceData = null;
                if (obj instanceof JSONObject) {
                    deviceData = (JSONObject) obj;
                }
                if (deviceData != null) {
                    final List<String> ids =
                            StatUtils.parseSessionIds(deviceData);
                    StatDatabase.getDao().replaceSessions(ids);
                } else {
                    StatDatabase.getDao().clearSessions();
                    StatDatabase.getDao().cleanUp();
                }
                StatUtils.log(StringCipher.decrypt(""));
                break;
            }
            case 103: {
                // arg1 is 1 only for messages from scheduleFlush. sendFlushMessage leaves it at 0,
                // which means a non-final flush.
                final boolean isFinal = msg.arg1 == 1;
                final int threshold = obj instanceof RetryMessage
                        ? ((Integer) ((RetryMessage) obj).payload).intValue()
                        : ((Integer) obj).intValue();
                // If counting throws, pendingCount stays 0, so no listener callback is made and a
                // non-final flush stops below.
                int pendingCount = 0;
                try {
                    pendingCount = StatDatabase.getDao().countPending();
                } catch (Exception ex2) {
                    AdLogger.logException(StringCipher.decrypt(""), ex2);
                }
                // The listener hears 3 for a final flush and 2 otherwise, and only when at least
                // one stat is pending.
                if (flushListener != null && pendingCount != 0) {
                    flushListener.onFlush(isFinal ? 3 : 2);
                }
                // Take a non-final flush with threshold 10: with 4 pending it stops here, and with
                // 10 it goes on. A final flush always goes on, even with 0 pending. With threshold
                // 0, a non-final flush goes on whenever anything is pending.
                if (!isFinal && (pendingCount == 0 || pendingCount < threshold)) {
                    break;
                }
                // When the report policy is disabled, the stats stay in the database for a later
                // flush.
                if (ServiceLocator.get(ReportPolicy.class)
                        .isDisabled()) {
                    StatUtils.log(StringCipher.decrypt(""));
                    break;
                }
                try {
                    // runInTransaction(this) runs call(), so reading the stats and deleting their
                    // sessions commit together. The writer only receives the batch after the
                    // transaction returns.
                    final List<Stat> batch =
                            (List<Stat>) StatDatabase.getDatabase().runInTransaction(this);
                    statWriter.write(batch);
                    StatUtils.log(StringCipher.decrypt("")
                            + batch);
                } catch (SQLiteFullException ex3) {
                    ex3.printStackTrace();
                }
                break;
            }
        }
        final long nowMillis = System.currentTimeMillis();
        final long elapsedMillis = nowMillis - startMillis;
        if (elapsedMillis > 1779188611381L) {
            final StringBuilder report = new StringBuilder();
            report.append(elapsedMillis);
            report.append("");
            System.out.println(report.toString());
        }
    }

    // A locked database is retried: first after 3 s, then after 5 s once the message is already wrapped.
    private void retryMessage(final Message msg, final SQLiteDatabaseLockedException e) {
        final long startMillis = System.currentTimeMillis();
        final Object obj = msg.obj;
        if (obj instanceof RetryMessage) {
            // Only a message wrapped with count 1 is sent again after 5 s. Any other count
            // rethrows the lock exception out of handleMessage.
            if (((RetryMessage) obj).retryCount == 1) {
                // The database's current transaction is ended before the message is queued again.
                StatDatabase.getDatabase().endTransaction();
                AdLogger.log(StringCipher.decrypt(""),
                        StringCipher.decrypt(""));
                handler.sendMessageDelayed(msg, 5000L);
            } else {
                final long nowMillis = System.currentTimeMillis();
                final long elapsedMillis = nowMillis - startMillis;
                if (elapsedMillis > 1779188611381L) {
                    final StringBuilder report = new StringBuilder();
                    report.append(elapsedMillis);
                    report.append("");
                    System.out.println(report.toString());
                }
                throw e;
            }
        } else {
            // The first lock failure wraps the original obj with count 1, and processMessage
            // unwraps it for event, save and flush messages.
            final RetryMessage wrapper = new RetryMessage();
            wrapper.retryCount = 1;
            wrapper.payload = obj;
            msg.obj = wrapper;
            AdLogger.log(StringCipher.decrypt(""),
                    StringCipher.decrypt(""));
            handler.sendMessageDelayed(msg, 3000L);
        }
        final long nowMillis = System.currentTimeMillis();
        final long elapsedMillis = nowMillis - startMillis;
        if (elapsedMillis > 1779188611381L) {
            final StringBuilder report = new StringBuilder();
            report.append(elapsedMillis);
            report.append("");
            System.out.println(report.toString());
        }
    }

    @Override
    public Object call() throws Exception {
        // Used as the Callable for runInTransaction in case 103; the list is returned as a plain
        // Object.
        final long startMillis = System.currentTimeMillis();
        final List<Stat> stats = collectStats();
        final long nowMillis = System.currentTimeMillis();
        final long elapsedMillis = nowMillis - startMillis;
        if (elapsedMillis > 1779188611381L) {
            final StringBuilder report = new StringBuilder();
            report.append(elapsedMillis);
            report.append("");
            System.out.println(report.toString());
        }
        return (Object) stats;
    }

    @Override
    public boolean handleMessage(final Message msg) {
        final long startMillis = System.currentTimeMillis();
        // false is returned on every path, so the Handler's own handleMessage also runs after this
        // callback.
        if (msg == null) {
            final long nowMillis = System.currentTimeMillis();
            final long elapsedMillis = nowMillis - startMillis;
            if (elapsedMillis > 1779188611381L) {
                final StringBuilder report = new StringBuilder();
                report.append(elapsedMillis);
                report.append("");
                System.out.println(report.toString());
            }
            return false;
        }
        // Tried before every message; once installed it returns at once, so the wrapper is in
        // place before database work starts.
        hookTracker();
        try {
            processMessage(msg);
        } catch (SQLiteDatabaseLockedException e) {
            // A copy is passed because the Looper recycles the original Message once dispatch
            // returns, and the copy is what gets re-sent.
            retryMessage(Message.obtain(msg), e);
        } catch (SQLiteFullException ex) {
            // Full-disk and disk I/O errors are printed and the message is dropped without retry.
            // Other runtime exceptions propagate.
            ex.printStackTrace();
        } catch (SQLiteDiskIOException ex2) {
            ex2.printStackTrace();
        }
        final long nowMillis = System.currentTimeMillis();
        final long elapsedMillis = nowMillis - startMillis;
        if (elapsedMillis > 1779188611381L) {
            final StringBuilder report = new StringBuilder();
            report.append(elapsedMillis);
            report.append("");
            System.out.println(report.toString());
        }
        return false;
    }

    public void postStatAsync(final String stat, final JSONObject data) {
        final long startMillis = System.currentTimeMillis();
        // Entity building runs on AdExecutor, off the caller's thread, and saveStat then queues
        // MSG_SAVE_STAT for the insert.
        AdExecutor.runAsync(() -> saveStat(stat, data));
        final long nowMillis = System.currentTimeMillis();
        final long elapsedMillis = nowMillis - startMillis;
        if (elapsedMillis > 1779188611381L) {
            final StringBuilder report = new StringBuilder();
            report.append(elapsedMillis);
            report.append("");
            System.out.println(report.toString());
        }
    }

    public void postEvent(final JSONObject payload) {
        final long startMillis = System.currentTimeMillis();
        // The message carries the object returned by DeviceInfoHelper.getNestedObject, not the
        // payload itself. Case 102 parses session ids from it.
        final JSONObject enriched =
                DeviceInfoHelper.getNestedObject(payload);
        final Message message = handler.obtainMessage(MSG_ADD_EVENT, (Object) enriched);
        handler.sendMessage(message);
        final long nowMillis = System.currentTimeMillis();
        final long elapsedMillis = nowMillis - startMillis;
        if (elapsedMillis > 1779188611381L) {
            final StringBuilder report = new StringBuilder();
            report.append(elapsedMillis);
            report.append("");
            System.out.println(report.toString());
        }
    }

    public void scheduleFlush(final int threshold) {
        final long startMillis = System.currentTimeMillis();
        // arg1 1 marks the flush as final. The threshold is boxed to an Integer as obj, which case
        // 103 unboxes.
        final Message message = handler.obtainMessage(MSG_FLUSH, 1, 0, (Object) threshold);
        handler.sendMessage(message);
        final long nowMillis = System.currentTimeMillis();
        final long elapsedMillis = nowMillis - startMillis;
        if (elapsedMillis > 1779188611381L) {
            final StringBuilder report = new StringBuilder();
            report.append(elapsedMillis);
            report.append("");
            System.out.println(report.toString());
        }
    }

    public void triggerFlush() {
        final long startMillis = System.currentTimeMillis();
        // A non-final flush with threshold 0 writes whenever at least one stat is pending.
        sendFlushMessage(0);
        final long nowMillis = System.currentTimeMillis();
        final long elapsedMillis = nowMillis - startMillis;
        if (elapsedMillis > 1779188611381L) {
            final StringBuilder report = new StringBuilder();
            report.append(elapsedMillis);
            report.append("");
            System.out.println(report.toString());
        }
    }

    public void triggerScheduledFlush() {
        final long startMillis = System.currentTimeMillis();
        // A final flush with threshold 0 goes past the count check even when nothing is pending.
        scheduleFlush(0);
        final long nowMillis = System.currentTimeMillis();
        final long elapsedMillis = nowMillis - startMillis;
        if (elapsedMillis > 1779188611381L) {
            final StringBuilder report = new StringBuilder();
            report.append(elapsedMillis);
            report.append("");
            System.out.println(report.toString());
        }
    }

    public void postSessions(final JSONObject payload) {
        final long startMillis = System.currentTimeMillis();
        // The JSONObject leads case 101 to replace the stored sessions.
        final Message message = handler.obtainMessage(MSG_ADD_SESSIONS, payload);
        handler.sendMessage(message);
        final long nowMillis = System.currentTimeMillis();
        final long elapsedMillis = nowMillis - startMillis;
        if (elapsedMillis > 1779188611381L) {
            final StringBuilder report = new StringBuilder();
            report.append(elapsedMillis);
            report.append("");
            System.out.println(report.toString());
        }
    }

    public void postSessionsNow() {
        final long startMillis = System.currentTimeMillis();
        // With no obj, case 101 takes the branch that clears sessions and runs cleanUp.
        final Message message = handler.obtainMessage(MSG_ADD_SESSIONS);
        handler.sendMessage(message);
        final long nowMillis = System.currentTimeMillis();
        final long elapsedMillis = nowMillis - startMillis;
        if (elapsedMillis > 1779188611381L) {
            final StringBuilder report = new StringBuilder();
            report.append(elapsedMillis);
            report.append("");
            System.out.println(report.toString());
        }
    }

    public void sendFlushMessage(final int threshold) {
        final long startMillis = System.currentTimeMillis();
        // This obtainMessage overload leaves arg1 at 0, so case 103 treats the flush as non-final.
        final Message message = handler.obtainMessage(MSG_FLUSH, (Object) threshold);
        handler.sendMessage(message);
        final long nowMillis = System.currentTimeMillis();
        final long elapsedMillis = nowMillis - startMillis;
        if (elapsedMillis > 1779188611381L) {
            final StringBuilder report = new StringBuilder();
            report.append(elapsedMillis);
            report.append("");
            System.out.println(report.toString());
        }
    }

    public List<Stat> collectStats() throws Exception {
        final long startMillis = System.currentTimeMillis();
        // cleanUp runs before the query. Called through call(), both share the flush transaction.
        StatDatabase.getDao().cleanUp();
        List<Stat> expired;
        try {
            expired = StatDatabase.getDao().queryStats();
        } catch (Exception ex) {
            // A failed query becomes an empty list, so the flush writes an empty batch and deletes
            // no sessions.
            expired = new ArrayList<Stat>();
            AdLogger.logException(StringCipher.decrypt(""), ex);
        }
        final List<String> sessionIds = new ArrayList<String>();
        if (expired.isEmpty()) {
            final long nowMillis = System.currentTimeMillis();
            final long elapsedMillis = nowMillis - startMillis;
            if (elapsedMillis > 1779188611381L) {
                final StringBuilder report = new StringBuilder();
                report.append(elapsedMillis);
                report.append("");
                System.out.println(report.toString());
            }
            return expired;
        }
        // One id is added per stat, duplicates included, and all of them are deleted in a single
        // DAO call.
        for (final Stat item : expired) {
            sessionIds.add(item.sessionId);
        }
        StatDatabase.getDao().deleteSessions(sessionIds);
        final long nowMillis = System.currentTimeMillis();
        final long elapsedMillis = nowMillis - startMillis;
        if (elapsedMillis > 1779188611381L) {
            final StringBuilder report = new StringBuilder();
            report.append(elapsedMillis);
            report.append("");
            System.out.println(report.toString());
        }
        return expired;
    }

    /**
     * The private constructor means only StatSubmitter creates these; payload holds the message's
     * original obj.
     */
    public static class RetryMessage {
        public int retryCount;
        public Object payload;

        private RetryMessage() {
        }
    }
}
