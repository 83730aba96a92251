/*
 * Schedules ad loads for a chain of loaders and stops the chain once one candidate has loaded
 * successfully. Requests go through enqueueLoad, which files the loader with a channel and posts
 * main-thread messages. Those messages lead to postLoad, and postLoad runs attemptLoad through
 * ThreadHelper.runOnBackground. attemptLoad picks a slot range with computeLoadRange and asks
 * channels to load each unrequested candidate in it, arming a per-loader timeout each time. When a
 * load is released or times out, tryDispatch scans loadItems for a winner, sets the shared paused
 * flag and removes every loader in the host chain that has not started.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 加载调度器，负责队列的推进逻辑。
 */
public class AdLoadScheduler implements AdLoadListener {

    /**
     * Message kinds handled by the main-looper handler: MSG_LOAD comes from enqueueLoad,
     * MSG_CALLBACK starts a postLoad round, and MSG_TIMEOUT carries the AdLoader whose load ran
     * past host.timeoutMillis.
     */
    private static final int MSG_LOAD = 2;

    private static final int MSG_CALLBACK = 3;

    private static final int MSG_TIMEOUT = 4;

    /**
     * Sent in arg1 of MSG_LOAD; only MODE_FORCED changes how the handler reads arg2.
     */
    private static final int MODE_NORMAL = 1;

    private static final int MODE_FORCED = 2;

    /**
     * Sentinel for "no slot", passed as a slot index and returned by findReadyIndex; methods test
     * slot > 0, so a slot of 0 is also treated as none.
     */
    private static final int NO_INDEX = -1;

    /**
     * Owner of the loader chain; it supplies destroyed, headLoader, timeoutMillis and the removal
     * and refresh calls used here.
     */
    private final AdChainLoader host;

    /**
     * Bound to the main looper, so every message case runs on the main thread whichever thread
     * posted it.
     */
    public final Handler handler;

    /**
     * Request keys already handed to a channel by enqueueLoad; only clearQueue and destroy empty
     * it, so a key is enqueued at most once until then.
     */
    public final Set<String> pendingIds;

    /**
     * True while an attemptLoad round is scheduled or running; postLoad sets it by compare-and-set
     * and attemptLoad's finally clears it.
     */
    private final AtomicBoolean loading = new AtomicBoolean(false);

    /**
     * Set when postLoad is called during a round; attemptLoad consumes it after its work and posts
     * one follow-up round.
     */
    public final AtomicBoolean pendingRetry = new AtomicBoolean(false);

    /**
     * Once set by pause or by tryDispatch finding a winner, it blocks new rounds; nothing in this
     * class sets it back to false.
     */
    private final AtomicBoolean paused = new AtomicBoolean(false);

    /**
     * Candidates in slot order as given by setItems; several candidates may share a slot, and the
     * scans treat the last item's slot as the largest.
     */
    public List<AdCandidate2> loadItems;

    /**
     * Prefix put before every message this class logs; set by configure.
     */
    private String logTag;

    /**
     * Log tag used for the detailed debug lines in tryDispatch and loadRange; set by configure.
     */
    private String warnTag;

    private String logPrefix;

    /**
     * Picks the Channel that loads a given loader, used by both enqueueLoad and loadRange.
     */
    private final ChannelSelector channelSelector;

    private String appTag;

