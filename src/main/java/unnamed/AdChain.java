/*
 * Keeps an ordered doubly linked list of ad loaders for one load request, running from headLoader
 * to tailLoader, and provides the list splicing, ordering checks, cache fill and channel weighting
 * that concrete chains build on. The constructor copies the request's slot, ids, limits and
 * listener into fields. Subclasses supply doLoad, loadInternal, startLoader and takeLoader, which
 * the base class reaches through requestLoad, loadAll, postLoad, loadAsync, getFirstLoader and
 * isHead. Chains nest through parent, and destroy, getNextLoader, fetchNext and
 * applyChannelWeights walk up that link. List edits and the cycle check write to traceBuffer,
 * whose text hasCycle reports when it cuts a loop.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.Set;

/**
 * 广告链抽象基类，维护 Loader 双向链表。
 */
public abstract class AdChain {

    /**
     * Enclosing chain. setParent accepts only a chain of exactly the same runtime class. destroy()
     * cascades up to it, getNextLoader and fetchNext defer to it, and requestLoad does nothing
     * unless it is null.
     */
    public AdChain parent;
    /**
     * When true, startAndRecord writes a bid record for each loader it starts; isLoading reports
     * this value.
     */
    public boolean reportEnabled;
    public boolean active;
    /**
     * Timeout in milliseconds, stored by setTimeoutMillis and read back by getTimeoutMillis; it
     * stays 0 until set.
     */
    public long timeoutMillis;
    /**
     * Set to true by tryFill when a cached loader is placed and by appendToChain when a loader
     * moves to the head; isFlagSet returns it.
     */
    public boolean hasPending;
    /**
     * Channel name to channel item map built by applyChannelWeights and handed to the caller chain
     * and its ancestors; it becomes null when the weight map given there is empty.
     */
    public Map<String, AdChannel.AdChannelItem> cacheMap;
    // 双向链表尾（Loader 链）
    public AdLoader tailLoader;
    /**
     * Set by destroy() and read by isDestroyed.
     */
    public boolean destroyed;
    /**
     * Written by setChainState and read by isDone.
     */
    public boolean ready;
    // 双向链表头（Loader 链）
    public AdLoader headLoader;
    /**
     * Prefix added to log messages in requestLoad, tryFill and applyChannelWeights; this class
     * does not assign it.
     */
    public String logTag;
    /**
     * Controller this chain belongs to: it creates loaders, hands them out through pollLoader,
     * records and releases them, and receives channel items and ready notices keyed by
     * placementId.
     */
    public final AdLoadController slot;
    /**
     * Placement this chain serves; slot calls are keyed by it and notifyLoaderFailed ignores
     * loaders of any other placement.
     */
    public String placementId;
    /**
     * When 0, applyChannelWeights attaches a channel item to every loader in the list.
     */
    public final int maxCount;
    /**
     * Ad unit key passed to AdLoaderChooser when fetching loaders, and read by getAdUnitId.
     */
    public final String adUnitId;
    public final String placementKey;
    public final String slotName;
    @Nullable
    public AdErrorListener errorListener;
    public final AdContainer container;
    public final Context context;
    /**
     * Passed to AdChannel.createItem for every channel item built by applyChannelWeights; readable
     * through getSourceId.
     */
    private final int sourceId;
    public AdLoadRequest.AdRequestState requestState;
    public int requestCount;
    /**
     * Starts false; isPaused returns it.
     */
    public boolean flag2;
    /**
     * Log tag made from the slot's log tag plus a fixed suffix, used by the AdLogger calls in this
     * class.
     */
    public String chainTag;
    public List<AdLoader> loaderList;
    /**
     * Taken from the FeatureFlags2 trace setting when the chain is built.
     */
    public boolean flag1;
    /**
     * Running text trace, appended by appendLoader, appendLoaderTrace, removeLoaderInternal,
     * appendToChain, tryFill and traceChain, and sent by hasCycle through reportCode. Being a
     * StringBuffer, each append call is synchronized.
     */
    public StringBuffer traceBuffer;
    public boolean stopped;
    public boolean autoLoad;
    /**
     * adTag and maxSize go into each channel item and each default item that applyChannelWeights
     * builds.
     */
    @Nullable
    public final String adTag;
    public final int maxSize;
    /**
     * Written by setCompleted and read by isFinished.
     */
    public boolean finishedFlag;
    /**
     * Bound to the main looper, so work posted to it runs on the main thread; destroy() removes
     * all of its pending callbacks and messages.
     */
    public final Handler mainHandler;

