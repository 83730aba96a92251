/*
 * Caches ad loaders per slot key. Each slot is a ConcurrentSkipListSet of ExpiringLoader wrappers,
 * and every query reads those entries in the set's own order. Loaders enter through addLoader or
 * storeSlot, which may trim a slot to a configured limit with pruneSlot. They leave through
 * removeLoader, clearSlot or filterValid, which drops timed-out, flagged and destroyed entries and
 * reports each one. Read paths such as selectBestLoader, selectLoaders, countLoaders and
 * hasLoaderMatching call filterValid first, so reading a slot also changes it; selectLoader then
 * breaks ties among equal-eCPM loaders in favour of the requested slot id and source tag. A nested
 * holder supplies one process-wide queue, store, source and policy.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * Declared abstract, so instances come only from subclasses; the slot map and flags below are per
 * instance, while the CacheHolder instances are shared by the whole process.
 */
public abstract class AdLoaderCache2 {
    /**
     * Maps each slot key to the live loader set for that slot. Methods hand these sets out and
     * change them in place, so whatever getSlotSet, getSetOf or getAllSets returned sees later
     * changes. A key can stay in the map with an empty set after clearSlot, so containsKey alone
     * does not prove loaders exist. ConcurrentHashMap rejects null keys, so a null slot key that
     * reaches containsKey or get throws NullPointerException.
     */
    public final Map<String, ConcurrentSkipListSet<ExpiringLoader>> slotCache = new ConcurrentHashMap<>();

    /**
     * Tag used by every log call that passes this.logTag; the named constructor appends a suffix
     * built from the name, so instances can be told apart in the logs.
     */
    public String logTag = StringCipher.encrypt("");
    /**
     * When true, pruneSlot returns at once and slots grow without the size limit; no other method
     * reads this flag.
     */
    public boolean disabled = false;