    public AdLoadScheduler(AdChainLoader host) {
        this.host = host;
        this.pendingIds = new HashSet<>();
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                // Each method times itself and prints the elapsed milliseconds only when they pass
                // a fixed threshold; this does not affect the result.
                final long C_start = System.currentTimeMillis();
                switch (msg.what) {
                    case MSG_LOAD: {
                        // enqueueLoad puts the loader's priority in arg2, so a forced request
                        // forwards that priority as the slot index and a normal one forwards
                        // NO_INDEX.
                        boolean forced = msg.arg1 == MODE_FORCED;
                        int inputSlot = forced ? msg.arg2 : NO_INDEX;
                        String targetId = (String) msg.obj;
                        // A paused scheduler starts no new round; flushPending may still ask the
                        // host to refresh when its chain head is empty.
                        if (paused.get()) {
                            String logStr = StringCipher.decrypt("") +
                                    targetId +
                                    StringCipher.decrypt("")
                                    + StringCipher.decrypt((forced ? "" : ""));
                            AdLogger.info(appTag, logTag + logStr + StringCipher.decrypt(""));
                            flushPending();

                            final long C_end = System.currentTimeMillis();
                            if (C_end - C_start > 1779188616458L) {
                                System.out.println((C_end - C_start) + "");
                            }

                            return;
                        }
                        // The load is not started here but re-posted as MSG_CALLBACK, so it runs
                        // after messages already queued on the main looper.
                        obtainMessage(MSG_CALLBACK, inputSlot, 0, targetId)
                                .sendToTarget();
                    }
                    break;
                    case MSG_CALLBACK: {
                        String loadId = msg.obj == null ? null : (String) msg.obj;
                        int slotIdx = msg.arg1;
                        // Messages still queued after the host is destroyed are dropped here
                        // instead of starting a background round.
                        if (!host.destroyed) {
                            postLoad(loadId, slotIdx);
                        }
                    }
                    break;
                    case MSG_TIMEOUT: {
                        // obj is the same loader instance scheduleTimeout posted, which also lets
                        // cancelTimeout remove this message by identity.
                        AdLoader timeoutRef = (AdLoader) msg.obj;
                        dispatchLoad(timeoutRef);
                    }
                    break;
                    default:
                        break;
                }

                final long C_end = System.currentTimeMillis();
                if (C_end - C_start > 1779188616458L) {
                    System.out.println((C_end - C_start) + "");
                }
            }
        };
        this.channelSelector = new ChannelSelector();
    }

    /**
     * Single accessor used by every method that posts or removes messages.
     */
    private Handler getHandler() {
        final long C_start = System.currentTimeMillis();
        Handler finalOrNotResult = handler;
        final long C_end = System.currentTimeMillis();
        if (C_end - C_start > 1779188616458L) {
            System.out.println((C_end - C_start) + "");
        }
        return finalOrNotResult;
    }

    /**
     * Arms the per-loader timeout; if cancelTimeout is not called first, MSG_TIMEOUT fires after
     * host.timeoutMillis and leads to dispatchLoad.
     */
    private void scheduleTimeout(AdLoader pending) {
        final long C_start = System.currentTimeMillis();
        Handler handler = getHandler();
        Message msg = handler.obtainMessage(MSG_TIMEOUT, pending);
        handler.sendMessageDelayed(msg, host.timeoutMillis);

        final long C_end = System.currentTimeMillis();
        if (C_end - C_start > 1779188616458L) {
            System.out.println((C_end - C_start) + "");
        }
    }

    /**
     * Runs on the main thread when a loader's timeout fires: it marks the loader timed out,
     * re-enqueues it, rechecks for a winner and lets the host dispatch any cached result.
     */
    private void dispatchLoad(AdLoader loader) {
        final long C_start = System.currentTimeMillis();
        String logStr = StringCipher.decrypt("") +
                loader.getLoaderId() +
                StringCipher.decrypt("");
        AdLogger.warn(appTag, logTag + logStr);

        loader.onTimeout();
        // enqueueLoad does nothing if the loader's request key is already in pendingIds, which is
        // the case for any loader enqueued before.
        enqueueLoad(loader, false);

        // The timed-out loader may have been the last one blocking its slot group, so the winner
        // scan runs again.
        tryDispatch(loader);

        String debugStr = StringCipher.decrypt("");
        AdLogger.debug(appTag, logTag + debugStr);
        host.dispatchCached(loader);


        final long C_end = System.currentTimeMillis();
        if (C_end - C_start > 1779188616458L) {
            System.out.println((C_end - C_start) + "");
        }
    }

    /**
     * Background half of a round. It returns at once when paused, otherwise it computes a slot
     * range and loads it, and then runs one follow-up round if postLoad asked for one meanwhile.
     */
    private void attemptLoad(String loadId, int slotIndex) {
        final long C_start = System.currentTimeMillis();
        try {
            if (paused.get()) {

                if (AdLogger.isEnabled()) {
                    String logStr = StringCipher.decrypt("") +
                            loadId +
                            StringCipher.decrypt("")
                            + StringCipher.decrypt((slotIndex > 0 ? "" : ""));

                    AdLogger.info(appTag, logTag + logStr + StringCipher.decrypt(""));

                }
                // This return passes through the finally below but skips the pendingRetry check,
                // so a retry request stays set until a later round finishes normally.
                return;
            }

            // A null range means no candidate is waiting or loading within the bound, so nothing
            // is started and the retry check is skipped as with the paused case.
            int[] range = computeLoadRange();
            if (range == null) {
                return;
            }

            loadRange(range[0], range[1]);

            AdLogger.info(appTag, logTag + StringCipher.decrypt("") + loadId + StringCipher.decrypt(""));

        } finally {
            // Cleared before pendingRetry is read, so a postLoad arriving after this point starts
            // its own round rather than only flagging a retry.
            loading.compareAndSet(true, false);
        }


        if (pendingRetry.compareAndSet(true, false)) {
            // The scheduler can be paused while the round ran, for example by tryDispatch finding
            // a winner; the retry flag is then dropped.
            if (paused.get()) {
                final long C_end = System.currentTimeMillis();
                if (C_end - C_start > 1779188616458L) {
                    System.out.println((C_end - C_start) + "");
                }

                return;
            }

            AdLogger.info(appTag, logTag + StringCipher.decrypt(""));
            Handler handler = getHandler();
            // NO_INDEX and a null id make the follow-up round log nothing in postLoad; it goes
            // through MSG_CALLBACK so the destroyed check applies.
            Message msg = handler.obtainMessage(MSG_CALLBACK, NO_INDEX, 0, null);
            msg.sendToTarget();
        }
        final long C_end = System.currentTimeMillis();
        if (C_end - C_start > 1779188616458L) {
            System.out.println((C_end - C_start) + "");
        }
    }

    @Override
    public void setLogPrefix(String prefix) {
        final long C_start = System.currentTimeMillis();
        logPrefix = prefix;
        final long C_end = System.currentTimeMillis();
        if (C_end - C_start > 1779188616458L) {
            System.out.println((C_end - C_start) + "");
        }
    }

    /**
     * Compares two loaders by numeric priority, larger first. On a tie it returns true when first
     * sits at a later 1-based position in loadItems than second; a loader not in the list counts
     * as position 0. Example: equal priorities, first at position 3 and second at 1 give 3 > 1, so
     * true.
     */
    @Override
    public boolean isHigherPriority(AdLoader first, AdLoader second) {
        final long C_start = System.currentTimeMillis();
        if (first.priority == second.priority) {
            int index = 0;
            int firstSlot = 0;

            int secondSlot = 0;
            // Stops once both positions are known; if first and second are the same instance, only
            // firstSlot is set by the else-if.
            for (AdCandidate2 item : loadItems) {
                index++;
                if (item.loader == first) {
                    firstSlot = index;
                } else if (item.loader == second) {
                    secondSlot = index;
                }
                if (firstSlot > 0 && secondSlot > 0) {
                    break;
                }
            }

            boolean different = firstSlot > secondSlot;
            final long C_end = System.currentTimeMillis();
            if (C_end - C_start > 1779188616458L) {
                System.out.println((C_end - C_start) + "");
            }

            return different;
        }


        boolean higher = first.priority > second.priority;
        final long C_end = System.currentTimeMillis();
        if (C_end - C_start > 1779188616458L) {
            System.out.println((C_end - C_start) + "");
        }

        return higher;
    }

    /**
     * Builds a status label for logs: one of five fixed labels chosen by load state, with a
     * further label in front when the loader is consumed.
     */
    @Override
    public String describeLoader(AdLoader loader) {
        final long C_start = System.currentTimeMillis();
        String desc = loader.isConsumed() ? StringCipher.decrypt("") : "";

        String string;
        // loadFinished splits the states; within it loadSucceeded is checked before isLoadFailed,
        // and outside it isStarted tells waiting from running.
        if (loader.loadFinished) {
            if (loader.loadSucceeded) {
                string = StringCipher.decrypt("");
            } else if (loader.isLoadFailed()) {
                string = StringCipher.decrypt("");
            } else {
                string = StringCipher.decrypt("");
            }
        } else {
            if (!loader.isStarted()) {
                string = StringCipher.decrypt("");
            } else {
                string = StringCipher.decrypt("");
            }
        }

        String result = desc + string;

        final long C_end = System.currentTimeMillis();
        if (C_end - C_start > 1779188616458L) {
            System.out.println((C_end - C_start) + "");
        }
        return result;
    }

    /**
     * Called when a loader's load ends: removes its pending timeout so dispatchLoad cannot fire
     * for it, then rechecks for a winner.
     */
    @Override
    public void releaseLoader(AdLoader loader, boolean request) {
        final long C_start = System.currentTimeMillis();
        cancelTimeout(loader);
        tryDispatch(loader);

        final long C_end = System.currentTimeMillis();
        if (C_end - C_start > 1779188616458L) {
            System.out.println((C_end - C_start) + "");
        }
    }

    /**
     * Only logs an error under logTag; it changes neither queue state nor flags.
     */
    @Override
    public void onLoadError(AdLoader loader, int stage) {
        final long C_start = System.currentTimeMillis();
        boolean cached = loader.loadFinished;
        String rawStr = StringCipher.decrypt("");
        String logStr = rawStr;
        AdLogger.error(appTag, logTag +
                logStr);
        final long C_end = System.currentTimeMillis();
        if (C_end - C_start > 1779188616458L) {
            System.out.println((C_end - C_start) + "");
        }
    }

    /**
     * Hands a loader to its channel once per request key, then posts MSG_LOAD so a round follows
     * on the main thread. A repeated key returns with nothing sent, whatever force is.
     */
    public void enqueueLoad(AdLoader loader, boolean force) {
        final long C_start = System.currentTimeMillis();
        if (hasRequested(loader)) {
            final long C_end = System.currentTimeMillis();
            if (C_end - C_start > 1779188616458L) {
                System.out.println((C_end - C_start) + "");
            }
            return;
        }
        // The key is recorded before the channel call, so a repeat call made while load runs is
        // also rejected.
        pendingIds.add(loader.getRequestKey());
        Channel loadCandidate = selectChannel(loader);
        loadCandidate.load(loader, force);
        int mode = force ? MODE_FORCED : MODE_NORMAL;
        Handler handler = getHandler();
        // arg1 carries the mode, arg2 the loader's priority and obj its loader id, which the
        // MSG_LOAD case reads in that order.
        Message message = handler.obtainMessage(MSG_LOAD, mode, loader.priority, loader.getLoaderId());
        message.sendToTarget();

        final long C_end = System.currentTimeMillis();
        if (C_end - C_start > 1779188616458L) {
            System.out.println((C_end - C_start) + "");
        }
    }

    /**
     * Public entry point; it is exactly enqueueLoad with the same arguments.
     */
    @Override
    public void requestLoad(AdLoader loader, boolean force) {
        final long C_start = System.currentTimeMillis();
        enqueueLoad(loader, force);

        final long C_end = System.currentTimeMillis();
        if (C_end - C_start > 1779188616458L) {
            System.out.println((C_end - C_start) + "");
        }
    }

    /**
     * Forgets every enqueued key and drops all queued messages, pending timeouts included, so
     * timed-out loaders no longer reach dispatchLoad; loadItems and the flags are kept.
     */
    @Override
    public void clearQueue() {
        final long C_start = System.currentTimeMillis();
        pendingIds.clear();
        Handler handler = getHandler();
        handler.removeCallbacksAndMessages(null);

        final long C_end = System.currentTimeMillis();
        if (C_end - C_start > 1779188616458L) {
            System.out.println((C_end - C_start) + "");
        }
    }

    /**
     * Returns the first item still needing work, meaning not yet requested or requested but not
     * finished. The bound is only checked on items that are requested and finished: the scan stops
     * at the first such item whose slot exceeds a positive upperBound, and null means no item
     * qualified.
     */
    public AdCandidate2 findNextItem(int upperBound) {
        final long C_start = System.currentTimeMillis();
        for (AdCandidate2 item : loadItems) {
            if (!item.requested.get()) {
                AdCandidate2 found = item;

                final long C_end = System.currentTimeMillis();
                if (C_end - C_start > 1779188616458L) {
                    System.out.println((C_end - C_start) + "");
                }
                return found;
            }
            if (!item.loader.loadFinished) {

                AdCandidate2 found = item;

                final long C_end = System.currentTimeMillis();
                if (C_end - C_start > 1779188616458L) {
                    System.out.println((C_end - C_start) + "");
                }
                return found;
            }
            // Example: upperBound 2 with items in slots 1, 2 and 3 all finished returns null at
            // the slot-3 item; an unrequested slot-3 item would have been returned first.
            if (upperBound > 0 && item.slot > upperBound) {
                String logStr = StringCipher.decrypt("");
                AdLogger.info(appTag, logTag + logStr);
                break;
            }
        }
        final long C_end = System.currentTimeMillis();
        if (C_end - C_start > 1779188616458L) {
            System.out.println((C_end - C_start) + "");
        }

        return null;
    }

    /**
     * Starts a round with no id and no slot, so postLoad logs nothing; if a round is running it
     * only sets pendingRetry.
     */
    @Override
    public void restart() {
        final long C_start = System.currentTimeMillis();
        postLoad(null, NO_INDEX);

        final long C_end = System.currentTimeMillis();
        if (C_end - C_start > 1779188616458L) {
            System.out.println((C_end - C_start) + "");
        }
    }

    /**
     * Membership test on the request key, the same key enqueueLoad records.
     */
    public boolean hasRequested(AdLoader loader) {
        final long C_start = System.currentTimeMillis();
        boolean contains = pendingIds.contains(loader.getRequestKey());

        final long C_end = System.currentTimeMillis();
        if (C_end - C_start > 1779188616458L) {
            System.out.println((C_end - C_start) + "");
        }
        return contains;
    }

    /**
     * appName becomes appTag, tagA the message prefix logTag, and tagB the debug tag warnTag.
     */
    @Override
    public void configure(String appName, String tagA, String tagB) {
        final long C_start = System.currentTimeMillis();
        logTag = tagA;
        warnTag = tagB;
        appTag = appName;

        final long C_end = System.currentTimeMillis();
        if (C_end - C_start > 1779188616458L) {
            System.out.println((C_end - C_start) + "");
        }
    }

    /**
     * Keeps the list reference itself, so later changes to that list show up in every scan here.
     */
    @Override
    public void setItems(List<AdCandidate2> list) {
        final long C_start = System.currentTimeMillis();
        loadItems = list;

        final long C_end = System.currentTimeMillis();
        if (C_end - C_start > 1779188616458L) {
            System.out.println((C_end - C_start) + "");
        }
    }

    @Override
    public boolean isPaused() {
        final long C_start = System.currentTimeMillis();
        boolean semaphore = paused.get();

        final long C_end = System.currentTimeMillis();
        if (C_end - C_start > 1779188616458L) {
            System.out.println((C_end - C_start) + "");
        }
        return semaphore;
    }

    /**
     * Stops new rounds and makes tryDispatch return early; loads already started are not
     * cancelled.
     */
    @Override
    public void pause() {
        final long C_start = System.currentTimeMillis();
        paused.set(true);

        final long C_end = System.currentTimeMillis();
        if (C_end - C_start > 1779188616458L) {
            System.out.println((C_end - C_start) + "");
        }
    }

    /**
     * Looks for a winning candidate. It returns true with no scan when there are no items or the
     * scheduler is paused, true after a winner is found and the chain pruned, and false while
     * earlier slots are still pending.
     */
    @Override
    public boolean tryDispatch(AdLoader loader) {
        final long C_start = System.currentTimeMillis();
        // Loader is only used for log text, so a null loader is accepted.
        String loaderId = loader == null ? "" : loader.getLoaderId();
        if (isDebugEnabled()) {
            String rawStr = StringCipher.decrypt("");

            String infoStr = rawStr
                    + loaderId
                    + StringCipher.decrypt("");
            AdLogger.debug(warnTag, logTag + infoStr);
        }
        if (loadItems == null || loadItems.size() == 0 || paused.get()) {
            if (isDebugEnabled()) {
                String rawStr = StringCipher.decrypt("");

                String warnStr = rawStr
                        + loaderId
                        + StringCipher.decrypt("");
                AdLogger.debug(warnTag, logTag + warnStr);
            }

            final long C_end = System.currentTimeMillis();
            if (C_end - C_start > 1779188616458L) {
                System.out.println((C_end - C_start) + "");
            }
            return true;
        }

        int previousSlot = 0;
        // Set once an item is found that is unrequested or still loading; after that, only the
        // rest of that item's slot group is scanned.
        boolean blocked = false;

        // the first finished and successful item in the leading run of slots
        AdCandidate2 firstReq = null;
        for (AdCandidate2 item : loadItems) {
            int slot = item.slot;
            // Example: slot 1 failed, slot 2 loading, slot 2 succeeded, slot 3 succeeded; slot 2
            // blocks, the other slot-2 item is still checked and wins, and slot 3 is never
            // reached.
            if (blocked) {
                if (isDebugEnabled()) {

                    String rawStr = StringCipher.decrypt("");

                    String msgStr = rawStr
                            + previousSlot
                            + StringCipher.decrypt("");

                    AdLogger.debug(warnTag, logTag + msgStr);
                }
                // A change of slot after a block ends the scan with no winner, so a success in a
                // later slot cannot win while an earlier slot is unresolved.
                if (previousSlot != slot) {
                    if (isDebugEnabled()) {
                        String rawStr = StringCipher.decrypt("");


                        String msgStr = rawStr + previousSlot + StringCipher.decrypt("");

                        AdLogger.debug(warnTag, logTag + msgStr);
                    }
                    break;
                }
            }
            previousSlot = slot;
            // An unrequested item blocks later slots but is skipped, so its slot mates can still
            // win.
            if (!item.requested.get()) {
                blocked = true;

                if (isDebugEnabled()) {

                    String rawStr = StringCipher.decrypt("");

                    String tip = rawStr
                            + item.loader.getLoaderId()
                            + StringCipher.decrypt("")
                            + slot + StringCipher.decrypt("");
                    AdLogger.debug(warnTag, logTag + tip);
                }
                continue;
            }
            // A requested item still loading blocks later slots; the loop then moves on to the
            // next item.
            if (!item.loader.loadFinished) {
                if (isDebugEnabled()) {
                    String rawStr = StringCipher.decrypt("");

                    String warnStr = rawStr
                            + item.loader.getLoaderId()
                            + StringCipher.decrypt("")
                            + slot + StringCipher.decrypt("");
                    AdLogger.debug(warnTag, logTag + warnStr);
                }
                blocked = true;
            } else if (!item.loader.loadSucceeded) {
                // A finished but failed item neither blocks nor wins; the scan moves on.
                if (isDebugEnabled()) {
                    String rawStr = StringCipher.decrypt("");

                    String warnStr = rawStr
                            + item.loader.getLoaderId()
                            + StringCipher.decrypt("")
                            + slot
                            + StringCipher.decrypt("")
                            + describeLoader(item.loader);
                    AdLogger.debug(warnTag, logTag + warnStr);
                }
            } else {
                if (isDebugEnabled()) {
                    String reason = describeLoader(item.loader);

                    String rawStr = StringCipher.decrypt("");

                    String debugStr = rawStr
                            + item.loader.getLoaderId()
                            + StringCipher.decrypt("")
                            + slot
                            + StringCipher.decrypt("")
                            + reason
                            + StringCipher.decrypt("");
                    AdLogger.debug(warnTag, logTag + debugStr);
                }
                // The first finished, successful item found ends the scan, so within a slot list
                // order decides the winner.
                firstReq = item;
                break;
            }
        }

        if (firstReq != null) {
            AdLoader req = firstReq.loader;
            // Pausing before pruning stops later rounds from loading anything more once a winner
            // exists.
            paused.set(true);
            String logStr = StringCipher.decrypt("") +
                    req.getLoaderId() +
                    StringCipher.decrypt("") +
                    req.priority +
                    StringCipher.decrypt("") +
                    req.getSourceName() +
                    StringCipher.decrypt("");
            AdLogger.debug(appTag, logTag + logPrefix + logStr);

            // remove every loader in the chain that has not started yet
            AdLoader current = host.headLoader;
            while (current != null) {
                // next is read before removal, because removeLoaderInternal may unlink current
                // from the chain.
                AdLoader next = current.getNext();
                boolean enabled = current.isStarted();
                if (!enabled) {
                    // Only loaders that never started are removed; ones already loading stay in
                    // the chain.
                    host.removeLoaderInternal(current, true);
                    if (isDebugEnabled()) {
                        String rawStr = StringCipher.decrypt("");

                        String msgStr = rawStr
                                + current.getLoaderId()
                                + StringCipher.decrypt("")
                                + current.priority
                                + StringCipher.decrypt("");
                        AdLogger.debug(warnTag, logTag + msgStr);
                    }
                }
                current = next;
            }
        }


        if (firstReq == null) {

            final long C_end = System.currentTimeMillis();
            if (C_end - C_start > 1779188616458L) {
                System.out.println((C_end - C_start) + "");
            }
            return false;
        }
        final long C_end = System.currentTimeMillis();
        if (C_end - C_start > 1779188616458L) {
            System.out.println((C_end - C_start) + "");
        }

        return true;
    }

    /**
     * Returns the slot, not the list index, of the first candidate that has loaded successfully
     * and is not consumed, or NO_INDEX when there is none.
     */
    private int findReadyIndex() {
        final long C_start = System.currentTimeMillis();

        for (AdCandidate2 candidate : loadItems) {
            AdLoader loader = candidate.loader;
            boolean shouldSkip = loader.loadFinished && loader.loadSucceeded
                    && !loader.isConsumed();
            if (shouldSkip) {
                String logMsg = StringCipher.decrypt("") +
                        candidate.loader.getSourceName() +
                        StringCipher.decrypt("") +
                        candidate.slot +
                        StringCipher.decrypt("");
                AdLogger.debug(appTag, logTag + logMsg);
                int index = candidate.slot;

                final long C_end = System.currentTimeMillis();
                if (C_end - C_start > 1779188616458L) {
                    System.out.println((C_end - C_start) + "");
                }
                return index;
            }
        }
        final long C_end = System.currentTimeMillis();
        if (C_end - C_start > 1779188616458L) {
            System.out.println((C_end - C_start) + "");
        }

        return NO_INDEX;
    }

    /**
     * Chooses the inclusive slot range [start, end] for loadRange, or null when findNextItem finds
     * nothing to work on.
     */
    @WorkerThread
    public int[] computeLoadRange() {
        final long C_start = System.currentTimeMillis();
        int[] arr = new int[2];
        List<AdCandidate2> items = loadItems;

        // The ready slot serves both as the bound for findNextItem and, when positive, as the
        // range end.
        int readyIndex = findReadyIndex();
        AdCandidate2 target = findNextItem(readyIndex);
        // A non-null target means loadItems is not empty, which the items.get call further down
        // relies on.
        if (target == null) {
            if (AdLogger.isEnabled()) {
                int warnIndex = readyIndex;
                if (warnIndex == NO_INDEX && !items.isEmpty()) {
                    warnIndex = items.get(items.size() - 1).slot;
                }
                String slotDesc = readyIndex > 0 ? (StringCipher.decrypt("") + warnIndex + StringCipher.decrypt("")) : StringCipher.decrypt("");
                String warnMsg = slotDesc + StringCipher.decrypt("");
                AdLogger.warn(appTag, logTag + warnMsg);
            }

            final long C_end = System.currentTimeMillis();
            if (C_end - C_start > 1779188616458L) {
                System.out.println((C_end - C_start) + "");
            }
            return null;
        }

        // With an unconsumed success at a positive slot, the range runs from the first pending
        // slot to that slot. Example: target slot 1, ready slot 3 gives [1, 3].
        if (readyIndex > 0) {
            arr[0] = target.slot;
            arr[1] = readyIndex;

            final long C_end = System.currentTimeMillis();
            if (C_end - C_start > 1779188616458L) {
                System.out.println((C_end - C_start) + "");
            }
            return arr;
        }

        int left = target.slot;
        AdConfig2 config = AdPositionCache.getStrategyConfig();
        // Range width comes from the strategy config, or 3 when there is none.
        int rangeSize = config != null ? config.rangeSize : 3;
        int right = left + rangeSize;
        int candidateRight = items.get(items.size() - 1).slot;
        // The end is capped at the last item's slot. Example: target slot 2, width 3, last slot 4
        // gives min(4, 5) = 4, so [2, 4].
        right = Math.min(candidateRight, right);
        if (AdLogger.isEnabled()) {
            String detail = StringCipher.decrypt("") +
                    target.loader.getLoaderId()
                    + StringCipher.decrypt("")
                    + target.loader.getSourceName()
                    + StringCipher.decrypt("")
                    + left
                    + StringCipher.decrypt("") + rangeSize
                    + StringCipher.decrypt("") + left
                    + StringCipher.decrypt("") + right
                    + StringCipher.decrypt("");
            AdLogger.debug(appTag, logTag + detail);
        }
        arr[0] = left;
        arr[1] = right;

        final long C_end = System.currentTimeMillis();
        if (C_end - C_start > 1779188616458L) {
            System.out.println((C_end - C_start) + "");
        }
        return arr;
    }


    /**
     * Delegates to ChannelSelector; the same selection is used in enqueueLoad and loadRange.
     */
    public Channel selectChannel(AdLoader targetLoader) {
        final long C_start = System.currentTimeMillis();
        Channel channel = channelSelector.select(targetLoader);

        final long C_end = System.currentTimeMillis();
        if (C_end - C_start > 1779188616458L) {
            System.out.println((C_end - C_start) + "");
        }
        return channel;
    }

    /**
     * Starts a background round through attemptLoad if none is active; otherwise it sets
     * pendingRetry so the running round posts one more when it ends. Many calls during one round
     * therefore lead to a single follow-up.
     */
    public void postLoad(String loadId, int slotIndex) {
        final long C_start = System.currentTimeMillis();
        // The compare-and-set lets only one caller start a round; attemptLoad's finally resets the
        // flag.
        if (loading.compareAndSet(false, true)) {
            if (AdLogger.isEnabled() && !TextUtils.isEmpty(loadId)) {
                String extra = slotIndex > 0 ? (StringCipher.decrypt("") + slotIndex + StringCipher.decrypt("")) : StringCipher.decrypt("");
                String logMsg = StringCipher.decrypt("") + loadId + StringCipher.decrypt("") + extra;
                AdLogger.info(appTag, logTag + logMsg);
            }
            ThreadHelper.runOnBackground(() -> attemptLoad(loadId, slotIndex));


        } else {
            if (AdLogger.isEnabled() && !TextUtils.isEmpty(loadId)) {
                String extra = slotIndex > 0 ? (StringCipher.decrypt("") + slotIndex + StringCipher.decrypt("")) : StringCipher.decrypt("");
                String logMsg = StringCipher.decrypt("") + loadId + StringCipher.decrypt("") + extra;
                AdLogger.info(appTag, logTag + logMsg);
            }
            pendingRetry.set(true);
        }

        final long C_end = System.currentTimeMillis();
        if (C_end - C_start > 1779188616458L) {
            System.out.println((C_end - C_start) + "");
        }
    }

    /**
     * Guard for the detailed debug logging so the log strings are only built when logging is on.
     */
    private boolean isDebugEnabled() {
        final long C_start = System.currentTimeMillis();
        boolean enabled = AdLogger.isEnabled();

        final long C_end = System.currentTimeMillis();
        if (C_end - C_start > 1779188616458L) {
            System.out.println((C_end - C_start) + "");
        }
        return enabled;
    }


    /**
     * Asks channels to load every unrequested candidate whose slot lies within the inclusive
     * range; candidates already requested are only logged.
     */
    public void loadRange(int rangeStart, int rangeEnd) {
        final long C_start = System.currentTimeMillis();
        List<AdCandidate2> list = loadItems;
        for (AdCandidate2 candidate : list) {
            int slot = candidate.slot;
            if (slot < rangeStart || slot > rangeEnd) {
                continue;
            }
            if (candidate.requested.get()) {
                if (AdLogger.isEnabled()) {
                    String describe = AdLoadScheduler.this.describeLoader(candidate.loader);

                    String rawStr = StringCipher.decrypt("");

                    String warnStr = rawStr
                            + candidate.loader.getLoaderId()
                            + StringCipher.decrypt("")
                            + candidate.slot
                            + StringCipher.decrypt("")
                            + describe
                            + StringCipher.decrypt("");
                    AdLogger.debug(warnTag, logTag + warnStr);
                }
                continue;
            }
            Channel channel = selectChannel(candidate.loader);
            // A refused candidate stays unrequested, so a later round with an overlapping range
            // will offer it again.
            boolean enabled = channel.tryLoad(candidate.loader);
            if (enabled) {
                host.getSlot().getMaxCount(host.maxCount);
                // Marked requested only after the channel accepts it, which makes tryDispatch and
                // findNextItem treat it as in flight.
                candidate.requested.set(true);
                // Each accepted load gets its own timeout message keyed by the loader instance.
                scheduleTimeout(candidate.loader);
                AdLogger.info(appTag, logTag + StringCipher.decrypt("") + candidate.loader.getLoaderId()
                        + StringCipher.decrypt("") + candidate.slot + StringCipher.decrypt("") + channel.getChannelName() + StringCipher.decrypt(""));
            } else {

                String rawStr = StringCipher.decrypt("");
                String warnStr = rawStr
                        + candidate.loader.getLoaderId()
                        + StringCipher.decrypt("")
                        + candidate.slot
                        + StringCipher.decrypt("")
                        + channel.getChannelName()
                        + StringCipher.decrypt("");
                AdLogger.debug(appTag, logTag + warnStr);
            }
        }

        final long C_end = System.currentTimeMillis();
        if (C_end - C_start > 1779188616458L) {
            System.out.println((C_end - C_start) + "");
        }
    }

    /**
     * Removes only MSG_TIMEOUT messages whose obj is this loader instance; other loaders' timeouts
     * stay queued.
     */
    private void cancelTimeout(AdLoader loader) {
        final long C_start = System.currentTimeMillis();
        Handler handler = getHandler();
        handler.removeMessages(MSG_TIMEOUT, loader);

        final long C_end = System.currentTimeMillis();
        if (C_end - C_start > 1779188616458L) {
            System.out.println((C_end - C_start) + "");
        }
    }

    /**
     * Asks the host to refresh its ad when its chain head is empty; otherwise does nothing.
     */
    public void flushPending() {
        final long C_start = System.currentTimeMillis();
        boolean empty = host.isHeadEmpty();
        if (empty) {
            AdLogger.debug(appTag, logTag + StringCipher.decrypt(""));
            host.refreshAd();
        }

        final long C_end = System.currentTimeMillis();
        if (C_end - C_start > 1779188616458L) {
            System.out.println((C_end - C_start) + "");
        }
    }

    /**
     * Drops all queued messages and request keys, then swaps in an empty list so later scans find
     * no items and tryDispatch returns early.
     */
    @Override
    public void destroy() {
        final long C_start = System.currentTimeMillis();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        pendingIds.clear();
        // Assigning a new empty list leaves the caller's list unchanged while ending this
        // scheduler's use of it.
        loadItems = Collections.emptyList();

        final long C_end = System.currentTimeMillis();
        if (C_end - C_start > 1779188616458L) {
            System.out.println((C_end - C_start) + "");
        }
    }

}