    /**
     * Reads the request's values once, when the chain is built. slotName and chainTag come from
     * the request's slot, so that slot must be non-null here.
     */
    public AdChain(AdLoadRequest request) {
        this.slot = request.getSlot();
        this.placementId = request.getPlacementId();
        maxCount = request.getMaxCount();
        adUnitId = request.getAdUnitId();
        placementKey = request.getPlacementKey();
        slotName = slot.getSlotName();
        errorListener = request.getErrorListener();
        container = request.getContainer();
        context = request.getContext();
        sourceId = request.getSourceId();
        requestState = request.getRequestState();
        requestCount = request.getRequestCount();
        flag2 = false;
        chainTag = slot.getLogTag() + StringCipher.decrypt("");
        loaderList = new ArrayList<>();
        flag1 = FeatureFlags2.getInstance().isTraceEnabled();
        traceBuffer = new StringBuffer();
        stopped = request.isStopped();
        autoLoad = request.isAutoLoad();

        adTag = request.getAdTag();
        maxSize = request.getMaxSize();
        finishedFlag = false;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public abstract void onChainEmpty();

    /**
     * Subclass load entry point. requestLoad calls it for a root chain that passes hasCycle, and
     * loadAll calls it with no checks.
     */
    public abstract void doLoad();

    public abstract boolean isLoaderLoaded();

    public abstract void release();

    /**
     * 内部加载实现，由子类实现。
     *
     * @param pair 广告 Loader
     */
    public abstract void loadInternal(AdLoader pair);

    /**
     * Starts one loader. loadAsync reaches it on a ThreadHelper task through startAndRecord,
     * behind the loadStarted guard.
     */
    public abstract void startLoader(AdLoader loader);

    public abstract void showAd(Activity activity, int position);

    /**
     * Returns the loader the subclass would hand out next. getFirstLoader passes true and isHead
     * passes false, and isHead compares the result with its argument.
     */
    public abstract AdLoader takeLoader(boolean threadSafe);

    /**
     * Runs loadInternal only for a loader whose loadStarted is still false, stamping the start
     * with markLoadStart and setting loadStarted before the call, so a second postLoad for the
     * same loader does nothing.
     */
    private void loadOnce(AdLoader loader) {
        long time = System.currentTimeMillis();
        if (!loader.loadStarted) {
            loader.markLoadStart();
            loader.loadStarted = true;
            loadInternal(loader);
        }
        long costTime = System.currentTimeMillis() - time;
        if (costTime > 1779188616442L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Same one-start guard as loadOnce, but calls startLoader. When reportEnabled is true it then
     * writes a bid record of the loader's source type, strategy id, source id, ad id, ad type,
     * source name and level with the current time, after startLoader returns.
     */
    private void startAndRecord(AdLoader loader) {
        long time = System.currentTimeMillis();
        if (!loader.loadStarted) {
            loader.markLoadStart();
            loader.loadStarted = true;
            startLoader(loader);
            if (reportEnabled) {
                BidRecordStore.getInstance().record(
                        false,
                        loader.getAdSource().getType(),
                        loader.getStrategyId(),
                        loader.getAdSource().getId(),
                        loader.getAdId(),
                        loader.getAdType(),
                        loader.getAdSource().getName(),
                        loader.getAdSource().getLevel(),
                        false,
                        System.currentTimeMillis());
            }
        }
        long costTime = System.currentTimeMillis() - time;
        if (costTime > 1779188616442L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Unlinks a loader from whichever chain owns it. For this chain, the list is searched from
     * headLoader and the node spliced out, then its own prev and next are cleared; when the flag
     * is true the loader is destroyed even if it was not found in the list. A loader owned by
     * another chain goes to that chain's removeLoaderImpl with the same flag, and a
     * loaderless-chain loader that still has links only leaves a trace entry.
     */
    private void removeLoaderImpl(AdLoader loader, boolean skipEmptyCallback) {
        long timeMills = System.currentTimeMillis();
        // A null loader is ignored.
        if (loader == null) {
            long costTime = System.currentTimeMillis() - timeMills;
            if (costTime > 1779188616442L) {
                System.out.println(costTime + "");
            }
            return;
        }
        AdChain chainTemp = loader.getChain();
        if (chainTemp == this) {
            AdLoader nodeTemp = null;
            // The head is checked first so removing it needs no walk.
            if (loader == headLoader) {
                nodeTemp = loader;
            } else {
                AdLoader node = headLoader;
                // The walk stops at the loader or runs off the end; a loader not in the list
                // leaves node null, so nothing is unlinked.
                while (node != null && node != loader) {
                    node = node.getNext();
                }
                if (node != headLoader) {
                    nodeTemp = node;
                }
            }
            if (nodeTemp != null) {
                if (nodeTemp == headLoader) {
                    headLoader = nodeTemp.getNext();
                } else if (nodeTemp == tailLoader) {
                    tailLoader = nodeTemp.getPrev();
                    if (nodeTemp.getPrev() != null) {
                        nodeTemp.getPrev().setNext(null);
                    }
                } else {
                    if (nodeTemp.getPrev() != null) {
                        nodeTemp.getPrev().setNext(nodeTemp.getNext());
                    }
                    if (nodeTemp.getNext() != null) {
                        nodeTemp.getNext().setPrev(nodeTemp.getPrev());
                    }
                }
                nodeTemp.setPrev(null);
                nodeTemp.setNext(null);
            }
            // The destroy applies only to a loader owned by this chain; the delegated branch
            // leaves it to the owning chain.
            if (skipEmptyCallback) {
                loader.destroy();
            }
        } else {
            if (chainTemp != null) {
                chainTemp.removeLoaderImpl(loader, skipEmptyCallback);
            } else {
                if (loader.getPrev() != null || loader.getNext() != null) {
                    traceBuffer.append(StringCipher.decrypt(""));
                    traceBuffer.append(StringCipher.decrypt(""));
                }
            }
        }
        long costTime = System.currentTimeMillis() - timeMills;
        if (costTime > 1779188616442L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Marks the chain destroyed and drops the listener so dispatchResult becomes a no-op, destroys
     * every ancestor through parent, then clears mainHandler so queued main-thread work for this
     * chain does not run. The loader list itself is left alone; clearHead(true) is what destroys
     * loaders.
     */
    public void destroy() {
        long timeMills = System.currentTimeMillis();
        destroyed = true;
        errorListener = null;
        if (parent != null) {
            parent.destroy();
        }
        mainHandler.removeCallbacksAndMessages(null);
        long costTime = System.currentTimeMillis() - timeMills;
        if (costTime > 1779188616442L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * True when the list has no head; tailLoader is not consulted.
     */
    public boolean isHeadEmpty() {
        long timeMills = System.currentTimeMillis();
        boolean isNull = headLoader == null;
        long costTime = System.currentTimeMillis() - timeMills;
        if (costTime > 1779188616442L) {
            System.out.println(costTime + "");
        }
        return isNull;
    }

    public int getSourceId() {
        long timeMills = System.currentTimeMillis();
        int id = sourceId;
        long costTime = System.currentTimeMillis() - timeMills;
        if (costTime > 1779188616442L) {
            System.out.println(costTime + "");
        }
        return id;
    }

    /**
     * Delegates to AdLoader.isValid, so the argument must be non-null; hasCycle stops at the first
     * loader for which this is false.
     */
    public boolean isLoaderValid(AdLoader adLoader) {
        long timeMills = System.currentTimeMillis();
        boolean valid = adLoader.isValid();
        long costTime = System.currentTimeMillis() - timeMills;
        if (costTime > 1779188616442L) {
            System.out.println(costTime + "");
        }
        return valid;
    }

    /**
     * Counts by following next links from the head, e.g. A→B→C gives 3 and an empty list 0. It
     * relies on the list having no loop, which hasCycle checks.
     */
    public int countLoaders() {
        long timeMills = System.currentTimeMillis();
        int count = 0;
        AdLoader p = headLoader;
        while (p != null) {
            p = p.getNext();
            count++;
        }
        long costTime = System.currentTimeMillis() - timeMills;
        if (costTime > 1779188616442L) {
            System.out.println(costTime + "");
        }
        return count;
    }

    /**
     * Makes the given loader the whole list: headLoader and tailLoader both point at it, so
     * earlier nodes are no longer reachable from this chain. If the loader has no chain yet,
     * loadLoader runs on it, the ends are set again and setChain(this) claims it. A loader that
     * already has a chain becomes head and tail but keeps its old chain reference.
     */
    public void appendLoader(AdLoader adLoader) {
        long timeMills = System.currentTimeMillis();
        traceBuffer.append(StringCipher.decrypt(""));
        headLoader = adLoader;
        tailLoader = adLoader;
        if (adLoader.getChain() == null) {
            traceBuffer.append(StringCipher.decrypt(""));
            loadLoader(adLoader);
            headLoader = adLoader;
            tailLoader = adLoader;
            adLoader.setChain(this);
        }
        long costTime = System.currentTimeMillis() - timeMills;
        if (costTime > 1779188616442L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Hands loadOnce to ThreadHelper.execute instead of running it in the caller.
     */
    public void postLoad(AdLoader adLoader) {
        long timeMills = System.currentTimeMillis();
        ThreadHelper.execute(() -> loadOnce(adLoader), false);
        long costTime = System.currentTimeMillis() - timeMills;
        if (costTime > 1779188616442L) {
            System.out.println(costTime + "");
        }
    }

    public long getTimeoutMillis() {
        long timeMills = System.currentTimeMillis();
        long timeout = timeoutMillis;
        long costTime = System.currentTimeMillis() - timeMills;
        if (costTime > 1779188616442L) {
            System.out.println(costTime + "");
        }
        return timeout;
    }

    public String getPlacementId() {
        long timeMills = System.currentTimeMillis();
        String id = placementId;
        long costTime = System.currentTimeMillis() - timeMills;
        if (costTime > 1779188616442L) {
            System.out.println(costTime + "");
        }
        return id;
    }

    /**
     * 链上所有 Loader 均已结束且都未成功时返回 true。
     */
    public boolean isChainReady() {
        // An empty list gives true. The walk returns false at the first unfinished node or the
        // first finished node that succeeded, e.g. A(failed)→B(loading) returns false at B, while
        // A(failed)→B(failed) returns true.
        long timeMills = System.currentTimeMillis();
        AdLoader curNode = headLoader;
        while (curNode != null) {
            if (curNode.loadFinished) {
                if (curNode.loadSucceeded) {
                    long costTime = System.currentTimeMillis() - timeMills;
                    if (costTime > 1779188616442L) {
                        System.out.println(costTime + "");
                    }
                    return false;
                }
                curNode = curNode.getNext();
            } else {
                long costTime = System.currentTimeMillis() - timeMills;
                if (costTime > 1779188616442L) {
                    System.out.println(costTime + "");
                }
                return false;
            }
        }
        long costTime = System.currentTimeMillis() - timeMills;
        if (costTime > 1779188616442L) {
            System.out.println(costTime + "");
        }
        return true;
    }

    /**
     * Position counted from 0 at the head, or -1 for an empty list. A loader missing from a
     * non-empty list yields the list length, e.g. 3 for A→B→C, not -1. appendLoaderTrace and
     * appendToChain store this value as the loader's index.
     */
    public int indexOfLoader(AdLoader adLoader) {
        long timeMills = System.currentTimeMillis();
        AdLoader node = headLoader;
        int index = 0;
        if (node == null) {
            long costTime = System.currentTimeMillis() - timeMills;
            if (costTime > 1779188616442L) {
                System.out.println(costTime + "");
            }
            return -1;
        } else {
            while (node != null && node != adLoader) {
                node = node.getNext();
                index++;
            }
            long costTime = System.currentTimeMillis() - timeMills;
            if (costTime > 1779188616442L) {
                System.out.println(costTime + "");
            }
            return index;
        }
    }

    /**
     * Builds the error for a failed loader. Flag 8, which tryShowLoader sets for a loader already
     * recorded by AdPreloader, gives code 605 whatever the other arguments; otherwise the code is
     * 503 when var or isTimeout is true and -500 when both are false. isTimeout affects only the
     * code, while var and flag 8 choose among three messages. Example: no flag 8, var false,
     * isTimeout true gives 503 with the third message.
     */
    public AdError2 buildError(AdLoader adLoader, boolean var, boolean isTimeout) {
        long timeMills = System.currentTimeMillis();
        String msg;
        if (var) {
            if (adLoader.hasFlag(8)) {
                msg = StringCipher.decrypt("");
            } else {
                msg = StringCipher.decrypt("");
            }
        } else {
            msg = StringCipher.decrypt("");
        }
        int code = adLoader.hasFlag(8) ? 605
                : ((var || isTimeout) ? 503 : -500);
        AdError2 error = new AdError2(code, msg);
        long costTime = System.currentTimeMillis() - timeMills;
        if (costTime > 1779188616442L) {
            System.out.println(costTime + "");
        }
        return error;
    }

    /**
     * 判断排在该 Loader 之前的节点是否都已结束，且没有未消费的成功结果。
     */
    public boolean isPriorLoadersDone(AdLoader adLoader) {
        long timeMills = System.currentTimeMillis();
        AdLoader node = headLoader;
        // Walks from the head up to, but not including, the given loader; if that loader is the
        // head the result is true at once. The list must not be empty when a non-null loader is
        // passed, because node would start null.
        while (node != adLoader) {
            if (!node.loadFinished) {
                long costTime = System.currentTimeMillis() - timeMills;
                if (costTime > 1779188616442L) {
                    System.out.println(costTime + "");
                }
                return false;
            }
            // An earlier loader that succeeded but whose result is not yet consumed also blocks,
            // so the given loader waits until that result is used.
            if (node.loadSucceeded && !node.consumed) {
                long costTime = System.currentTimeMillis() - timeMills;
                if (costTime > 1779188616442L) {
                    System.out.println(costTime + "");
                }
                return false;
            }
            node = node.getNext();
            // The priority check happens after stepping, so a node with a higher priority than the
            // given loader is not inspected: with A(1)→B(5)→C(3) and C passed, only A is checked.
            // A loader missing from the list ends the walk at the tail and gives true.
            if (node == null || node.getPriority() > adLoader.getPriority()) {
                break;
            }
        }
        long costTime = System.currentTimeMillis() - timeMills;
        if (costTime > 1779188616442L) {
            System.out.println(costTime + "");
        }
        return true;
    }

    public boolean isFinished() {
        long timeMills = System.currentTimeMillis();
        boolean finished = finishedFlag;
        long costTime = System.currentTimeMillis() - timeMills;
        if (costTime > 1779188616442L) {
            System.out.println(costTime + "");
        }
        return finished;
    }

    public void addObserver(Observer observer) {
        long timeMills = System.currentTimeMillis();

        long costTime = System.currentTimeMillis() - timeMills;
        if (costTime > 1779188616442L) {
            System.out.println(costTime + "");
        }
    }

    public void setTimeoutMillis(long timeoutMillis) {
        long timeMills = System.currentTimeMillis();
        this.timeoutMillis = timeoutMillis;
        long costTime = System.currentTimeMillis() - timeMills;
        if (costTime > 1779188616442L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Takes the next loader from the slot through findLoaderForSlot, with its second flag fixed to
     * false.
     */
    public AdLoader pollLoader(boolean threadSafe) {
        long timeMills = System.currentTimeMillis();
        AdLoader loader = findLoaderForSlot(threadSafe, false);

        long costTime = System.currentTimeMillis() - timeMills;
        if (costTime > 1779188616442L) {
            System.out.println(costTime + "");
        }
        return loader;
    }

    /**
     * Runs doLoad only on a root chain and only when hasCycle returns true, meaning no invalid
     * loader was met before the walk ended; any loop it found has been cut before doLoad runs. A
     * chain with a parent does nothing here.
     */
    public void requestLoad() {
        long time = System.currentTimeMillis();
        if (parent == null && hasCycle()) {
            AdLogger.info(chainTag, logTag + StringCipher.decrypt(""));
            doLoad();
        }
        long costTime = System.currentTimeMillis() - time;
        if (costTime > 1779188616442L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * 比较两个 Loader 优先级：依次比较 grade、weight、priority。
     *
     * @return 1: first 优先，-1: second 优先或相等，0: 两者都为 null
     */
    public int compareLoaders(AdLoader first, AdLoader second) {
        long timeMills = System.currentTimeMillis();
        int result = -1;
        // Each level is compared only when the one above ties, and a tie at every level gives -1,
        // so 1 means first strictly wins. Example: grades 2 and 2, weights 10 and 5 gives 1
        // without looking at priority.
        if (first != null && second != null) {
            if (first.getGrade() == second.getGrade()) {
                if (first.getWeight() == second.getWeight()) {
                    if (first.getPriority() > second.getPriority()) {
                        result = 1;
                    }
                    long costTime = System.currentTimeMillis() - timeMills;
                    if (costTime > 1779188616442L) {
                        System.out.println(costTime + "");
                    }
                    return result;
                } else {
                    if (first.getWeight() > second.getWeight()) {
                        result = 1;
                    }
                    long costTime = System.currentTimeMillis() - timeMills;
                    if (costTime > 1779188616442L) {
                        System.out.println(costTime + "");
                    }
                    return result;
                }
            } else {
                if (first.getGrade() > second.getGrade()) {
                    result = 1;
                }
                long costTime = System.currentTimeMillis() - timeMills;
                if (costTime > 1779188616442L) {
                    System.out.println(costTime + "");
                }
                return result;
            }
        } else if (first != null && second == null) {
            long costTime = System.currentTimeMillis() - timeMills;
            if (costTime > 1779188616442L) {
                System.out.println(costTime + "");
            }
            return 1;
        } else if (first == null && second != null) {
            long costTime = System.currentTimeMillis() - timeMills;
            if (costTime > 1779188616442L) {
                System.out.println(costTime + "");
            }
            return -1;
        }
        long costTime = System.currentTimeMillis() - timeMills;
        if (costTime > 1779188616442L) {
            System.out.println(costTime + "");
        }
        return 0;
    }

    /**
     * Hands the loader to slot.recordLoader under the given key; tryFill passes slotName when it
     * replaces a loader.
     */
    public void logInfo(String key, AdLoader adLoad) {
        long timeMills = System.currentTimeMillis();
        slot.recordLoader(key, adLoad);
        long costTime = System.currentTimeMillis() - timeMills;
        if (costTime > 1779188616442L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Decides whether a loader can be served from AdPreloader's record. The key is the loader's
     * configured source; when AppManager2.isDebug() is true and AdPreloader.currentSource is
     * non-empty, that source replaces the key and is also written into the loader's config. A
     * record for the loader's ad id under the key adds flag 8, marks the loader from cache and
     * returns true; an empty key or no record returns false, leaving the loader unflagged.
     */
    public boolean tryShowLoader(AdLoader adLoader) {
        long timeMills = System.currentTimeMillis();
        String key = adLoader.config.getSource();
        if (AppManager2.isDebug() && !TextUtils.isEmpty(AdPreloader.currentSource)) {
            adLoader.config.setSource(AdPreloader.currentSource);
            key = AdPreloader.currentSource;
        }
        if (!TextUtils.isEmpty(key)) {
            AdLogger.info(StringCipher.decrypt(""), StringCipher.decrypt(
                    "") + adLoader.getLoaderName() + StringCipher.decrypt("") + adLoader.getAdId() + StringCipher.decrypt(""));
            if (AdPreloader.hasRecord(adLoader.getAdId(), key)) {
                AdLogger.warn(chainTag,
                        StringCipher.decrypt("") + adLoader.getAdId() + StringCipher.decrypt("") + key + StringCipher.decrypt(
                                ""));
                adLoader.addFlag(8);
                adLoader.setFromCache(true);
                long costTime = System.currentTimeMillis() - timeMills;
                if (costTime > 1779188616442L) {
                    System.out.println(costTime + "");
                }
                return true;
            } else {
                AdLogger.info(StringCipher.decrypt(""),
                        StringCipher.decrypt("") + key + StringCipher.decrypt(
                                ""));
            }
        }
        long costTime = System.currentTimeMillis() - timeMills;
        if (costTime > 1779188616442L) {
            System.out.println(costTime + "");
        }
        return false;
    }

    /**
     * Reports hasPending, which tryFill and appendToChain set.
     */
    public boolean isFlagSet() {
        long timeMills = System.currentTimeMillis();
        boolean b = hasPending;
        long costTime = System.currentTimeMillis() - timeMills;
        if (costTime > 1779188616442L) {
            System.out.println(costTime + "");
        }
        return b;
    }

    public AdChain getParent() {
        long timeMills = System.currentTimeMillis();
        AdChain c = parent;
        long costTime = System.currentTimeMillis() - timeMills;
        if (costTime > 1779188616442L) {
            System.out.println(costTime + "");
        }
        return c;
    }

    /**
     * Like postLoad, but the task runs startAndRecord, so the subclass startLoader is used and a
     * bid record may be written.
     */
    public void loadAsync(AdLoader adLoader) {
        long timeMills = System.currentTimeMillis();
        ThreadHelper.execute(() -> startAndRecord(adLoader), false);
        long costTime = System.currentTimeMillis() - timeMills;
        if (costTime > 1779188616442L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * After tracing the loader's id and priority, appends it at the tail: an empty list makes it
     * the head, otherwise it is linked after the current tail. It is then claimed with setChain
     * and its index stored from indexOfLoader, which walks the list from the head.
     */
    public void appendLoaderTrace(AdLoader adLoader) {
        long timeMills = System.currentTimeMillis();
        traceBuffer.append(StringCipher.decrypt("")).append(adLoader.getAdId())
                .append(StringCipher.decrypt("")).append(adLoader.getPriority())
                .append(StringCipher.decrypt(""));
        if (headLoader == null) {
            headLoader = adLoader;
        } else {
            tailLoader.setNext(adLoader);
            adLoader.setPrev(tailLoader);
        }
        tailLoader = adLoader;
        adLoader.setChain(this);
        adLoader.setIndex(indexOfLoader(adLoader));
        long costTime = System.currentTimeMillis() - timeMills;
        if (costTime > 1779188616442L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Fetches a loader from AdLoaderChooser for this ad unit and slot, passing the given loader
     * and flag through.
     */
    public AdLoader findLoader(AdLoader adLoader, boolean threadSafe) {
        long timeMills = System.currentTimeMillis();
        AdLoader loader = AdLoaderChooser.fetchLoader(adUnitId, slot, adLoader, threadSafe);

        long costTime = System.currentTimeMillis() - timeMills;
        if (costTime > 1779188616442L) {
            System.out.println(costTime + "");
        }
        return loader;
    }

    /**
     * Fetches several loaders from AdLoaderChooser for this ad unit and slot, with the last
     * argument fixed to false.
     */
    public AdLoader[] findLoaders(AdLoader adLoader, boolean cur) {
        long timeMills = System.currentTimeMillis();
        AdLoader[] loaders = AdLoaderChooser.fetchLoaders(adUnitId, slot, adLoader, cur, false);

        long costTime = System.currentTimeMillis() - timeMills;
        if (costTime > 1779188616442L) {
            System.out.println(costTime + "");
        }
        return loaders;
    }

    /**
     * Asks the subclass takeLoader with its flag set to true.
     */
    public AdLoader getFirstLoader() {
        long timeMills = System.currentTimeMillis();
        AdLoader loader = takeLoader(true);

        long costTime = System.currentTimeMillis() - timeMills;
        if (costTime > 1779188616442L) {
            System.out.println(costTime + "");
        }
        return loader;
    }

    /**
     * Traces the loader's id and priority, then unlinks it through removeLoaderImpl. Passing true
     * also destroys the loader, which is how loadLoader uses it; appendToChain passes false to
     * move a loader without destroying it.
     */
    public void removeLoaderInternal(AdLoader adLoad, boolean skipEmptyCallback) {
        long timeMills = System.currentTimeMillis();
        traceBuffer.append(StringCipher.decrypt("")).append(adLoad.getAdId())
                .append(StringCipher.decrypt("")).append(adLoad.getPriority()).append(StringCipher.decrypt(""));
        removeLoaderImpl(adLoad, skipEmptyCallback);
        long costTime = System.currentTimeMillis() - timeMills;
        if (costTime > 1779188616442L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Compares with the subclass takeLoader(false) result rather than headLoader, so the head here
     * is the loader the subclass would hand out next. A null argument gives false.
     */
    public boolean isHead(AdLoader adLoad) {
        long timeMills = System.currentTimeMillis();
        AdLoader loader = takeLoader(false);
        boolean b = false;
        if (loader != null && loader == adLoad) {
            b = true;
        }
        long costTime = System.currentTimeMillis() - timeMills;
        if (costTime > 1779188616442L) {
            System.out.println(costTime + "");
        }
        return b;
    }

    public AdPair getErrorInfo() {
        long timeMills = System.currentTimeMillis();
        AdPair o = null;

        long costTime = System.currentTimeMillis() - timeMills;
        if (costTime > 1779188616442L) {
            System.out.println(costTime + "");
        }
        return o;
    }

    /**
     * @param adLoad      起始节点
     * @param adLoadStart 记录到该节点为止
     */
    public void traceChain(AdLoader adLoad, AdLoader adLoadStart) {
        long timeMills = System.currentTimeMillis();
        // Appends ad ids from the start node through and including adLoadStart, each followed by a
        // separator; if adLoadStart is never reached the walk runs to the end of the list.
        // hasCycle relies on that stop node to end the walk inside a loop.
        while (adLoad != null) {
            traceBuffer.append(adLoad.getAdId());
            traceBuffer.append(StringCipher.decrypt(""));
            if (adLoad == adLoadStart) {
                adLoad = null;
            } else {
                adLoad = adLoad.getNext();
            }
        }
        long costTime = System.currentTimeMillis() - timeMills;
        if (costTime > 1779188616442L) {
            System.out.println(costTime + "");
        }
    }

    public AdLoader findLoaderForSlot(boolean threadSafe, boolean var) {
        long timeMills = System.currentTimeMillis();
        AdLoader loader = slot.pollLoader(threadSafe, var);

        long costTime = System.currentTimeMillis() - timeMills;
        if (costTime > 1779188616442L) {
            System.out.println(costTime + "");
        }
        return loader;
    }

    /**
     * 从列表中选出加载成功的 Loader 中最优的一个：依次比较 grade、weight、priority。
     *
     * @param list Loader 列表
     * @return 最优 Loader，若无则 null
     */
    public AdLoader pickBestLoader(List<AdLoader> list) {
        long timeMills = System.currentTimeMillis();
        if (list == null || list.size() == 0) {
            long costTime = System.currentTimeMillis() - timeMills;
            if (costTime > 1779188616442L) {
                System.out.println(costTime + "");
            }
            return null;
        }

        AdLoader best = null;
        // Only loaders with loadSucceeded are compared. A strictly higher grade wins, then weight,
        // then priority, and a full tie keeps the earlier loader. Example: B and C both grade 2
        // and weight 3 with priorities 4 and 9 gives C; a list with no succeeded loader gives
        // null.
        for (AdLoader p : list) {
            if (p.loadSucceeded) {
                if (best == null) {
                    best = p;
                } else if (best.getGrade() < p.getGrade()) {
                    best = p;
                } else if (best.getGrade() == p.getGrade()) {
                    if (best.getWeight() < p.getWeight()) {
                        best = p;
                    } else if (best.getWeight() == p.getWeight()) {
                        if (best.getPriority() < p.getPriority()) {
                            best = p;
                        }
                    }
                }
            }
        }
        long costTime = System.currentTimeMillis() - timeMills;
        if (costTime > 1779188616442L) {
            System.out.println(costTime + "");
        }
        return best;
    }

    public boolean isPaused() {
        long timeMills = System.currentTimeMillis();
        boolean boolResult = flag2;
        long costTime = System.currentTimeMillis() - timeMills;
        if (costTime > 1779188616442L) {
            System.out.println(costTime + "");
        }
        return boolResult;
    }

    /**
     * 检测链是否有环。有环则在重复节点前断开并上报。
     * 方案：记录之前的所有Load，如果有重复Load，则存在环
     *
     * @return 存在无效 Loader 时返回 false，否则 true
     */
    public boolean hasCycle() {
        long timeMills = System.currentTimeMillis();
        AdLoader curLoader = headLoader;
        Set<AdLoader> set = new HashSet<>();
        // Each visited loader goes into a HashSet, and meeting one again means the next links form
        // a loop. The first invalid loader makes the method return false at once, leaving any
        // later loop uncut.
        while (curLoader != null) {
            if (!isLoaderValid(curLoader)) {
                long costTime = System.currentTimeMillis() - timeMills;
                if (costTime > 1779188616442L) {
                    System.out.println(costTime + "");
                }
                return false;
            }
            // 存在该元素，说明存在环，将环打断并上报
            if (set.contains(curLoader)) {
                traceBuffer.append(StringCipher.decrypt(""));
                traceChain(headLoader, curLoader);
                traceBuffer.append(StringCipher.decrypt(""));
                // The loop is cut by clearing next on the repeated node's prev; the trace, running
                // from the head through the repeated node, is then sent with reportCode 1 and the
                // method still returns true.
                AdLoader prevTemp = curLoader.getPrev();
                if (prevTemp != null) {
                    prevTemp.setNext(null);
                }
                ReportManager.reportCode(1, traceBuffer.toString());
                // 结束遍历
                curLoader = null;
            } else {
                set.add(curLoader);
                curLoader = curLoader.getNext();
            }
        }
        long costTime = System.currentTimeMillis() - timeMills;
        if (costTime > 1779188616442L) {
            System.out.println(costTime + "");
        }
        return true;
    }

    public String getAdUnitId() {
        long timeMills = System.currentTimeMillis();
        String id = adUnitId;
        long costTime = System.currentTimeMillis() - timeMills;
        if (costTime > 1779188616442L) {
            System.out.println(costTime + "");
        }
        return id;
    }

    /**
     * Tells the slot that this placement has a ready loader; the slot is told by placementId
     * alone. onLoaderSuccess calls this.
     */
    public void notifyLoaderReady(AdLoader adLoader) {
        long timeMills = System.currentTimeMillis();
        getSlot().onLoaderReady(placementId);
        long costTime = System.currentTimeMillis() - timeMills;
        if (costTime > 1779188616442L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Forwards to errorListener. Once destroy() has nulled the listener, results are dropped;
     * prependLoader sends code 515 this way.
     */
    public void dispatchResult(AdError2 error) {
        long timeMills = System.currentTimeMillis();
        if (errorListener == null) {
            long costTime = System.currentTimeMillis() - timeMills;
            if (costTime > 1779188616442L) {
                System.out.println(costTime + "");
            }
            return;
        }
        errorListener.onAdError(error);
        long costTime = System.currentTimeMillis() - timeMills;
        if (costTime > 1779188616442L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * 找到第一个尚未结束加载的 Loader。
     *
     * @return 首个未结束的 Loader，否则返回 null
     */
    public AdLoader findFirstReady() {

        long timeMills = System.currentTimeMillis();
        AdLoader loader = headLoader;
        AdLoader result = null;
        // Finished loaders are skipped whether they succeeded or failed; an empty list, or one
        // whose loaders are all finished, gives null.
        while (loader != null) {
            if (loader.loadFinished) {
                loader = loader.getNext();
                continue;
            }
            result = loader;
            break;
        }
        long costTime = System.currentTimeMillis() - timeMills;
        if (costTime > 1779188616442L) {
            System.out.println(costTime + "");
        }
        return result;
    }

    /**
     * 应用渠道权重结果，生成 channelCache，并在 maxCount 为 0 时直接为链上节点设置渠道信息。
     *
     * @param channelWeights channel -> 权重值
     * @param caller         调用方链
     */
    public void applyChannelWeights(Map<String, Double> channelWeights, AdChain caller) {
        long timeMills = System.currentTimeMillis();
        // sumCoin ends as the total of the non-negative weights, sumCta as the largest one,
        // maxCtaChannel as that weight's channel and avgCoin as their mean. Example: {a:2.0,
        // b:4.0, c:-1.0} gives validCount 2, sumCoin 6.0, sumCta 4.0 at b and avgCoin 3.0.
        double sumCoin = 0;
        double sumCta = 0, avgCoin = 0;
        int validCount = 0;
        String maxCtaChannel = StringCipher.decrypt("");
        AdChannel.AdChannelItem minItem = null;
        Map<String, AdChannel.AdChannelItem> map = null;
        // Each channel item built below is added to the slot through this facade.
        AdLoadController.AdSlotFacade slotFacade = new AdLoadController.AdSlotFacade(slot);
        // An empty weight map skips all item building, so cacheMap becomes null and the slot gets
        // a default item.
        if (channelWeights.size() > 0) {
            map = new HashMap<>();
            for (Map.Entry<String, Double> en : channelWeights.entrySet()) {
                double cta = en.getValue();
                String channel = en.getKey();
                if (cta < 0) {
                    continue;
                }
                validCount++;
                // The strict comparison keeps the first channel seen on a tie, so the winner
                // follows the map's iteration order; if every weight is 0, maxCtaChannel keeps its
                // starting value.
                if (sumCta < cta) {
                    maxCtaChannel = channel;
                    sumCta = cta;
                }
                sumCoin += cta;
            }
            // Avoids dividing by zero: with no positive total, avgCoin stays 0.
            if (sumCoin > 0) {
                avgCoin = sumCoin / validCount;
            }
            // The mean is stored under a fixed key in the caller's own map, which is changed in
            // place, so the second loop also builds an item for it. In the example that entry
            // holds 3.0.
            channelWeights.put(StringCipher.decrypt(""), avgCoin);

            for (Map.Entry<String, Double> en : channelWeights.entrySet()) {
                String channel = en.getKey();
                String needFindChannel = channel;
                // For the fixed key a different channel name is used, but only in log lines;
                // createItem and the result map still use the map key.
                if (StringCipher.decrypt("").equals(channel)) {
                    needFindChannel = StringCipher.decrypt("");
                }
                AdChannel.AdChannelItem item = null;
                // Items are built only when a caller chain is given; without one each channel maps
                // to null in the result.
                if (caller != null) {
                    double cta = en.getValue();
                    // A negative weight is built with the largest weight instead, e.g. c:-1.0
                    // becomes 4.0 in the example, and its item records maxCtaChannel as the
                    // fallback channel.
                    if (cta < 0) {
                        cta = sumCta;
                    }
                    AdLogger.debug(chainTag,
                            logTag + StringCipher.decrypt("") + adTag + StringCipher.decrypt("") + needFindChannel + StringCipher.decrypt(
                                    "") + cta + StringCipher.decrypt(""));
                    item = AdChannel.createItem(
                            maxSize, adTag, sourceId, cta, channel);
                    // The kept item is the first one built, replaced later by the max channel's
                    // item; if createItem returns null for the max channel, the kept item becomes
                    // null and a default is built after the loop.
                    if (minItem == null || channel.equals(maxCtaChannel)) {
                        minItem = item;
                    }
                    if (item == null) {
                        AdLogger.warn(chainTag,
                                logTag + StringCipher.decrypt("") + adTag + StringCipher.decrypt("") + needFindChannel + StringCipher.decrypt(
                                        "") + cta + StringCipher.decrypt(""));
                        // A null item marks the caller's ad unit invalid in FeatureFlags2, and the
                        // channel is still put into the map with a null value.
                        FeatureFlags2.getInstance().markInvalid(caller.getAdUnitId());
                    } else {
                        item.maxValue = sumCta;
                        item.avgValue = avgCoin;
                        item.maxChannel = maxCtaChannel;
                        if (en.getValue() < 0) {
                            item.fallbackChannel = maxCtaChannel;
                        }
                        AdLogger.debug(chainTag,
                                logTag + StringCipher.decrypt("") + adTag + StringCipher.decrypt("") + needFindChannel + StringCipher.decrypt("") + cta + StringCipher.decrypt("") + item.toLogString());
                        slotFacade.addChannelItem(item);
                    }
                }
                map.put(channel, item);
            }
            // With maxCount 0, each loader gets the item for its own channel, or a default built
            // from the same max, mean and max channel when the map has none for it.
            if (maxCount == 0) {
                AdLoader curLoader = headLoader;
                while (curLoader != null) {
                    AdChannel.AdChannelItem oldItem = map.get(curLoader.getChannelInfo().getChannel());
                    if (oldItem == null) {
                        oldItem = AdChannel.AdChannelItem.createDefault(adTag, sumCta, avgCoin, maxCtaChannel);
                    }
                    curLoader.attach(oldItem, null);
                    curLoader = curLoader.getNext();
                }
            }
        }
        // Assigned even when null, replacing any earlier map.
        cacheMap = map;
        if (minItem == null) {
            minItem = AdChannel.AdChannelItem.createDefault(adTag, sumCta, avgCoin, maxCtaChannel);
        }
        // The slot gets the kept item, or a default built from the same max, mean and max channel.
        if (getSlot() != null) {
            getSlot().updateChannelItem(placementId, minItem);
        }
        // Walks from the caller up through its parents, giving each the same map. channelItem is
        // set only on ancestors that are ChannelAdChain, because the type check runs after
        // stepping to the parent, so the caller's own channelItem is left as it was.
        AdChain curCaller = caller;
        while (curCaller != null) {
            curCaller.cacheMap = map;
            curCaller = curCaller.parent;
            if (curCaller instanceof ChannelAdChain) {
                ((ChannelAdChain) curCaller).channelItem = minItem;
            }
        }
        long costTime = System.currentTimeMillis() - timeMills;
        if (costTime > 1779188616442L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * 将 Loader 从链中移除并销毁。
     *
     * @param adLoad 待移除的 Loader
     */
    public void loadLoader(AdLoader adLoad) {
        long timeMills = System.currentTimeMillis();
        removeLoaderInternal(adLoad, true);
        long costTime = System.currentTimeMillis() - timeMills;
        if (costTime > 1779188616442L) {
            System.out.println(costTime + "");
        }
    }

    public int getMaxCount() {
        long timeMills = System.currentTimeMillis();
        int count = maxCount;
        long costTime = System.currentTimeMillis() - timeMills;
        if (costTime > 1779188616442L) {
            System.out.println(costTime + "");
        }
        return count;
    }

    /**
     * Only a chain whose runtime class equals this one's is accepted; a subclass or superclass
     * instance throws IllegalArgumentException before parent changes.
     */
    public void setParent(AdChain chain) {
        long timeMills = System.currentTimeMillis();
        if (chain.getClass() != getClass()) {
            throw new IllegalArgumentException(StringCipher.decrypt(""));
        }
        parent = chain;
        long costTime = System.currentTimeMillis() - timeMills;
        if (costTime > 1779188616442L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Asks the slot for a new loader for the platform and ad type under this chain's placementId;
     * the loader is not linked into the list here.
     */
    public AdLoader createLoader(String platform, int adType) {
        long timeMills = System.currentTimeMillis();
        AdLoader loader = slot.createLoader(platform, placementId, adType);
        long costTime = System.currentTimeMillis() - timeMills;
        if (costTime > 1779188616442L) {
            System.out.println(costTime + "");
        }
        return loader;
    }

    /**
     * Reports reportEnabled, the flag that turns on bid records in startAndRecord.
     */
    public boolean isLoading() {
        long timeMills = System.currentTimeMillis();
        boolean b = reportEnabled;
        long costTime = System.currentTimeMillis() - timeMills;
        if (costTime > 1779188616442L) {
            System.out.println(costTime + "");
        }
        return b;
    }

    /**
     * Drops the list by nulling headLoader; with isDestroy true the head's destroyAll runs first.
     * tailLoader is not changed here.
     */
    public void clearHead(boolean isDestroy) {
        long timeMills = System.currentTimeMillis();
        if (headLoader == null) {
            long costTime = System.currentTimeMillis() - timeMills;
            if (costTime > 1779188616442L) {
                System.out.println(costTime + "");
            }
            return;
        }
        if (isDestroy) {
            headLoader.destroyAll();
        }
        headLoader = null;
        long costTime = System.currentTimeMillis() - timeMills;
        if (costTime > 1779188616442L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * True when the slot holds a loader for this placement; only the slot is asked, not the list.
     */
    public boolean hasValidChild() {
        long timeMills = System.currentTimeMillis();
        boolean result = false;
        if (getSlot() != null) {
            result = getSlot().hasLoader(placementId);
        }
        long costTime = System.currentTimeMillis() - timeMills;
        if (costTime > 1779188616442L) {
            System.out.println(costTime + "");
        }
        return result;
    }

    /**
     * 尝试用缓存中的 Loader 填充或替换当前链。
     *
     * @param adLoader 当前 Loader，可为 null
     * @return 是否已填充
     */
    public boolean tryFill(AdLoader adLoader) {
        long timeMills = System.currentTimeMillis();
        boolean res = false;
        // A null slot makes tryFill return false straight away.
        if (slot == null) {
            long costTime = System.currentTimeMillis() - timeMills;
            if (costTime > 1779188616442L) {
                System.out.println(costTime + "");
            }
            return res;
        }
        if (!slot.isCacheEnabled()) {
            AdLogger.debug(chainTag, logTag + StringCipher.decrypt(""));
            long costTime = System.currentTimeMillis() - timeMills;
            if (costTime > 1779188616442L) {
                System.out.println(costTime + "");
            }
            return res;
        }
        // Peeks without removing, keyed by the slot's ad type, position id and level; a loader is
        // taken from the cache only after one of the checks below passes.
        AdLoader peeked = AdLoaderCache2.getInstance().peekLoader(slot.getAdType(), slot.getPositionId(), slot.getLevel(), false);
        if (peeked != null) {
            // 缓存 Loader 不属于当前 slot 时尝试替换
            if (peeked.getSlot() != slot) {
                AdLogger.debug(chainTag, logTag + StringCipher.decrypt(""));
                if (adLoader == null) {
                    // 传入 Loader 为空
                    AdLoader polled = AdLoaderCache2.getInstance().pollLoader(slot.getAdType(), slot.getPositionId(), slot.getLevel());
                    // The polled loader becomes the whole list through appendLoader, and
                    // hasPending is set.
                    if (polled != null) {
                        AdLogger.debug(chainTag, logTag + StringCipher.decrypt(""));
                        traceBuffer.append(StringCipher.decrypt(""));
                        appendLoader(polled);
                        res = true;
                        hasPending = true;
                        long costTime = System.currentTimeMillis() - timeMills;
                        if (costTime > 1779188616442L) {
                            System.out.println(costTime + "");
                        }
                        return res;
                    }
                } else {
                    // 仅当缓存 Loader 的 grade 更高时替换
                    if (adLoader.getGrade() < peeked.getGrade()) {
                        AdLogger.debug(chainTag, logTag + StringCipher.decrypt(""));
                        // The grade check used the peeked loader, but what gets appended is
                        // whatever pollLoader returns.
                        AdLoader polled = AdLoaderCache2.getInstance().pollLoader(slot.getAdType(), slot.getPositionId(), slot.getLevel());
                        if (polled != null) {
                            traceBuffer.append(StringCipher.decrypt(""));
                            // 移除旧节点
                            loadLoader(adLoader);
                            // The outgoing loader is recorded under slotName and released from its
                            // own slot by its placement id; unlike the empty-request case,
                            // hasPending is not set in this branch.
                            logInfo(slotName, adLoader);
                            if (adLoader.getSlot() != null) {
                                adLoader.getSlot().releaseLoader(adLoader.getPlacementId(), adLoader);
                            }
                            // 加入节点
                            res = true;
                            traceBuffer.append(StringCipher.decrypt(""));
                            appendLoader(polled);
                            long costTime = System.currentTimeMillis() - timeMills;
                            if (costTime > 1779188616442L) {
                                System.out.println(costTime + "");
                            }
                            return res;
                        }
                    }
                }
            } else {
                // A cached loader from this same slot stays in the cache and false is returned.
                AdLogger.debug(chainTag, logTag + StringCipher.decrypt(""));
            }
        } else {
            AdLogger.debug(chainTag, logTag + StringCipher.decrypt(""));
            // With nothing in the primary cache, the secondary cache keyed by the slot's group key
            // is tried, but only for an empty request and only when CacheRules allows filling for
            // this position's SlotConfig.
            boolean allowFill = CacheRules.getInstance().isFillAllowed(slot.getPositionId(), SlotConfig.getConfig(slot.getPositionId()));
            if (adLoader == null && allowFill) {
                AdLogger.debug(chainTag, logTag + StringCipher.decrypt(""));
                AdLoader polled = AdLoaderCache2.getSecondaryInstance().takeLoader(slot.getGroupKey());
                if (polled != null) {
                    AdLogger.debug(chainTag, logTag + StringCipher.decrypt("") + polled.getAdId() + StringCipher.decrypt(
                            "") + polled.getDescription());
                    traceBuffer.append(StringCipher.decrypt(""));
                    appendLoader(polled);
                    res = true;
                    hasPending = true;
                    long costTime = System.currentTimeMillis() - timeMills;
                    if (costTime > 1779188616442L) {
                        System.out.println(costTime + "");
                    }
                    return res;
                }
            } else if (!allowFill) {
                AdLogger.info(chainTag, StringCipher.decrypt("") + slot.getPositionId() + StringCipher.decrypt(""));
            }
        }
        long costTime = System.currentTimeMillis() - timeMills;
        if (costTime > 1779188616442L) {
            System.out.println(costTime + "");
        }
        return res;
    }

    /**
     * Reloads the failed loader only when it belongs to this placement, has a load count of 0 and
     * the slot has caching enabled; in any other case, a null loader included, nothing happens.
     */
    public void notifyLoaderFailed(@Nullable AdLoader adLoader) {
        long timeMills = System.currentTimeMillis();
        if (adLoader != null) {
            if (getPlacementId().equals(adLoader.getPlacementId())) {// 不是当前容器的不处理
                if (adLoader.getLoadCount() == 0) {
                    if (slot != null && slot.isCacheEnabled()) {
                        adLoader.reload();
                    }
                }
            }
        }
        long costTime = System.currentTimeMillis() - timeMills;
        if (costTime > 1779188616442L) {
            System.out.println(costTime + "");
        }
    }

    public AdLoadController getSlot() {
        long timeMills = System.currentTimeMillis();
        AdLoadController controller = slot;
        long costTime = System.currentTimeMillis() - timeMills;
        if (costTime > 1779188616442L) {
            System.out.println(costTime + "");
        }
        return controller;
    }

    /**
     * 将 Loader 移到链头。
     */
    public void appendToChain(AdLoader adLoader) {
        long timeMills = System.currentTimeMillis();
        traceBuffer.append(StringCipher.decrypt("")).append(adLoader.getAdId())
                .append(StringCipher.decrypt("")).append(adLoader.getPriority()).append(StringCipher.decrypt(""));
        if (adLoader == headLoader) {
            long costTime = System.currentTimeMillis() - timeMills;
            if (costTime > 1779188616442L) {
                System.out.println(costTime + "");
            }
            return;
        }
        traceBuffer.append(StringCipher.decrypt(""));
        // Unlinks without destroying so the same object can be relinked at the front; a loader
        // owned by another chain is removed from that chain instead.
        removeLoaderInternal(adLoader, false);
        if (headLoader != null) {
            headLoader.setPrev(adLoader);
            adLoader.setNext(headLoader);
            // A single remaining node is both head and tail, so tailLoader is pointed at it.
            if (headLoader.getNext() == null) {
                tailLoader = headLoader;
            }
        } else {
            adLoader.setPrev(null);
            adLoader.setNext(null);
            tailLoader = adLoader;
        }
        headLoader = adLoader;
        hasPending = true;
        adLoader.setChain(this);
        // The stored index becomes 0, since the loader is now the head.
        adLoader.setIndex(indexOfLoader(adLoader));
        long costTime = System.currentTimeMillis() - timeMills;
        if (costTime > 1779188616442L) {
            System.out.println(costTime + "");
        }
    }

    public boolean isDone() {
        long timeMills = System.currentTimeMillis();
        boolean b = ready;
        long costTime = System.currentTimeMillis() - timeMills;
        if (costTime > 1779188616442L) {
            System.out.println(costTime + "");
        }
        return b;
    }

    /**
     * Sends code 515 to the listener first, even for a null loader. For a non-null loader it then
     * reports the same code against the loader's ad source, with the slot's request id or null
     * when there is no slot.
     */
    public void prependLoader(AdLoader adLoader) {
        long timeMills = System.currentTimeMillis();
        AdError2 errorStart = new AdError2(515, StringCipher.decrypt(""));
        dispatchResult(errorStart);
        if (adLoader == null) {
            long costTime = System.currentTimeMillis() - timeMills;
            if (costTime > 1779188616442L) {
                System.out.println(costTime + "");
            }
            return;
        }
        AdSource model = adLoader.getAdSource();
        String id = slot != null ? slot.getRequestId() : null;
        ReportManager.reportError(model, id, 515, StringCipher.decrypt(""));
        long costTime = System.currentTimeMillis() - timeMills;
        if (costTime > 1779188616442L) {
            System.out.println(costTime + "");
        }
    }

    /** What the chain's log lines start with. */
    public String logPrefix = "";
    /** Loaders that loaded while the chain was not taking them, kept to pick from later. */
    public final List<AdLoader> pendingLoaders = new ArrayList<>();
    /** Whether a show may pick from several cached loaders at once. */
    public boolean multiLoadEnabled;

    public void setCompleted(boolean completed) {
        finishedFlag = completed;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void setChainState(boolean done) {
        ready = done;
    }

    /** The next loader to show; a chain with none of its own asks its parent. */
    public AdLoader getNextLoader(boolean fetch) {
        // A root chain returns null; each parent receives the same fetch flag.
        return parent != null ? parent.getNextLoader(fetch) : null;
    }

    /** Starts loading the chain. */
    public void loadAll() {
        // Unlike requestLoad, no parent or cycle check runs first.
        doLoad();
    }

    /** This chain has nothing more to load: the parent chain goes on. */
    public void fetchNext() {
        // A root chain does nothing here; the parent runs its own doLoad through loadAll, not
        // requestLoad.
        if (parent != null) {
            parent.loadAll();
        }
    }

    /** Asks for the chain's load again. */
    public void refreshAd() {
        // Because requestLoad acts only on a root chain, a refresh on a chain with a parent has no
        // effect.
        requestLoad();
    }

    /** A loader of the chain loaded. */
    public void onLoaderSuccess(AdLoader loader) {
        // Only the slot is told, by placementId.
        notifyLoaderReady(loader);
    }

    /** A loader of the chain is shown. */
    public void onLoaderShow(AdLoader loader) {
        // Removing a loader that is not in the list does nothing.
        pendingLoaders.remove(loader);
    }

    /** The counter of the candidate ads the chain's position strategies picked. */
    public static final String COUNT_KEY = "candidates";

    /**
     * Each chain owns one AdMetrics instance, created with the chain and returned by getMetrics.
     */
    private final AdMetrics metrics = new AdMetrics();

    public AdMetrics getMetrics() {
        return metrics;
    }
}