    /**
     * Trims a slot once it holds more entries than FeatureFlags2's max loader count. Entries that
     * are not busy, or are busy but ready or destroyed, are always kept; only busy, unexpired,
     * unready loaders compete for the limited places, and busy timed-out ones are removed.
     * adLoader is the reference whose controller decides whether an over-limit loader is still
     * held; when it is null, the first entry's loader is used. Each removed loader goes to
     * reportLoader together with the loader that headed the set.
     */
    private void pruneSlot(ConcurrentSkipListSet<ExpiringLoader> concurrentSkipListSet, AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        if (disabled) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616465L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // An empty set has nothing to trim, and returning here also keeps first() below from
        // throwing NoSuchElementException.
        if (concurrentSkipListSet == null || concurrentSkipListSet.size() < 1) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616465L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        if (adLoader == null) {
            adLoader = concurrentSkipListSet.first().adLoader;
        }
        // The limit is compared against the whole set first. A set at or below it is left
        // untouched, timed-out entries included; with a limit of 3 and 3 entries, nothing is
        // removed even if one has timed out.
        int maxLoaders = FeatureFlags2.getInstance().getMaxLoaders();
        if (concurrentSkipListSet.size() <= maxLoaders) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616465L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // Collects every surviving entry; entries not collected here are removed from the live set
        // inside the loop.
        ConcurrentSkipListSet<ExpiringLoader> concurrentSkipListSet2 = new ConcurrentSkipListSet<>();
        AdLogger.logDebug(StringCipher.encrypt(""), StringCipher.encrypt("") + maxLoaders + StringCipher.encrypt("") + concurrentSkipListSet.size());
        // Captured before any removal, so each reportLoader call below receives the loader that
        // headed the set when pruning began.
        ExpiringLoader expiringLoader = concurrentSkipListSet.first();
        ArrayList<ExpiringLoader> arrayList = new ArrayList<>();
        // Removing from a ConcurrentSkipListSet while iterating it is allowed, because its
        // iterator is weakly consistent and does not throw ConcurrentModificationException.
        for (ExpiringLoader expiringLoader2 : concurrentSkipListSet) {
            AdLoader adLoader2 = expiringLoader2.adLoader;
            // A loader that is not busy is kept unconditionally and never counts against the
            // limit.
            if (!adLoader2.isBusy()) {
                concurrentSkipListSet2.add(expiringLoader2);
            } else {
                // A busy entry past its time limit is dropped even though it might have fitted
                // under the limit.
                boolean isTimedOut = expiringLoader2.isTimedOut();
                if (isTimedOut) {
                    boolean removed = concurrentSkipListSet.remove(expiringLoader2);
                    AdLogger.logDebug(StringCipher.encrypt(""), StringCipher.encrypt("") + adLoader2.getSlotId() + StringCipher.encrypt("") + adLoader2.getKey() + StringCipher.encrypt("") + adLoader2.getEcpm() + StringCipher.encrypt("") + removed + StringCipher.encrypt("") + Integer.toHexString(expiringLoader2.hashCode()));
                    reportLoader(adLoader2, expiringLoader.adLoader);
                } else {
                    // Only busy, unexpired loaders with no ready ads that are not destroyed become
                    // candidates; other busy loaders are kept outright.
                    if (adLoader2.getReadyCount() == 0 && !adLoader2.isDestroyed()) {
                        arrayList.add(expiringLoader2);
                    } else {
                        concurrentSkipListSet2.add(expiringLoader2);
                    }
                }
            }
        }
        // Orders candidates by score, highest first; on equal scores the entry with the larger
        // createdAt comes first. Example: scores 9 (created 10), 9 (created 20) and 5 sort as
        // 9/20, 9/10, 5.
        Collections.sort(arrayList, (expiringLoader3, expiringLoader4) -> {
            long compareStart = System.currentTimeMillis();
            double score = expiringLoader3.adLoader.getScore();
            double score2 = expiringLoader4.adLoader.getScore();
            if (score > score2) {
                long compareElapsed = System.currentTimeMillis() - compareStart;
                if (compareElapsed > 1779188616465L) {
                    System.out.println(compareElapsed + "");
                }
                return -1;
            }
            if (expiringLoader3.adLoader.getScore() < expiringLoader4.adLoader.getScore()) {
                long compareElapsed = System.currentTimeMillis() - compareStart;
                if (compareElapsed > 1779188616465L) {
                    System.out.println(compareElapsed + "");
                }
                return 1;
            }
            if (expiringLoader3.getCreatedAt() <= expiringLoader4.getCreatedAt()) {
                long compareElapsed = System.currentTimeMillis() - compareStart;
                if (compareElapsed > 1779188616465L) {
                    System.out.println(compareElapsed + "");
                }
                return 1;
            } else {
                long compareElapsed = System.currentTimeMillis() - compareStart;
                if (compareElapsed > 1779188616465L) {
                    System.out.println(compareElapsed + "");
                }
                return -1;
            }

        });
        AdLogger.logDebug(StringCipher.encrypt(""), StringCipher.encrypt("") + arrayList.size());
        // When the candidates fit under the limit, all are kept. Otherwise the first maxLoaders in
        // sorted order are kept and the rest are dropped unless protected.
        if (arrayList.size() <= maxLoaders) {
            concurrentSkipListSet2.addAll(arrayList);
        } else {
            int rank = 0;
            for (ExpiringLoader expiringLoader5 : arrayList) {
                rank++;
                if (rank <= maxLoaders) {
                    concurrentSkipListSet2.add(expiringLoader5);
                } else {
                    AdLoader adLoader3 = expiringLoader5.adLoader;
                    // An over-limit loader survives when the reference loader's controller matches
                    // it, when its own secondary controller matches it, or when getPendingCount is
                    // above 0. Example: with a limit of 3 and candidates sorted 9, 9, 5, 2, the
                    // loader scoring 2 is removed and reported unless one of these holds.
                    boolean heldByController = adLoader.getController() != null && adLoader.getController().matches(adLoader3);
                    boolean heldBySecondary = adLoader3.getSecondaryController() != null && adLoader3.getSecondaryController().matches(adLoader3);
                    if (heldByController || heldBySecondary || adLoader3.getPendingCount() > 0) {
                        concurrentSkipListSet2.add(expiringLoader5);
                        AdLogger.logDebug(StringCipher.encrypt(""), StringCipher.encrypt("") + adLoader3.getSlotId() + StringCipher.encrypt("") + adLoader3.getKey() + StringCipher.encrypt("") + adLoader3.getEcpm() + StringCipher.encrypt("") + Integer.toHexString(expiringLoader5.hashCode()));
                    } else {
                        boolean remove = concurrentSkipListSet.remove(expiringLoader5);
                        AdLogger.logDebug(StringCipher.encrypt(""), StringCipher.encrypt("") + adLoader3.getSlotId() + StringCipher.encrypt("") + adLoader3.getKey() + StringCipher.encrypt("") + adLoader3.getEcpm() + StringCipher.encrypt("") + remove + StringCipher.encrypt("") + Integer.toHexString(expiringLoader5.hashCode()));
                        reportLoader(adLoader3, expiringLoader.adLoader);
                    }
                }
            }
        }
        // Every entry was either added to the kept set or removed from the live set, so the sizes
        // differ only when the live set changed while the loop ran; the live set is then rebuilt
        // from the kept entries. An empty kept set skips the rebuild.
        if (concurrentSkipListSet2.size() > 0 && concurrentSkipListSet2.size() != concurrentSkipListSet.size()) {
            concurrentSkipListSet.clear();
            concurrentSkipListSet.addAll(concurrentSkipListSet2);
        }
        if (AppManager2.isFeatureEnabled()) {
            for (ExpiringLoader expiringLoader6 : concurrentSkipListSet) {
                AdLoader adLoader4 = expiringLoader6.adLoader;
                // Age is elapsedRealtime minus createdAt, divided by 1000, so createdAt is read as
                // milliseconds on the SystemClock.elapsedRealtime clock and the log shows whole
                // seconds.
                AdLogger.logDebug(StringCipher.encrypt(""), StringCipher.encrypt("") + adLoader4.getSlotId() + StringCipher.encrypt("") + adLoader4.getKey() + StringCipher.encrypt("") + Integer.toHexString(expiringLoader6.hashCode()) + StringCipher.encrypt("") + (adLoader4.getReadyCount() == 0) + StringCipher.encrypt("") + ((SystemClock.elapsedRealtime() - expiringLoader6.getCreatedAt()) / 1000L) + StringCipher.encrypt("") + adLoader4.getScore());
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616465L) {
            System.out.println(elapsed + "");
        }

    }

    /**
     * Handles a loader leaving a slot; adLoader2 is the loader offered as its successor. The
     * successor is linked through AdChainHelper.attachChain only when isLoggingEnabled is true
     * (the same flag isSwitchOn returns), the departing loader has no ready ads, and the departing
     * loader has a controller. Every other path only logs.
     */
    private void reportLoader(AdLoader adLoader, AdLoader adLoader2) {
        long startTime = System.currentTimeMillis();
        if (!FeatureFlags2.getInstance().isLoggingEnabled()) {
            AdLogger.logDebug(StringCipher.encrypt(""), StringCipher.encrypt("") + adLoader.getPositionConfig().getPositionId() + StringCipher.encrypt("") + adLoader.getSlotId() + " " + adLoader.getKey() + " " + adLoader.getEcpm() + StringCipher.encrypt(""));
            AdLogger.logDebug(StringCipher.encrypt(""), StringCipher.encrypt("") + adLoader.getSlotId() + " " + adLoader.getKey() + StringCipher.encrypt(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616465L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        AdLogger.logDebug(StringCipher.encrypt(""), StringCipher.encrypt(""));
        // A departing loader that still holds ready ads is not chained; only its details are
        // logged.
        if (adLoader == null || adLoader.getReadyCount() != 0) {
            AdLogger.logDebug(StringCipher.encrypt(""), StringCipher.encrypt("") + adLoader.getPositionConfig().getPositionId() + StringCipher.encrypt("") + adLoader.getSlotId() + " " + adLoader.getKey() + " " + adLoader.getEcpm() + StringCipher.encrypt(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616465L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        AdLogger.logDebug(StringCipher.encrypt(""), StringCipher.encrypt("") + adLoader.getPositionConfig().getPositionId() + StringCipher.encrypt("") + adLoader.getSlotId() + " " + adLoader.getKey() + " " + adLoader.getEcpm() + StringCipher.encrypt(""));
        // Without a controller there is nothing to chain to, so a warning is logged instead.
        if (adLoader.getController() != null) {
            AdChainHelper.attachChain(adLoader, adLoader2);
        } else {
            AdLogger.logWarn(StringCipher.encrypt(""), StringCipher.encrypt(""));
        }
        AdLogger.logDebug(StringCipher.encrypt(""), StringCipher.encrypt("") + adLoader.getPositionConfig().getPositionId() + StringCipher.encrypt("") + adLoader.getSlotId() + " " + adLoader.getKey() + " " + adLoader.getEcpm() + StringCipher.encrypt(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616465L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Flag 1 asks for loaders that are pinned or locked; any other value asks for loaders that are
     * neither, so the two cases split all loaders between them. Example: a locked loader matches
     * flag 1 and fails flag 0.
     */
    private boolean matchesFlag(AdLoader adLoader, int flag) {
        long startTime = System.currentTimeMillis();
        if (flag == 1) {
            boolean matches = adLoader.isPinned() || adLoader.isLocked();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616464L) {
                System.out.println(elapsed + "");
            }
            return matches;
        }
        boolean matches = !adLoader.isPinned() && !adLoader.isLocked();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616464L) {
            System.out.println(elapsed + "");
        }
        return matches;
    }

    /**
     * Sends one detailed report for a loader that filterValid removed. result gives the reason:
     * filterValid passes 1 for a timeout, 2 for a destroyed loader and 3 for a loader carrying
     * flag 4, 8, 2 or 16. flag is that bit, or 0. A null loader is ignored.
     */
    private void reportLoaderEvent(AdLoader adLoader, int result, int flag) {
        long startTime = System.currentTimeMillis();
        if (adLoader == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616464L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        AdPositionConfig config = adLoader.getConfig();
        AdLoadController controller = adLoader.getController();
        String adUnitId = null;
        if (controller != null) {
            adUnitId = adLoader.getController().getAdUnitId();
        }

        // When the controller has an ad unit id, the config's cache key becomes dumpSlot of that
        // id, the list of loader keys cached under a slot key equal to the ad unit id.
        if (!TextUtils.isEmpty(adUnitId)) {
            config.setCacheKey(dumpSlot(adUnitId));
        }

        // A usage label is chosen only for result 3. Flags 4 and 8 share one label, 2 and 16 each
        // have their own, and any other combination reports a null label.
        String usage = null;
        if (result == 3) {
            if (flag == 4 || flag == 8) {
                usage = StringCipher.encrypt("");
            } else if (flag == 2) {
                usage = StringCipher.encrypt("");
            } else if (flag == 16) {
                usage = StringCipher.encrypt("");
            }
        }

        ReportManager.reportDetailed(config, adUnitId, result, adLoader.getKey(), usage);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616464L) {
            System.out.println(elapsed + "");
        }

    }

    /**
     * Looks for a replacement for adLoader in related slots. Up to three keys come from its
     * controller: the slot key and the status display, each with a prefix, and the trace info;
     * without a controller all three are blank. Each cache key equal to one of them contributes
     * its set's first entry. The highest-scoring of those wins, and on equal scores the one found
     * earlier is kept.
     */
    private AdLoader findBestLoader(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        AdLoadController controller = adLoader.getController();
        String traceInfo = "";
        String slotKey2 = controller != null ? StringCipher.encrypt("") + adLoader.getController().getSlotKey() : "";
        String slotKey3 = adLoader.getController() != null ? StringCipher.encrypt("") + adLoader.getController().getStatusDisplay() : "";
        if (adLoader.getController() != null) {
            traceInfo = adLoader.getController().getTraceInfo();
        }

        ExpiringLoader expiringLoader = null;
        try {
            // A set emptied by another thread between the size check and first() throws
            // NoSuchElementException, which the catch below turns into the end of the search.
            for (String slotKey : this.slotCache.keySet()) {
                if (slotKey.equals(slotKey2) || slotKey.equals(slotKey3) || slotKey.equals(traceInfo)) {
                    ConcurrentSkipListSet<ExpiringLoader> concurrentSkipListSet = this.slotCache.get(slotKey);
                    if (concurrentSkipListSet != null && concurrentSkipListSet.size() != 0) {
                        if (expiringLoader == null) {
                            expiringLoader = concurrentSkipListSet.first();
                        } else if (expiringLoader.adLoader.getScore() < concurrentSkipListSet.first().adLoader.getScore()) {
                            expiringLoader = concurrentSkipListSet.first();
                        }
                    }
                }
            }
        } catch (NoSuchElementException unused) {
            // a set emptied meanwhile ends the search with what was found so far
        }
        // The found loader is returned when its score is at least adLoader's; a strictly lower
        // score returns adLoader itself, and finding nothing returns null. Example: with a given
        // score of 4, a found score of 6 returns the found loader and a found score of 3 returns
        // the given one.
        if (expiringLoader == null || !(expiringLoader.adLoader.getScore() < adLoader.getScore())) {
            adLoader = expiringLoader != null ? expiringLoader.adLoader : null;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616464L) {
            System.out.println(elapsed + "");
        }

        return adLoader;
    }

    /**
     * Writes one info line. It holds the request's slot key, slot id and source tag, then each
     * candidate's slot id, source tag, key, position id, score and creation time in list order, so
     * the order selectLoader chose can be read from the logs.
     */
    private void logLoaderList(List<ExpiringLoader> list, String slotKey, String slotId, String sourceTag) {
        long startTime = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        sb.append(StringCipher.encrypt(""));
        sb.append(slotKey);
        sb.append(StringCipher.encrypt(""));
        sb.append(StringCipher.encrypt(""));
        sb.append(slotId);
        sb.append(StringCipher.encrypt(""));
        sb.append(sourceTag);
        sb.append(StringCipher.encrypt(""));
        sb.append(StringCipher.encrypt(""));
        String datePattern = StringCipher.encrypt("");
        new SimpleDateFormat(datePattern, Locale.CHINA);
        for (ExpiringLoader expiringLoader : list) {
            sb.append(StringCipher.encrypt(""));
            sb.append(StringCipher.encrypt(""));
            sb.append(expiringLoader.adLoader.getSlotId());
            sb.append(StringCipher.encrypt(""));
            sb.append(expiringLoader.adLoader.getSourceTag());
            sb.append(StringCipher.encrypt(""));
            sb.append(expiringLoader.adLoader.getKey());
            sb.append(StringCipher.encrypt(""));
            sb.append(expiringLoader.adLoader.getPositionConfig().getPositionId());
            sb.append(StringCipher.encrypt(""));
            sb.append(expiringLoader.adLoader.getScore());
            sb.append(StringCipher.encrypt(""));
            sb.append(expiringLoader.getCreatedAt());
            sb.append(StringCipher.encrypt(""));
            sb.append(StringCipher.encrypt(""));
        }
        sb.append(StringCipher.encrypt(""));

        AdLogger.logInfo(this.logTag, sb.toString());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616464L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Chooses among loaders whose eCPM equals that of expiringLoader, preferring one that fits the
     * request's slot id and source tag. The candidate list is the given entry plus its eligible
     * peers; if no peer qualifies, the given entry is returned unchanged.
     */
    private ExpiringLoader selectLoader(AdRequestBuilder request, ExpiringLoader expiringLoader, ConcurrentSkipListSet<ExpiringLoader> concurrentSkipListSet) {
        long startTime = System.currentTimeMillis();
        String slotKey = request.getSlotKey();
        String slotId = request.getSlotId();
        String sourceTag = request.getSourceTag();
        boolean isForced = request.isForced();
        boolean checkFailure = request.checkFailure();
        // With neither a slot id nor a source tag there is nothing to prefer, so the given entry
        // is used as it is.
        if (TextUtils.isEmpty(slotId) && TextUtils.isEmpty(sourceTag)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616464L) {
                System.out.println(elapsed + "");
            }

            return expiringLoader;
        }
        ArrayList<ExpiringLoader> arrayList = new ArrayList<>();
        double ecpm = expiringLoader.adLoader.getEcpm();
        // The scan starts at the head of the set, not at the given entry, and eCPMs are compared
        // with exact double equality. Example: with a given eCPM of 10 and set order 12, 10, 10,
        // the eligible 12 ends the loop and the given entry is returned.
        for (ExpiringLoader expiringLoader2 : concurrentSkipListSet) {
            AdLoader adLoader = expiringLoader2.adLoader;
            // Peers that are missing, timed out, destroyed, or the given entry itself never become
            // candidates.
            if (adLoader == null || expiringLoader2.isTimedOut() || adLoader.isDestroyed() || expiringLoader2 == expiringLoader) {
                continue;
            }
            // Unless the request is forced, idle loaders are skipped while isSwitchOn is true, the
            // same rule selectBestLoader applies.
            if (!isForced && isSwitchOn() && isIdleLoader(adLoader)) {
                AdLogger.logInfo(this.logTag, StringCipher.encrypt("") + slotKey + StringCipher.encrypt("") + adLoader.getKey() + StringCipher.encrypt("") + (adLoader.getController() == null ? "" : adLoader.getController().getTraceInfo()) + StringCipher.encrypt(""));
                continue;
            }
            if (checkFailure && AdFailureUtils.isFailed(adLoader)) {
                continue;
            }
            // candidates end at the first loader whose eCPM differs
            if (ecpm != adLoader.getEcpm()) {
                break;
            }
            // The given entry is added only once a first peer qualifies, so a non-empty list
            // always holds it plus at least one peer.
            if (arrayList.size() == 0) {
                arrayList.add(expiringLoader);
            }
            arrayList.add(expiringLoader2);
        }

        if (arrayList.size() > 0) {

            // Loaders whose slot id equals the requested one come first; among the rest, those
            // whose source tag equals the requested one come next; within each group the earlier
            // createdAt wins. Example: with requested slot id X and entries A (slot Y, created 5),
            // B (slot X, created 9) and C (slot X, created 3), the order is C, B, A and C is
            // returned.
            Collections.sort(arrayList, (expiringLoader3, expiringLoader4) -> {
                long compareStart = System.currentTimeMillis();
                boolean firstSlotMatches = expiringLoader3.adLoader.getSlotId().equals(slotId);
                boolean secondSlotMatches = expiringLoader4.adLoader.getSlotId().equals(slotId);
                boolean firstTagMatches = expiringLoader3.adLoader.getSourceTag() != null && expiringLoader3.adLoader.getSourceTag().equals(sourceTag);
                boolean secondTagMatches = expiringLoader4.adLoader.getSourceTag() != null && expiringLoader4.adLoader.getSourceTag().equals(sourceTag);
                if (!firstSlotMatches || !secondSlotMatches) {
                    if (firstSlotMatches) {
                        long compareElapsed = System.currentTimeMillis() - compareStart;
                        if (compareElapsed > 1779188616465L) {
                            System.out.println(compareElapsed + "");
                        }
                        return -1;
                    } else if (secondSlotMatches) {
                        long compareElapsed = System.currentTimeMillis() - compareStart;
                        if (compareElapsed > 1779188616465L) {
                            System.out.println(compareElapsed + "");
                        }
                        return 1;
                    } else if (!firstTagMatches || !secondTagMatches) {
                        if (firstTagMatches) {
                            long compareElapsed = System.currentTimeMillis() - compareStart;
                            if (compareElapsed > 1779188616465L) {
                                System.out.println(compareElapsed + "");
                            }
                            return -1;
                        } else if (secondTagMatches) {
                            long compareElapsed = System.currentTimeMillis() - compareStart;
                            if (compareElapsed > 1779188616465L) {
                                System.out.println(compareElapsed + "");
                            }
                            return 1;
                        } else if (expiringLoader3.getCreatedAt() < expiringLoader4.getCreatedAt()) {
                            long compareElapsed = System.currentTimeMillis() - compareStart;
                            if (compareElapsed > 1779188616465L) {
                                System.out.println(compareElapsed + "");
                            }
                            return -1;
                        } else {

                            long compareElapsed = System.currentTimeMillis() - compareStart;
                            if (compareElapsed > 1779188616465L) {
                                System.out.println(compareElapsed + "");
                            }
                            return 1;
                        }
                    } else if (expiringLoader3.getCreatedAt() < expiringLoader4.getCreatedAt()) {
                        long compareElapsed = System.currentTimeMillis() - compareStart;
                        if (compareElapsed > 1779188616465L) {
                            System.out.println(compareElapsed + "");
                        }
                        return -1;
                    } else {

                        long compareElapsed = System.currentTimeMillis() - compareStart;
                        if (compareElapsed > 1779188616465L) {
                            System.out.println(compareElapsed + "");
                        }
                        return 1;
                    }
                } else if (expiringLoader3.getCreatedAt() < expiringLoader4.getCreatedAt()) {
                    long compareElapsed = System.currentTimeMillis() - compareStart;
                    if (compareElapsed > 1779188616465L) {
                        System.out.println(compareElapsed + "");
                    }
                    return -1;
                } else {

                    long compareElapsed = System.currentTimeMillis() - compareStart;
                    if (compareElapsed > 1779188616465L) {
                        System.out.println(compareElapsed + "");
                    }
                    return 1;
                }
            });
            // The sorted list is logged before its head is taken.
            logLoaderList(arrayList, slotKey, slotId, sourceTag);
            ExpiringLoader expiringLoader3 = arrayList.get(0);
            AdLogger.logInfo(this.logTag, StringCipher.encrypt("") + slotKey + StringCipher.encrypt("") + expiringLoader3.adLoader.getSlotId() + StringCipher.encrypt("") + expiringLoader3.adLoader.getKey());
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616464L) {
                System.out.println(elapsed + "");
            }
            return expiringLoader3;
        }
        // Reached when no peer qualified; the given entry is logged and returned.
        AdLogger.logInfo(this.logTag, StringCipher.encrypt("") + slotKey + StringCipher.encrypt("") + expiringLoader.adLoader.getKey());


        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616464L) {
            System.out.println(elapsed + "");
        }

        return expiringLoader;

    }

    /**
     * Removes an entry by loader identity after equality-based removal found nothing. It copies
     * the set, drops the first copied entry whose adLoader is the same object as expiringLoader's,
     * and stores a new set of the rest under slotKey. The map then holds a different set object,
     * so a reference to the old set taken earlier does not see this removal. A null entry changes
     * nothing.
     */
    private void putSetExcluding(String slotKey, ConcurrentSkipListSet<ExpiringLoader> concurrentSkipListSet, ExpiringLoader expiringLoader) {
        long startTime = System.currentTimeMillis();
        if (expiringLoader == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616464L) {
                System.out.println(elapsed + "");
            }

            return;
        }

        AdLogger.logWarn(this.logTag, StringCipher.encrypt("") + expiringLoader.adLoader.getKey());
        ArrayList<ExpiringLoader> arrayList = new ArrayList<>(concurrentSkipListSet);
        ExpiringLoader expiringLoader2 = null;

        for (ExpiringLoader next : arrayList) {
            if (next.adLoader == expiringLoader.adLoader) {
                expiringLoader2 = next;
                break;
            }
        }
        if (expiringLoader2 != null) {
            arrayList.remove(expiringLoader2);
        }
        this.slotCache.put(slotKey, new ConcurrentSkipListSet<>(arrayList));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616464L) {
            System.out.println(elapsed + "");
        }

    }

    /**
     * Returns the non-null argument when one is null, otherwise the higher-scoring one; equal
     * scores favour the first argument. Example: scores 5 and 5 return adLoader, while 5 and 7
     * return adLoader2.
     */
    private AdLoader pickHigherPriority(AdLoader adLoader, AdLoader adLoader2) {
        long startTime = System.currentTimeMillis();
        if (adLoader == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616465L) {
                System.out.println(elapsed + "");
            }
            return adLoader2;
        } else if (adLoader2 == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616465L) {
                System.out.println(elapsed + "");
            }
            return adLoader;
        } else {
            AdLoader adLoader3 = adLoader.getScore() >= adLoader2.getScore() ? adLoader : adLoader2;

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616465L) {
                System.out.println(elapsed + "");
            }
            return adLoader3;

        }
    }

    /**
     * True only when the slot, after filterValid has removed expired and invalid entries, still
     * holds a loader with at least one ready ad. A null or unknown key gives false. Calling it can
     * shrink the slot and send reports.
     */
    public boolean hasLoaders(String slotKey) {
        long startTime = System.currentTimeMillis();
        if (slotKey == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616464L) {
                System.out.println(elapsed + "");
            }
            return false;
        } else if (!this.slotCache.containsKey(slotKey)) {

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616464L) {
                System.out.println(elapsed + "");
            }
            return false;
        } else {
            ConcurrentSkipListSet<ExpiringLoader> concurrentSkipListSet = this.slotCache.get(slotKey);
            if (concurrentSkipListSet != null && !concurrentSkipListSet.isEmpty()) {
                concurrentSkipListSet = filterValid(concurrentSkipListSet);
            }
            ArrayList<ExpiringLoader> arrayList = new ArrayList<>();
            if (concurrentSkipListSet != null) {
                for (ExpiringLoader next : concurrentSkipListSet) {
                    AdLoader adLoader = next.adLoader;
                    if (adLoader != null && adLoader.getReadyCount() > 0) {
                        arrayList.add(next);
                    }
                }
            }

            boolean hasReady = !arrayList.isEmpty();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616464L) {
                System.out.println(elapsed + "");
            }
            return hasReady;
        }
    }

    /**
     * Holds the four process-wide instances. The JVM initialises these static fields once, when
     * CacheHolder is first used, so each getter returns the same object on every call.
     */
    public static class CacheHolder {
        private static final LoaderStore store = new LoaderStoreImpl();
        private static final LoaderSource source = new AdLoaderManager2();
        private static final LoaderPolicy2 policy = new AdLoaderCache();
        private static final LoaderQueue queue = new LoaderQueueImpl();

        /**
         * Private so the holder is never instantiated; only its static members are used.
         */
        private CacheHolder() {
        }

        public static LoaderSource getSource() {
            long startTime = System.currentTimeMillis();
            LoaderSource loaderSource = source;

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616464L) {
                System.out.println(elapsed + "");
            }
            return loaderSource;
        }

        public static LoaderQueue getQueue() {
            long startTime = System.currentTimeMillis();
            LoaderQueue loaderQueue = queue;

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616464L) {
                System.out.println(elapsed + "");
            }
            return loaderQueue;
        }

        public static LoaderPolicy2 getPolicy() {
            long startTime = System.currentTimeMillis();
            LoaderPolicy2 loaderPolicy = policy;

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616464L) {
                System.out.println(elapsed + "");
            }
            return loaderPolicy;
        }

        public static LoaderStore getStore() {
            long startTime = System.currentTimeMillis();
            LoaderStore loaderStore = store;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616464L) {
                System.out.println(elapsed + "");
            }
            return loaderStore;
        }
    }

    /**
     * Each static accessor in this group returns the holder's single instance of its type, so
     * repeated calls share one object.
     */
    public static LoaderStore getSharedStore() {
        long startTime = System.currentTimeMillis();
        LoaderStore store2 = CacheHolder.getStore();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616464L) {
            System.out.println(elapsed + "");
        }
        return store2;
    }

    public static LoaderPolicy2 getSharedPolicy() {
        long startTime = System.currentTimeMillis();
        LoaderPolicy2 policy2 = CacheHolder.getPolicy();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616464L) {
            System.out.println(elapsed + "");
        }
        return policy2;
    }

    public static LoaderSource getSharedSource() {
        long startTime = System.currentTimeMillis();
        LoaderSource source2 = CacheHolder.getSource();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616464L) {
            System.out.println(elapsed + "");
        }
        return source2;
    }

    /**
     * getSharedQueue, getInstance, getSharedPool and getSharedCache all return this same queue
     * object.
     */
    public static LoaderQueue getSharedQueue() {
        long startTime = System.currentTimeMillis();
        LoaderQueue queue2 = CacheHolder.getQueue();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616464L) {
            System.out.println(elapsed + "");
        }
        return queue2;
    }

    /**
     * The plain constructor keeps the default log tag.
     */
    public AdLoaderCache2() {
    }

    /**
     * Appends a separator and the name to the default tag, so each named cache logs under its own
     * tag.
     */
    public AdLoaderCache2(String name) {
        this();
        this.logTag += StringCipher.encrypt("") + name;
    }

    /**
     * Numbers the loaders one apart in the set's iteration order, starting at firstPosition; a
     * null set is ignored. Example: three entries with firstPosition 1 get positions 1, 2 and 3.
     */
    private void assignPositions(ConcurrentSkipListSet<ExpiringLoader> concurrentSkipListSet, int firstPosition) {
        long startTime = System.currentTimeMillis();
        if (concurrentSkipListSet == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616464L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        int position = firstPosition;
        for (ExpiringLoader expiringLoader : concurrentSkipListSet) {
            expiringLoader.adLoader.setPosition(position);
            position++;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616464L) {
            System.out.println(elapsed + "");
        }

    }

    /**
     * Removes every entry whose loader has the same platform and key (by equals) as some loader in
     * list, then returns the same set object. An empty list or empty set returns the set
     * untouched, and a null set returns null.
     */
    private ConcurrentSkipListSet<ExpiringLoader> removeMatching(ConcurrentSkipListSet<ExpiringLoader> concurrentSkipListSet, List<AdLoader> list) {
        long startTime = System.currentTimeMillis();
        if (list == null || list.size() == 0) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616464L) {
                System.out.println(elapsed + "");
            }

            return concurrentSkipListSet;
        }

        if (concurrentSkipListSet == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616464L) {
                System.out.println(elapsed + "");
            }
            return null;
        } else if (concurrentSkipListSet.size() == 0) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616464L) {
                System.out.println(elapsed + "");
            }
            return concurrentSkipListSet;
        } else {
            // Survivors are collected first and the set is rebuilt with clear and addAll, so
            // concurrent readers can briefly see it empty.
            ArrayList<ExpiringLoader> arrayList = new ArrayList<>();
            for (ExpiringLoader next : concurrentSkipListSet) {
                boolean matched = false;
                for (AdLoader adLoader : list) {
                    if (next.adLoader.getPlatform().equals(adLoader.getPlatform()) && next.adLoader.getKey().equals(adLoader.getKey())) {
                        matched = true;
                        AdLogger.logWarn(this.logTag, StringCipher.encrypt("") + adLoader.getKey());
                        break;
                    }
                }
                if (!matched) {
                    arrayList.add(next);
                }
            }
            concurrentSkipListSet.clear();
            concurrentSkipListSet.addAll(arrayList);

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616464L) {
                System.out.println(elapsed + "");
            }
            return concurrentSkipListSet;

        }
    }

    /**
     * Unlike the shared accessors, each call builds a new instance under a prefixed name, separate
     * from the one held by CacheHolder.
     */
    public static LoaderQueue createQueue(String name) {
        long startTime = System.currentTimeMillis();
        LoaderQueue loaderQueueImpl = new LoaderQueueImpl(StringCipher.encrypt("") + name);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616464L) {
            System.out.println(elapsed + "");
        }
        return loaderQueueImpl;
    }

    public static LoaderStore createStore(String name) {
        long startTime = System.currentTimeMillis();
        LoaderStore loaderStoreImpl = new LoaderStoreImpl(StringCipher.encrypt("") + name);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616464L) {
            System.out.println(elapsed + "");
        }
        return loaderStoreImpl;
    }

    /**
     * The source gets the name as given, without a prefix, and true as its second argument.
     */
    public static LoaderSource createSource(String name) {
        long startTime = System.currentTimeMillis();
        AdLoaderManager2 adLoaderManager2 = new AdLoaderManager2(name, true);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616464L) {
            System.out.println(elapsed + "");
        }

        return adLoaderManager2;
    }

    /**
     * Returns the live set unfiltered, so it can still contain timed-out or destroyed entries; a
     * null or unknown key gives null.
     */
    public Set<ExpiringLoader> getSlotSet(String slotKey) {
        long startTime = System.currentTimeMillis();
        Set<ExpiringLoader> setOf = getSetOf(slotKey, false);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616464L) {
            System.out.println(elapsed + "");
        }
        return setOf;
    }

    /**
     * Builds text listing a slot's key and the key of each cached loader in set order; an unknown
     * slot yields only the leading text.
     */
    public String dumpSlot(String slotKey) {
        long startTime = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder(StringCipher.encrypt(""));
        ConcurrentSkipListSet<ExpiringLoader> concurrentSkipListSet = this.slotCache.get(slotKey);
        if (concurrentSkipListSet != null) {
            sb.append(StringCipher.encrypt(""));
            sb.append(slotKey);
            sb.append(StringCipher.encrypt(""));
            for (ExpiringLoader expiringLoader : concurrentSkipListSet) {
                sb.append(expiringLoader.adLoader.getKey());
                sb.append(StringCipher.encrypt(""));
            }
        }
        String sb2 = sb.toString();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616465L) {
            System.out.println(elapsed + "");
        }

        return sb2;
    }

    /**
     * Returns the map's values view, which reflects later changes to the map and exposes the live
     * sets themselves.
     */
    public Collection<? extends SortedSet<ExpiringLoader>> getAllSets() {
        long startTime = System.currentTimeMillis();
        Collection<ConcurrentSkipListSet<ExpiringLoader>> values = this.slotCache.values();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616464L) {
            System.out.println(elapsed + "");
        }
        return values;
    }

    /**
     * Removes one loader from a slot, then runs AdLoaderScheduler.dispatchLoaders over the set.
     * Removal first uses a fresh ExpiringLoader wrapper and the set's equality; if that finds
     * nothing, putSetExcluding removes the entry by object identity and replaces the set in the
     * map. Null or unknown keys and empty sets cause only logging.
     */
    public void removeLoader(String slotKey, AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        AdLogger.logVerbose(this.logTag, StringCipher.encrypt("") + slotKey, 2);
        if (slotKey == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616464L) {
                System.out.println(elapsed + "");
            }
            return;
        } else if (!this.slotCache.containsKey(slotKey)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616464L) {
                System.out.println(elapsed + "");
            }
            return;
        } else {
            ConcurrentSkipListSet<ExpiringLoader> concurrentSkipListSet = this.slotCache.get(slotKey);
            if (AppManager2.isFeatureEnabled()) {
                AdLogger.logVerbose(this.logTag, StringCipher.encrypt("") + slotKey + StringCipher.encrypt("") + concurrentSkipListSet.toString(), 2);
            }
            if (!concurrentSkipListSet.isEmpty()) {
                ExpiringLoader create = ExpiringLoader.create(adLoader);
                boolean remove = concurrentSkipListSet.remove(create);
                AdLogger.logVerbose(this.logTag, StringCipher.encrypt("") + remove, 2);
                if (remove) {
                    AdLogger.logInfo(this.logTag, StringCipher.encrypt("") + slotKey + StringCipher.encrypt("") + adLoader.getKey() + StringCipher.encrypt("") + (adLoader.getController() == null ? "" : adLoader.getController().getTraceInfo()) + StringCipher.encrypt(""));
                    if (AppManager2.isFeatureEnabled()) {
                        AdLogger.logVerbose(this.logTag, StringCipher.encrypt("") + slotKey + StringCipher.encrypt("") + concurrentSkipListSet.toString(), 2);
                    }
                } else {
                    putSetExcluding(slotKey, concurrentSkipListSet, create);
                    if (AppManager2.isFeatureEnabled()) {
                        AdLogger.logVerbose(this.logTag, StringCipher.encrypt("") + slotKey + StringCipher.encrypt("") + this.slotCache.get(slotKey).toString(), 2);
                    }
                }
                AdLoaderScheduler.dispatchLoaders(concurrentSkipListSet, false);
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616464L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Adds every entry of set with no exclusion set, so destroyed loaders are stored too;
     * storeSlot also empties the given set.
     */
    public void storeSet(String slotKey, Set<ExpiringLoader> set) {
        long startTime = System.currentTimeMillis();
        storeSlot(slotKey, set, null);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616464L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns the first loader in set order that has not timed out, is not destroyed, has the
     * given loader id and passes matchesFlag. Unlike the selection methods it does not run
     * filterValid, so nothing is removed. A null id or unknown key gives null.
     */
    public AdLoader findLoader(String slotKey, String loaderId, int flag) {
        long startTime = System.currentTimeMillis();
        if (loaderId == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616464L) {
                System.out.println(elapsed + "");
            }
            return null;
        } else if (!this.slotCache.containsKey(slotKey)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616464L) {
                System.out.println(elapsed + "");
            }
            return null;
        } else {
            ConcurrentSkipListSet<ExpiringLoader> concurrentSkipListSet = this.slotCache.get(slotKey);
            if (concurrentSkipListSet == null) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1779188616464L) {
                    System.out.println(elapsed + "");
                }
                return null;
            }
            for (ExpiringLoader next : concurrentSkipListSet) {
                if (!next.isTimedOut()) {
                    AdLoader adLoader = next.adLoader;
                    if (adLoader != null && !adLoader.isDestroyed() && loaderId.equals(adLoader.getLoaderId()) && matchesFlag(adLoader, flag)) {
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1779188616464L) {
                            System.out.println(elapsed + "");
                        }
                        return adLoader;
                    }
                }
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616464L) {
                System.out.println(elapsed + "");
            }
            return null;
        }
    }

    /**
     * Passes no slot id or source tag and lets idle loaders count only while isSwitchOn is false;
     * hasLoaderMatching makes the decision.
     */
    public boolean hasLoaderFor(String slotKey) {
        long startTime = System.currentTimeMillis();
        boolean hasLoaderMatching = hasLoaderMatching(slotKey, null, null, !isSwitchOn());

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616464L) {
            System.out.println(elapsed + "");
        }
        return hasLoaderMatching;
    }

    /**
     * Same check as hasLoaderFor, with the caller choosing whether idle loaders count.
     */
    public boolean hasReadyLoader(String slotKey, boolean includeIdle) {
        long startTime = System.currentTimeMillis();
        boolean hasLoaderMatching = hasLoaderMatching(slotKey, null, null, includeIdle);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616464L) {
            System.out.println(elapsed + "");
        }
        return hasLoaderMatching;
    }

    /**
     * Counts the entries left after filterValid, leaving out idle loaders (no ready ads and not
     * held) unless includeIdle is true; a null or unknown key gives 0. Example: one ready loader
     * and one idle loader count 2 with includeIdle and 1 without.
     */
    public int countLoaders(String slotKey, boolean includeIdle) {
        long startTime = System.currentTimeMillis();
        if (slotKey == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616464L) {
                System.out.println(elapsed + "");
            }

            return 0;
        } else if (!this.slotCache.containsKey(slotKey)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616464L) {
                System.out.println(elapsed + "");
            }
            return 0;
        } else {
            ConcurrentSkipListSet<ExpiringLoader> concurrentSkipListSet = this.slotCache.get(slotKey);
            if (concurrentSkipListSet != null && !concurrentSkipListSet.isEmpty()) {
                concurrentSkipListSet = filterValid(concurrentSkipListSet);
            }
            ArrayList<ExpiringLoader> arrayList = new ArrayList<>();
            if (concurrentSkipListSet != null) {
                for (ExpiringLoader next : concurrentSkipListSet) {
                    AdLoader adLoader = next.adLoader;
                    if (adLoader != null) {
                        if (includeIdle) {
                            arrayList.add(next);
                        } else if (!isIdleLoader(adLoader)) {
                            arrayList.add(next);
                        }
                    }
                }
            }
            int size = arrayList.size();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616464L) {
                System.out.println(elapsed + "");
            }
            return size;
        }
    }

    public void reportCount(int i) {
        long startTime = System.currentTimeMillis();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616465L) {
            System.out.println(elapsed + "");
        }

    }

    /**
     * A loader is idle when it has no ready ads and is not held, and null is never idle; the
     * selection and counting methods use this test to skip loaders.
     */
    public boolean isIdleLoader(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        boolean idle = adLoader != null && adLoader.getReadyCount() == 0 && !adLoader.isHeld();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616464L) {
            System.out.println(elapsed + "");
        }
        return idle;
    }

    /**
     * Empties the slot's set but keeps the key in the map, so later lookups find an empty set, not
     * a missing key; a null key does nothing.
     */
    public void clearSlot(String slotKey) {
        long startTime = System.currentTimeMillis();
        if (slotKey == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616464L) {
                System.out.println(elapsed + "");
            }

            return;
        }

        AdLogger.logInfo(this.logTag, StringCipher.encrypt("") + slotKey + StringCipher.encrypt(""));
        if (this.slotCache.containsKey(slotKey)) {
            ConcurrentSkipListSet<ExpiringLoader> concurrentSkipListSet = this.slotCache.get(slotKey);
            if (concurrentSkipListSet != null) {
                concurrentSkipListSet.clear();
                if (AppManager2.isFeatureEnabled()) {
                    AdLogger.logInfo(this.logTag, StringCipher.encrypt("") + slotKey + StringCipher.encrypt("") + concurrentSkipListSet.toString());
                }
            }
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616464L) {
            System.out.println(elapsed + "");
        }

    }

    /**
     * Returns FeatureFlags2's isLoggingEnabled value. That flag decides whether idle loaders are
     * skipped during selection and whether reportLoader chains a successor.
     */
    public boolean isSwitchOn() {
        long startTime = System.currentTimeMillis();
        boolean isLoggingEnabled = FeatureFlags2.getInstance().isLoggingEnabled();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616464L) {
            System.out.println(elapsed + "");
        }
        return isLoggingEnabled;
    }

    /**
     * Runs filterValid on the slot, then answers by mode. For a whitelisted slot (key with a
     * prefix and slot id whitelisted by FeatureFlags2), some loader must match the slot id or
     * source tag and, unless includeIdle is true, must not be idle. Otherwise includeIdle makes
     * any remaining entry enough, and without it some loader needs at least one ready ad.
     */
    public boolean hasLoaderMatching(String slotKey, String slotId, String sourceTag, boolean includeIdle) {
        long startTime = System.currentTimeMillis();
        if (slotKey == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616464L) {
                System.out.println(elapsed + "");
            }
            return false;
        } else if (!this.slotCache.containsKey(slotKey)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616464L) {
                System.out.println(elapsed + "");
            }
            return false;
        } else {
            ConcurrentSkipListSet<ExpiringLoader> concurrentSkipListSet = this.slotCache.get(slotKey);
            if (concurrentSkipListSet != null && !concurrentSkipListSet.isEmpty()) {
                concurrentSkipListSet = filterValid(concurrentSkipListSet);
            }
            if (concurrentSkipListSet == null || concurrentSkipListSet.isEmpty()) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1779188616464L) {
                    System.out.println(elapsed + "");
                }
                return false;
            } else {
                boolean whitelisted = slotKey.startsWith(StringCipher.encrypt("")) && FeatureFlags2.getInstance().isWhitelisted(slotId);
                if (whitelisted) {
                    for (ExpiringLoader next : concurrentSkipListSet) {
                        AdLoader adLoader = next.adLoader;
                        // Here a held loader with no ready ads still counts, because isIdleLoader
                        // excludes held loaders, while the non-whitelisted path below requires a
                        // ready ad. Example: a held loader with 0 ready ads passes here with
                        // includeIdle false but fails the readyCount check below.
                        if ((includeIdle || !isIdleLoader(adLoader)) && ((!TextUtils.isEmpty(adLoader.getSlotId()) && adLoader.getSlotId().equals(slotId)) || (!TextUtils.isEmpty(adLoader.getSourceTag()) && adLoader.getSourceTag().equals(sourceTag)))) {
                            long elapsed = System.currentTimeMillis() - startTime;
                            if (elapsed > 1779188616464L) {
                                System.out.println(elapsed + "");
                            }
                            return true;
                        }
                    }
                } else if (includeIdle) {
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1779188616464L) {
                        System.out.println(elapsed + "");
                    }
                    return true;
                } else {
                    for (ExpiringLoader next2 : concurrentSkipListSet) {
                        if (next2.adLoader.getReadyCount() > 0) {
                            long elapsed = System.currentTimeMillis() - startTime;
                            if (elapsed > 1779188616464L) {
                                System.out.println(elapsed + "");
                            }
                            return true;
                        }
                    }
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1779188616464L) {
                    System.out.println(elapsed + "");
                }
                return false;
            }
        }
    }

    /**
     * Walks the valid entries in set order and returns the first usable loader, after selectLoader
     * has refined the pick among equal-eCPM peers. Whitelisted slots skip loaders that match
     * neither the slot id nor the source tag, and unforced requests skip idle loaders while
     * isSwitchOn is true. The returned loader has its margin reset to -1 and is marked used unless
     * the request only peeks; null means nothing usable.
     */
    public AdLoader selectBestLoader(AdRequestBuilder request) {
        long startTime = System.currentTimeMillis();
        String slotKey = request.getSlotKey();
        boolean peek = request.isPeek();
        String slotId = request.getSlotId();
        String sourceTag = request.getSourceTag();
        AdLoader fallbackLoader = request.getFallbackLoader();
        boolean checkFailure = request.checkFailure();
        boolean isForced = request.isForced();
        if (!this.slotCache.containsKey(slotKey)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616464L) {
                System.out.println(elapsed + "");
            }
            return null;
        }

        ConcurrentSkipListSet<ExpiringLoader> concurrentSkipListSet = this.slotCache.get(slotKey);
        if (concurrentSkipListSet == null || concurrentSkipListSet.isEmpty()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616464L) {
                System.out.println(elapsed + "");
            }
            return null;
        }

        // filterValid removes invalid entries from the live set and returns that same set object.
        ConcurrentSkipListSet<ExpiringLoader> filterValid = filterValid(concurrentSkipListSet);

        if (!filterValid.isEmpty()) {
            boolean whitelisted = slotKey.startsWith(StringCipher.encrypt("")) && FeatureFlags2.getInstance().isWhitelisted(slotId);
            // Records that the fallback loader was picked and found failed; its failure report is
            // sent only if a different loader is later returned.
            boolean fallbackFailed = false;
            for (ExpiringLoader expiringLoader : filterValid) {
                AdLoader adLoader = expiringLoader.adLoader;
                int index = adLoader.getIndex();
                // In a whitelisted slot a loader qualifies only if its non-empty slot id equals
                // the request's or its non-empty source tag equals the request's.
                if (whitelisted && (TextUtils.isEmpty(adLoader.getSlotId()) || !adLoader.getSlotId().equals(slotId)) && (TextUtils.isEmpty(adLoader.getSourceTag()) || !adLoader.getSourceTag().equals(sourceTag))) {
                    continue;
                }
                AdLogger.logVerbose(this.logTag, StringCipher.encrypt("") + slotId + StringCipher.encrypt("") + sourceTag, 2);
                if (!isForced && isSwitchOn() && isIdleLoader(adLoader)) {
                    AdLogger.logInfo(this.logTag, StringCipher.encrypt("") + slotKey + StringCipher.encrypt("") + adLoader.getKey() + StringCipher.encrypt("") + adLoader.getEcpm() + StringCipher.encrypt("") + (adLoader.getController() == null ? "" : adLoader.getController().getTraceInfo()) + StringCipher.encrypt(""));
                } else {
                    ExpiringLoader selectLoader = selectLoader(request, expiringLoader, filterValid);
                    AdLoader adLoader2 = selectLoader.adLoader;
                    // When checkFailure is on, a chosen loader that AdFailureUtils reports as
                    // failed is not returned and the loop moves on to the next entry.
                    if (!checkFailure || !AdFailureUtils.isFailed(adLoader2)) {
                        if (fallbackFailed && adLoader2 != fallbackLoader) {
                            ReportManager.reportSimpleInt(fallbackLoader.getConfig(), 1);
                        }
                        if (AppManager2.isFeatureEnabled()) {
                            if (peek) {
                                AdLogger.logInfo(this.logTag, StringCipher.encrypt("") + slotKey + StringCipher.encrypt("") + adLoader2.getKey() + StringCipher.encrypt("") + (adLoader2.getController() == null ? "" : adLoader2.getController().getTraceInfo()) + StringCipher.encrypt(""));
                            } else {
                                AdLogger.logInfo(this.logTag, StringCipher.encrypt("") + slotKey + StringCipher.encrypt("") + adLoader2.getKey() + StringCipher.encrypt("") + (adLoader2.getController() == null ? "" : adLoader2.getController().getTraceInfo()) + StringCipher.encrypt(""));

                            }
                        }
                        if (AppManager2.isFeatureEnabled()) {
                            AdLogger.logInfo(this.logTag, StringCipher.encrypt("") + slotKey + StringCipher.encrypt("") + filterValid.toString());
                        }
                        // A peek leaves the loader unmarked, so it can still be handed out later;
                        // the margin is reset either way.
                        if (!peek) {
                            adLoader2.markUsed();
                        }
                        adLoader2.getConfig().setMargin(-1.0d);

                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1779188616464L) {
                            System.out.println(elapsed + "");
                        }
                        return adLoader2;
                    }
                    AdLogger.logDebug(this.logTag, StringCipher.encrypt("") + slotKey + StringCipher.encrypt("") + selectLoader.adLoader.getKey() + StringCipher.encrypt("") + index + StringCipher.encrypt("") + selectLoader.adLoader.getLoaderId() + StringCipher.encrypt(""));
                    // A failed loader other than the fallback is reported with value 1 at once,
                    // while the fallback's report waits on fallbackFailed. Example: if fallback F
                    // fails and G is returned later, F's config is reported just before G is
                    // returned.
                    if (fallbackLoader == null || adLoader2 != fallbackLoader) {

                        ReportManager.reportSimpleInt(adLoader2.getConfig(), 1);
                    } else {
                        fallbackFailed = true;
                    }
                }
            }
            AdLoader adLoader3 = null;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616464L) {
                System.out.println(elapsed + "");
            }
            return adLoader3;
        }

        AdLoader adLoader3 = null;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616464L) {
            System.out.println(elapsed + "");
        }
        return adLoader3;
    }

    /**
     * Returns up to two loaders in a two-element array, with unfilled places null; the array
     * itself is never null. Unlike selectBestLoader it does not skip idle loaders or read
     * isForced. Valid entries are taken in set order, skipping failed ones and any for which
     * AdLoaderScheduler.isPreferredLoader returns true against the first pick. Afterwards
     * selectLoader may swap in a better-matching equal-eCPM loader.
     */
    public AdLoader[] selectLoaders(AdRequestBuilder request) {
        long startTime = System.currentTimeMillis();
        String slotKey = request.getSlotKey();
        boolean peek = request.isPeek();
        String slotId = request.getSlotId();
        String sourceTag = request.getSourceTag();
        AdLoader fallbackLoader = request.getFallbackLoader();
        boolean checkFailure = request.checkFailure();
        AdLoader[] loaders = new AdLoader[2];
        if (!this.slotCache.containsKey(slotKey)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616464L) {
                System.out.println(elapsed + "");
            }
            return loaders;
        }

        ConcurrentSkipListSet<ExpiringLoader> concurrentSkipListSet = this.slotCache.get(slotKey);
        int count = 0;
        ExpiringLoader expiringLoader = null;
        if (concurrentSkipListSet != null && !concurrentSkipListSet.isEmpty()) {
            concurrentSkipListSet = filterValid(concurrentSkipListSet);
            if (concurrentSkipListSet.isEmpty()) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1779188616464L) {
                    System.out.println(elapsed + "");
                }
                return loaders;
            }

            Iterator<ExpiringLoader> it = concurrentSkipListSet.iterator();
            AdLogger.logInfo(this.logTag, StringCipher.encrypt(""));
            boolean whitelisted = slotKey.startsWith(StringCipher.encrypt("")) && FeatureFlags2.getInstance().isWhitelisted(slotId);
            // Each pass consumes one entry, but count rises only when an entry is taken, so at
            // most two are taken.
            while (it.hasNext() && count < 2) {
                AdLogger.logInfo(this.logTag, StringCipher.encrypt("") + count);
                ExpiringLoader next = it.next();
                AdLoader adLoader = next.adLoader;
                if (!whitelisted || ((!TextUtils.isEmpty(adLoader.getSlotId()) && adLoader.getSlotId().equals(slotId)) || (!TextUtils.isEmpty(adLoader.getSourceTag()) && adLoader.getSourceTag().equals(sourceTag)))) {
                    // Failed loaders are reported with value 1, except the fallback loader, which
                    // is only logged.
                    if (checkFailure && AdFailureUtils.isFailed(adLoader)) {
                        AdLogger.logDebug(this.logTag, StringCipher.encrypt("") + slotKey + StringCipher.encrypt("") + adLoader.getKey() + StringCipher.encrypt("") + adLoader.getIndex() + StringCipher.encrypt("") + adLoader.getLoaderId() + StringCipher.encrypt(""));
                        if (fallbackLoader != null && adLoader == fallbackLoader) {
                            AdLogger.logDebug(StringCipher.encrypt(""), StringCipher.encrypt("") + adLoader.getSlotId() + StringCipher.encrypt("") + adLoader.getKey() + StringCipher.encrypt(""));
                        } else {
                            ReportManager.reportSimpleInt(adLoader.getConfig(), 1);
                        }
                    } else {

                        if (AppManager2.isFeatureEnabled()) {
                            if (peek) {
                                AdLogger.logInfo(this.logTag, StringCipher.encrypt("") + slotKey + StringCipher.encrypt("") + adLoader.getKey() + StringCipher.encrypt("") + (adLoader.getController() == null ? "" : adLoader.getController().getTraceInfo()) + StringCipher.encrypt(""));
                            } else {
                                AdLogger.logInfo(this.logTag, StringCipher.encrypt("") + slotKey + StringCipher.encrypt("") + adLoader.getKey() + StringCipher.encrypt("") + (adLoader.getController() == null ? "" : adLoader.getController().getTraceInfo()) + StringCipher.encrypt(""));
                            }
                        }
                        if (AppManager2.isFeatureEnabled()) {
                            AdLogger.logInfo(this.logTag, StringCipher.encrypt("") + slotKey + StringCipher.encrypt("") + concurrentSkipListSet.toString());
                        }
                        // On the first pass loaders[0] is still null, so the candidate is checked
                        // against no earlier pick.
                        if (!AdLoaderScheduler.isPreferredLoader(this.logTag, loaders[0], adLoader)) {
                            adLoader.getConfig().setMargin(-1.0d);
                            count++;
                            loaders[count - 1] = adLoader;
                            expiringLoader = next;
                        }
                    }

                }
            }
        }
        // Refinement starts from the last taken entry. With picks a and b and refined loader c: if
        // c is neither, equal eCPMs give [c, a] and different ones give [a, c]; if c is b and the
        // eCPMs are equal, the two swap. With one pick, c replaces it. Example: a and b at 10 and
        // a third loader c at 10 give [c, a].
        if (count > 0 && (!TextUtils.isEmpty(slotId) || !TextUtils.isEmpty(sourceTag))) {
            AdLoader adLoader2 = selectLoader(request, expiringLoader, concurrentSkipListSet).adLoader;
            if (count == 2) {
                AdLoader adLoader3 = loaders[0];
                AdLoader adLoader4 = loaders[1];
                if (adLoader2 != adLoader3 && adLoader2 != adLoader4) {
                    if (adLoader3.getEcpm() == adLoader4.getEcpm()) {
                        loaders[0] = adLoader2;
                        loaders[1] = adLoader3;
                    } else {
                        loaders[1] = adLoader2;
                    }
                } else if (adLoader3.getEcpm() == adLoader4.getEcpm() && adLoader4 == adLoader2) {
                    AdLoader first = loaders[0];
                    loaders[0] = loaders[1];
                    loaders[1] = first;
                }
            } else {
                loaders[0] = adLoader2;
            }
        }

        // Marking happens after refinement, so only the loaders actually returned are marked used.
        if (!peek) {
            for (int index = 0; index < 2; index++) {
                AdLoader adLoader5 = loaders[index];
                if (adLoader5 != null) {
                    adLoader5.markUsed();
                }
            }
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616464L) {
            System.out.println(elapsed + "");
        }

        return loaders;
    }

    /**
     * Merges set into the slot's live set, creating and registering that set when absent. When
     * set2 is given, destroyed entries are copied into it and entries found in it are left out, so
     * set2 acts as an exclusion list. The slot is then pruned with the first incoming loader as
     * reference, set is cleared so the caller's collection is consumed, and dispatchLoaders runs
     * on the live set. A null or empty set causes only logging.
     */
    public void storeSlot(String slotKey, Set<ExpiringLoader> set, Set<ExpiringLoader> set2) {
        long startTime = System.currentTimeMillis();
        AdLogger.logInfo(this.logTag, StringCipher.encrypt("") + slotKey + StringCipher.encrypt(""));
        if (set != null && !set.isEmpty()) {
            for (ExpiringLoader expiringLoader : set) {
                // With set2 null, destroyed entries are not collected and are stored along with
                // the rest.
                if (expiringLoader != null && expiringLoader.adLoader.isDestroyed() && set2 != null) {
                    set2.add(expiringLoader);
                }
            }
            AdLogger.logInfo(this.logTag, StringCipher.encrypt("") + slotKey + StringCipher.encrypt("") + set.toString());
            ConcurrentSkipListSet<ExpiringLoader> concurrentSkipListSet = this.slotCache.get(slotKey);
            if (concurrentSkipListSet == null) {
                concurrentSkipListSet = new ConcurrentSkipListSet<>();
                this.slotCache.put(slotKey, concurrentSkipListSet);
            }
            ConcurrentSkipListSet<ExpiringLoader> concurrentSkipListSet2 = concurrentSkipListSet;
            if (set2 == null || set2.size() == 0) {
                concurrentSkipListSet2.addAll(set);
            } else {
                for (ExpiringLoader expiringLoader2 : set) {
                    if (!set2.contains(expiringLoader2)) {
                        concurrentSkipListSet2.add(expiringLoader2);
                    } else {
                        AdLogger.logWarn(this.logTag, StringCipher.encrypt("") + slotKey + StringCipher.encrypt("") + expiringLoader2.adLoader.getKey() + StringCipher.encrypt(""));

                    }
                }
            }
            // set is non-empty here, so next() returns an element; its loader is the reference
            // pruneSlot uses for its controller checks.
            pruneSlot(concurrentSkipListSet2, set.iterator().next().adLoader);
            if (AdLogger.isVerboseEnabled()) {
                AdLogger.logInfo(this.logTag, StringCipher.encrypt("") + slotKey + StringCipher.encrypt("") + concurrentSkipListSet2.toString());
            }
            set.clear();
            if (AdLogger.isVerboseEnabled()) {
                AdLogger.logInfo(this.logTag, StringCipher.encrypt("") + slotKey + StringCipher.encrypt("") + set.toString());
            }
            AdLoaderScheduler.dispatchLoaders(concurrentSkipListSet2, true);
        } else {
            AdLogger.logVerbose(this.logTag, StringCipher.encrypt("") + slotKey + StringCipher.encrypt(""), 2);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616464L) {
            System.out.println(elapsed + "");
        }

    }

    /**
     * Like hasLoaderFor but with a slot id and source tag, which matter only for whitelisted
     * slots.
     */
    public boolean hasLoaderMatchingKey(String slotKey, String slotId, String sourceTag) {
        long startTime = System.currentTimeMillis();
        boolean hasLoaderMatching = hasLoaderMatching(slotKey, slotId, sourceTag, !isSwitchOn());

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616464L) {
            System.out.println(elapsed + "");
        }
        return hasLoaderMatching;
    }

    /**
     * Lists each slot whose key starts with a prefix, followed by its set's text and a blank line;
     * slots with a null set are skipped.
     */
    public String dumpAllSlots() {
        long startTime = System.currentTimeMillis();
        StringBuffer stringBuffer = new StringBuffer(StringCipher.encrypt(""));
        for (String next : this.slotCache.keySet()) {
            if (next.startsWith(StringCipher.encrypt(""))) {
                ConcurrentSkipListSet<ExpiringLoader> concurrentSkipListSet = this.slotCache.get(next);
                if (concurrentSkipListSet != null) {
                    stringBuffer.append(next);
                    stringBuffer.append(StringCipher.encrypt(""));
                    stringBuffer.append(concurrentSkipListSet.toString());
                    stringBuffer.append("\n");
                    stringBuffer.append("\n");
                }
            }
        }
        String stringBuffer2 = stringBuffer.toString();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616465L) {
            System.out.println(elapsed + "");
        }
        return stringBuffer2;
    }

    /**
     * Adds a preloaded, not destroyed loader to a slot; other loaders are only logged. The
     * controller's state decides how the loader is prepared and whether the slot is pruned:
     * requesting or showing cancels and prunes, cached detaches, flag 1024 unset prunes, flag 1024
     * set attaches, and a missing controller prunes. The stored entry wraps
     * adLoader.getDelegate(), not adLoader itself; positions are then renumbered and the set is
     * put back into the map.
     */
    public void addLoader(String slotKey, AdLoader adLoader) {
        long startTime = System.currentTimeMillis();

        if (adLoader == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616464L) {
                System.out.println(elapsed + "");
            }

            return;
        }

        if (!adLoader.isPreloaded()) {
            if (AppManager2.isFeatureEnabled()) {
                AdLogger.logInfo(this.logTag, StringCipher.encrypt("") + slotKey + StringCipher.encrypt("") + adLoader.getKey() + StringCipher.encrypt("") + (adLoader.getController() != null ? adLoader.getController().getTraceInfo() : "") + StringCipher.encrypt(""));
            }

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616464L) {
                System.out.println(elapsed + "");
            }

            return;
        } else if (adLoader.isDestroyed()) {
            if (AppManager2.isFeatureEnabled()) {
                AdLogger.logInfo(this.logTag, StringCipher.encrypt("") + slotKey + StringCipher.encrypt("") + adLoader.getKey() + StringCipher.encrypt("") + (adLoader.getController() != null ? adLoader.getController().getTraceInfo() : "") + StringCipher.encrypt(""));
            }

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616464L) {
                System.out.println(elapsed + "");
            }

            return;
        } else {
            boolean prune = false;

            AdLoadController controller = adLoader.getController();


            if (controller != null) {
                if (controller.isRequesting() || controller.isShowing()) {
                    adLoader.cancel();
                    prune = true;
                } else if (controller.isCached()) {
                    adLoader.detach();
                } else if (!controller.isFlag1024Set()) {
                    prune = true;
                } else {
                    adLoader.attach();
                }
            } else {
                prune = true;
            }

            AdLoader delegate = adLoader.getDelegate();
            ConcurrentSkipListSet<ExpiringLoader> concurrentSkipListSet;
            // A missing key gets a new set registered right away; the put near the end registers
            // the set in the other cases too.
            if (this.slotCache.containsKey(slotKey)) {
                ConcurrentSkipListSet<ExpiringLoader> concurrentSkipListSet2 = this.slotCache.get(slotKey);
                if (concurrentSkipListSet2 == null) {
                    concurrentSkipListSet = new ConcurrentSkipListSet<>();
                } else {
                    concurrentSkipListSet = concurrentSkipListSet2;
                }
            } else {
                concurrentSkipListSet = new ConcurrentSkipListSet<>();
                this.slotCache.put(slotKey, concurrentSkipListSet);
            }
            concurrentSkipListSet.add(ExpiringLoader.create(delegate));
            if (AppManager2.isFeatureEnabled()) {
                AdLogger.logVerbose(this.logTag, StringCipher.encrypt("") + slotKey + StringCipher.encrypt("") + delegate.getKey() + StringCipher.encrypt("") + delegate.getEcpm() + StringCipher.encrypt("") + (delegate.getController() != null ? delegate.getController().getTraceInfo() : "") + StringCipher.encrypt(""), 2);
            }
            // Only the prune paths above trim the slot; detached or attached loaders are added
            // without a size check.
            if (prune) {
                pruneSlot(concurrentSkipListSet, adLoader);
            }

            // Positions start at 1 when the controller has flag 1 set and the loader has extras,
            // otherwise at 0.
            assignPositions(concurrentSkipListSet, controller != null && controller.isFlag1Set() && adLoader.getExtras() != null ? 1 : 0);
            this.slotCache.put(slotKey, concurrentSkipListSet);
            if (AppManager2.isFeatureEnabled()) {
                AdLogger.logVerbose(this.logTag, StringCipher.encrypt("") + slotKey + StringCipher.encrypt("") + concurrentSkipListSet.toString(), 2);
            }

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616464L) {
                System.out.println(elapsed + "");
            }

        }
    }

    /**
     * Mirror of dumpAllSlots, listing only the slots whose key does not start with its prefix.
     */
    public String dumpNonSystemSlots() {
        long startTime = System.currentTimeMillis();
        StringBuffer stringBuffer = new StringBuffer(StringCipher.encrypt(""));
        for (String next : this.slotCache.keySet()) {
            if (!next.startsWith(StringCipher.encrypt(""))) {
                ConcurrentSkipListSet<ExpiringLoader> concurrentSkipListSet = this.slotCache.get(next);
                if (concurrentSkipListSet != null) {
                    stringBuffer.append(next);
                    stringBuffer.append(StringCipher.encrypt(""));
                    stringBuffer.append(concurrentSkipListSet.toString());
                    stringBuffer.append("\n");
                    stringBuffer.append("\n");
                }
            }
        }
        String stringBuffer2 = stringBuffer.toString();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616465L) {
            System.out.println(elapsed + "");
        }

        return stringBuffer2;
    }

    /**
     * Returns the live set for slotKey, running filterValid first when validOnly is true and the
     * set is non-empty; either way the object returned is the one stored in the map, not a copy.
     * Null or unknown keys give null.
     */
    public Set<ExpiringLoader> getSetOf(String slotKey, boolean validOnly) {
        ConcurrentSkipListSet<ExpiringLoader> concurrentSkipListSet;
        long startTime = System.currentTimeMillis();
        if (slotKey == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616464L) {
                System.out.println(elapsed + "");
            }

            return null;
        } else if (!this.slotCache.containsKey(slotKey)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616464L) {
                System.out.println(elapsed + "");
            }
            return null;
        } else {
            ConcurrentSkipListSet<ExpiringLoader> concurrentSkipListSet2 = this.slotCache.get(slotKey);
            if (validOnly && concurrentSkipListSet2 != null && concurrentSkipListSet2.size() > 0) {
                concurrentSkipListSet = filterValid(concurrentSkipListSet2);
            } else {
                concurrentSkipListSet = concurrentSkipListSet2;
            }

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616464L) {
                System.out.println(elapsed + "");
            }
            return concurrentSkipListSet;
        }
    }

    /**
     * Removes, in place, every entry that has timed out, carries flag 4, 8, 2 or 16, or whose
     * loader is destroyed. The checks run in that order, so only the first matching reason is sent
     * to reportLoaderEvent. Returns the same set object (null for null input) and runs
     * dispatchLoaders on it once if anything was removed.
     */
    public ConcurrentSkipListSet<ExpiringLoader> filterValid(ConcurrentSkipListSet<ExpiringLoader> concurrentSkipListSet) {
        ConcurrentSkipListSet<ExpiringLoader> concurrentSkipListSet2 = concurrentSkipListSet;
        long startTime = System.currentTimeMillis();

        if (concurrentSkipListSet == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616464L) {
                System.out.println(elapsed + "");
            }

            return null;
        }

        int i = -1;
        ArrayList<AdLoader> arrayList = new ArrayList<>();
        boolean z2 = false;

        // Example: with entries A (timed out), B (flag 16) and C (valid), only C remains. A is
        // reported with result 1, B with result 3 and flag 16, and the set is dispatched once
        // after the loop.
        for (ExpiringLoader expiringLoader : concurrentSkipListSet) {
            AdLoader adLoader = expiringLoader.adLoader;
            // Captured before the checks; the destroyed case forces it to false, so a destroyed
            // loader is never offered a successor.
            boolean z3 = adLoader.getReadyCount() == 0;
            i = adLoader.getIndex();
            boolean z;
            if (expiringLoader.isTimedOut()) {
                reportLoaderEvent(adLoader, 1, 0);
                z = concurrentSkipListSet.remove(expiringLoader);
                AdLogger.logDebug(StringCipher.encrypt(""), StringCipher.encrypt("") + adLoader.getSlotId() + StringCipher.encrypt("") + adLoader.getKey() + StringCipher.encrypt("") + adLoader.getEcpm() + StringCipher.encrypt("") + z);
                z2 = true;
            } else if (adLoader.hasFlag(4)) {
                reportLoaderEvent(adLoader, 3, 4);
                z = concurrentSkipListSet.remove(expiringLoader);
                AdLogger.logDebug(StringCipher.encrypt(""), StringCipher.encrypt("") + adLoader.getSlotId() + StringCipher.encrypt("") + adLoader.getKey() + StringCipher.encrypt("") + adLoader.getEcpm() + StringCipher.encrypt(""));
                z2 = true;
            } else if (adLoader.hasFlag(8)) {
                reportLoaderEvent(adLoader, 3, 8);
                z = concurrentSkipListSet.remove(expiringLoader);
                AdLogger.logDebug(StringCipher.encrypt(""), StringCipher.encrypt("") + adLoader.getSlotId() + StringCipher.encrypt("") + adLoader.getKey() + StringCipher.encrypt("") + adLoader.getEcpm() + StringCipher.encrypt(""));
                z2 = true;
            } else if (adLoader.hasFlag(2)) {
                reportLoaderEvent(adLoader, 3, 2);
                z = concurrentSkipListSet.remove(expiringLoader);
                AdLogger.logDebug(StringCipher.encrypt(""), StringCipher.encrypt("") + adLoader.getSlotId() + StringCipher.encrypt("") + adLoader.getKey() + StringCipher.encrypt("") + adLoader.getEcpm() + StringCipher.encrypt(""));
                z2 = true;
            } else if (adLoader.hasFlag(16)) {
                reportLoaderEvent(adLoader, 3, 16);
                concurrentSkipListSet.remove(expiringLoader);
                AdLogger.logDebug(StringCipher.encrypt(""), StringCipher.encrypt("") + adLoader.getSlotId() + StringCipher.encrypt("") + adLoader.getKey() + StringCipher.encrypt("") + adLoader.getEcpm() + StringCipher.encrypt(""));
                z2 = true;
                z = false;
            } else if (adLoader.isDestroyed()) {
                reportLoaderEvent(adLoader, 2, 0);
                z = concurrentSkipListSet.remove(expiringLoader);
                AdLogger.logDebug(StringCipher.encrypt(""), StringCipher.encrypt("") + adLoader.getSlotId() + StringCipher.encrypt("") + adLoader.getKey() + StringCipher.encrypt("") + adLoader.getEcpm() + StringCipher.encrypt(""));
                z2 = true;
                z3 = false;
            } else {
                z = false;
                continue;
            }

            // A removed loader that had no ready ads goes to reportLoader together with the best
            // loader findBestLoader finds in related slots. z2 is set on every removal path, so
            // here it only tells that this entry was removed.
            if (z2 && z3) {
                AdLoader findBestLoader = findBestLoader(adLoader);
                reportLoader(expiringLoader.adLoader, findBestLoader);
            }

            // When remove returned false, and always for flag 16, the loader is queued so
            // removeMatching later drops any other entry in this set with the same platform and
            // key.
            if (z2 && !z) {
                arrayList.add(adLoader);
            }

        }
        if (arrayList.size() != 0) {
            concurrentSkipListSet2 = removeMatching(concurrentSkipListSet, arrayList);
            arrayList.clear();
        }
        if (z2) {
            if (concurrentSkipListSet2 == null || concurrentSkipListSet2.size() == 0) {
                reportCount(i);
            }

            AdLoaderScheduler.dispatchLoaders(concurrentSkipListSet2, false);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616464L) {
            System.out.println(elapsed + "");
        }

        return concurrentSkipListSet2;
    }

    /** The shared pool of loaded ads kept per ad type. */
    public static LoaderQueue getInstance() {
        return CacheHolder.getQueue();
    }

    /** The SDK's own cache of loaded ads, kept per position key. */
    public static LoaderStore getSecondaryInstance() {
        return CacheHolder.getStore();
    }

    /**
     * Same queue as getInstance and getSharedQueue; the name does not create a separate pool.
     */
    public static LoaderQueue getSharedPool() {
        return CacheHolder.getQueue();
    }

    /**
     * Also returns the single shared queue, the same object as getSharedPool.
     */
    public static LoaderQueue getSharedCache() {
        return CacheHolder.getQueue();
    }
}
