/*
 * Runs one ad request for a loader and position. requestAd passes through a chain of gate checks
 * and records each passed stage number with its elapsed milliseconds in a shared StringBuilder
 * trace; a failing check goes to reportStage, which logs, reports the trace through ReportSink and
 * notifies the LoadCallback. For supported result codes it posts a JSON built by buildReportJson
 * through RequestDispatcher. The response handler validates the reply, rewrites the position item,
 * creates and binds a new item loader, then scans the fetcher's cache and four shared
 * AdLoaderCache2 caches with gatherLoaders and hands the LoaderEntry matches to dispatchLoaders,
 * which marks the matched loaders and files the new one. When the config token equals a fixed
 * label, activateMatchingLoader runs on TaskExecutor instead of the network request.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.android.volley.VolleyError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adcore.ad.loader.config.AdSourceIDConfig;
import com.yao.guang.base.net.YGServerError;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.SortedSet;

import org.json.JSONObject;

/**
 * 广告启动器
 */
public class AdLoadRunner {
  // ==================== 加载阶段 ====================
  public static final int STAGE_SUCCESS = 1;
  /**
   * Stage codes serve twice in requestAd: when a check passes, its constant is appended to the
   * trace, and when the same check fails, the same constant goes to reportStage as the failure
   * level. For example, STAGE_START is written after the enabled check passes and reported if it
   * fails. STAGE_SUCCESS (1) is the one level for which reportStage calls onResult instead of
   * onStage.
   */
  public static final int STAGE_PARTIAL = 2;
  public static final int STAGE_MATCHED = 3;
  public static final int STAGE_ERROR = 4;
  public static final int STAGE_NO_RESULT = 5;
  public static final int STAGE_RESPONSE_FAILED = 6;
  public static final int STAGE_PARSED = 7;
  public static final int STAGE_CACHED = 8;
  public static final int STAGE_LOADER_FAILED = 9;
  public static final int STAGE_START = 21;
  public static final int STAGE_INVALID_REQUEST = 22;
  public static final int STAGE_NOT_ELIGIBLE = 23;
  public static final int STAGE_NO_PLATFORM = 24;
  public static final int STAGE_EMPTY_ID = 25;
  public static final int STAGE_SKIPPED = 27;
  public static final int STAGE_UNSUPPORTED = 28;
  public static final int STAGE_FALLBACK = 29;
  // ==================== 缓存匹配结果 ====================
  public static final int MATCH_NONE = 1;
  /**
   * Results of collectLoaders. MATCH_NONE means no loader qualified, MATCH_LOADED stops the scan
   * at once, and MATCH_FOUND takes precedence over MATCH_SAME_SLOT, which is set only while the
   * level is still MATCH_NONE.
   */
  public static final int MATCH_FOUND = 2;
  public static final int MATCH_LOADED = 3;
  public static final int MATCH_SAME_SLOT = 4;
  /**
   * When the feature switch is on and this is non-empty, requestAd writes it into the position
   * config as its token before the title check; it is assigned outside this class.
   */
  public static String pendingTag;

  /**
   * Called by the response handler with the title when the response is null or lacks required
   * fields, and passes it on to traceStep.
   */
  public static void traceCall(String path) {
    long ts = System.currentTimeMillis();
    traceStep(path);
    if (System.currentTimeMillis() - ts > 1779188616435L)
      System.out.println((System.currentTimeMillis() - ts) + "");
  }

  public static void prepareAdRequest(Context ctx, String path, AdLoader loader, PositionConfigBean.PositionConfigItem info) {
    long ts = System.currentTimeMillis();
    if (System.currentTimeMillis() - ts > 1779188616434L)
      System.out.println((System.currentTimeMillis() - ts) + "");
  }

  /**
   * Public raw-typed entry to processLoaderList. With flag true, matched loaders are only marked
   * and the new loader is not filed. The return value says whether the loader was filed for at
   * least one entry.
   */
  public static boolean dispatchLoaders(List list, AdLoader loader, boolean flag, String tag) {
    long ts = System.currentTimeMillis();
    flag = processLoaderList(list, loader, flag, tag);
    if (System.currentTimeMillis() - ts > 1779188616435L)
      System.out.println((System.currentTimeMillis() - ts) + "");
    return flag;
  }

  /**
   * Goes through the collected entries in order, marks every matched loader as consumed, and for
   * primary entries files the new loader. Where it is filed depends on the fetcher: an unfilled
   * entry with a fetcher goes to one of four shared caches chosen by fetcher state, a filled entry
   * is attached to the fetcher, and without a fetcher the loader is wrapped and added to the
   * entry's own set. Each primary entry files the loader once more.
   */
  private static boolean processLoaderList(List<LoaderEntry> callback, AdLoader loader, boolean flag, String tag) {
    long ts = System.currentTimeMillis();
    boolean filled = false;
    // A null or empty list returns false and is left untouched; a processed list is cleared at the
    // end.
    if (callback != null && !callback.isEmpty()) {
      for (LoaderEntry entry : callback) {
        // Entries without a set are skipped before marking, so their loader keeps its state.
        if (entry == null || LoaderEntry.getLoaderSet(entry) == null) {
          continue;
        }
        // setMarked(true) plus flag 16 is one of the states that requestAd treats as not eligible,
        // so a marked loader cannot start another request.
        if (LoaderEntry.getEntry(entry) != null) {
          LoaderEntry.getEntry(entry).adLoader.setMarked(true);
          LoaderEntry.getEntry(entry).adLoader.addFlags(16);
          if (AppManager2.isFeatureEnabled()) {
            Logger2.log(StringDecoder.decrypt(""), tag + StringDecoder.decrypt("") + LoaderEntry.getEntry(entry).toString());
          }
        }
        // Non-primary entries, found only by slot key in collectLoaders, and every entry when flag
        // is true, end here after marking.
        if (flag || !LoaderEntry.isPrimary(entry)) {
          continue;
        }
        // The filled flag of the entry comes from the cache label it was found under; an unfilled
        // entry sends the loader to a shared cache.
        boolean empty = !LoaderEntry.isFilled(entry);
        AdLoadController fetcher = loader.getFetcher();
        if (fetcher != null) {
          if (empty) {
            // Shared cache choice in priority order: a cached fetcher wins over flag 1024, which
            // wins over the entry's exclusive flag; otherwise the shared source cache is used.
            // Each cache is keyed by a different fetcher status getter.
            if (fetcher.isCached()) {
              AdLoaderCache2.getSharedStore().putLoader(fetcher.getStatusDisplay(), loader);
              if (AppManager2.isFeatureEnabled()) {
                Logger2.log(StringDecoder.decrypt(""), tag + StringDecoder.decrypt("") + buildLoaderInfo(loader));
              }
            } else if (fetcher.isFlag1024Set()) {
              AdLoaderCache2.getSharedQueue().putLoader(fetcher.getStatusText(), loader);
              if (AppManager2.isFeatureEnabled()) {
                Logger2.log(StringDecoder.decrypt(""), tag + StringDecoder.decrypt("") + buildLoaderInfo(loader));
              }
            } else {
              if (LoaderEntry.isExclusive(entry)) {
                AdLoaderCache2.getSharedPolicy().putLoader(fetcher.getStatusName(), loader);
                if (AppManager2.isFeatureEnabled()) {
                  Logger2.log(StringDecoder.decrypt(""), tag + StringDecoder.decrypt("") + buildLoaderInfo(loader));
                }
              } else {
                AdLoaderCache2.getSharedSource().putLoader(fetcher.getStatusKey(), loader);
                if (AppManager2.isFeatureEnabled()) {
                  Logger2.log(StringDecoder.decrypt(""), tag + StringDecoder.decrypt("") + buildLoaderInfo(loader));
                }
              }
            }
          } else {
            // A filled entry keeps the loader with its fetcher, under the fetcher's request key,
            // instead of a shared cache.
            fetcher.attachLoader(fetcher.getRequestKey(), loader);
            if (AppManager2.isFeatureEnabled()) {
              Logger2.log(StringDecoder.decrypt(""), tag + StringDecoder.decrypt("") + buildLoaderInfo(loader));
            }
          }
        } else {
          // Without a fetcher, an unfilled entry clears the loader's pending state before the
          // loader is wrapped with ExpiringLoader.create and added to the set where the match was
          // found.
          if (empty) {
            loader.clearPending();
          }
          LoaderEntry.getLoaderSet(entry).add(ExpiringLoader.create(loader));
          if (AppManager2.isFeatureEnabled()) {
            Logger2.log(StringDecoder.decrypt(""), tag + StringDecoder.decrypt("") + buildLoaderInfo(loader));
          }
        }
        // Reached only after the loader was filed for this entry.
        filled = true;
      }
      // Clearing here means the next dispatch sees only entries gathered afterwards; entries left
      // from a scan that was not dispatched are handled, and marked, by the next dispatch.
      callback.clear();
    }
    if (System.currentTimeMillis() - ts > 1779188616435L)
      System.out.println((System.currentTimeMillis() - ts) + "");
    return filled;
  }

  /**
   * Builds the request payload from the position config plus device-level values: source
   * modifiers, a report id, device id, cache version and total memory. A null config gives an
   * empty object. An exception during a put stops the remaining puts, but the partly filled object
   * is still returned.
   */
  private static JSONObject buildReportJson(AdPositionConfig info0) {
    long ts = System.currentTimeMillis();
    JSONObject param = new JSONObject();
    if (info0 != null) {
      try {
        param.put(StringDecoder.decrypt(""), info0.getName());
        param.put(StringDecoder.decrypt(""), info0.getRequestTime());
        // Modifiers are added only when the registry returns a config for that source.
        AdSourceIDConfig config = AdSourceRegistry.getConfig(StringDecoder.decrypt(""));
        if (config != null) {
          param.put(StringDecoder.decrypt(""), config.modifiers);
        }
        param.put(StringDecoder.decrypt(""), ReportManager.getSomeId());
        param.put(StringDecoder.decrypt(""), info0.getChannel());
        param.put(StringDecoder.decrypt(""), info0.getAdPositionTypeName());
        param.put(StringDecoder.decrypt(""), info0.getCpAdPosId());
        param.put(StringDecoder.decrypt(""), info0.getWeight2());
        param.put(StringDecoder.decrypt(""), info0.getToken2());
        param.put(StringDecoder.decrypt(""), info0.getPayload2());
        param.put(StringDecoder.decrypt(""), info0.getHint2());
        param.put(StringDecoder.decrypt(""), info0.getAlias2());
        param.put(StringDecoder.decrypt(""), info0.getSubtitle());
        param.put(StringDecoder.decrypt(""), info0.getHeadline());
        param.put(StringDecoder.decrypt(""), info0.getEndpoint());
        param.put(StringDecoder.decrypt(""), info0.getTitle());
        param.put(StringDecoder.decrypt(""), IdProvider.getDeviceId(AppManager2.getApplication()));
        param.put(StringDecoder.decrypt(""), AdCacheManager.getInstance().getCacheVersion());
        param.put(StringDecoder.decrypt(""), getTotalMemory());
      } catch (Exception ignored) {
      }
    }
    if (System.currentTimeMillis() - ts > 1779188616435L)
      System.out.println((System.currentTimeMillis() - ts) + "");
    return param;
  }

  /**
   * Walks every set in each collection and turns qualifying loaders into LoaderEntry objects in
   * out. A loader whose platform name equals exclude is primary and gives MATCH_FOUND, unless it
   * is already loaded, which returns MATCH_LOADED at once. A loader of one fixed ad platform whose
   * slot key equals include and which is not eligible becomes a non-primary entry. Example: a set
   * holding A (platform name equals exclude, not loaded) and B (slot equals include, not eligible)
   * adds A as primary and B as non-primary and returns MATCH_FOUND. include, exclude and key must
   * be non-null, since equals and contains are called on them.
   */
  private static int collectLoaders(Collection<? extends SortedSet<ExpiringLoader>> parent, String include, String exclude, List<LoaderEntry> out, String key, String alias) {
    long ts = System.currentTimeMillis();
    // An empty or null collection adds nothing and reports MATCH_NONE.
    if (parent == null || parent.isEmpty()) {
      if (System.currentTimeMillis() - ts > 1779188616434L)
        System.out.println((System.currentTimeMillis() - ts) + "");
      return MATCH_NONE;
    }
    int level = MATCH_NONE;
    for (SortedSet<ExpiringLoader> child : parent) {
      if (child == null) {
        continue;
      }
      for (ExpiringLoader checker : child) {
        if (checker == null) {
          continue;
        }
        AdLoader loader = checker.adLoader;
        if (loader == null) {
          continue;
        }
        // Null sets, wrappers and loaders were skipped above, so only real loaders reach these
        // checks.
        if (exclude.equals(loader.getPlatformName())) {
          if (loader.isLoaded()) {
            if (AppManager2.isFeatureEnabled()) {
              Logger2.log(StringDecoder.decrypt(""), alias + StringDecoder.decrypt("") + key + StringDecoder.decrypt("") + checker.toString());
            }
            if (System.currentTimeMillis() - ts > 1779188616434L)
              System.out.println((System.currentTimeMillis() - ts) + "");
            // Entries already added to out during this call remain there after the early return.
            return MATCH_LOADED;
          }
          if (AppManager2.isFeatureEnabled()) {
            Logger2.log(StringDecoder.decrypt(""), alias + StringDecoder.decrypt("") + key + StringDecoder.decrypt("") + checker.toString());
          }
          level = MATCH_FOUND;
          // The entry's filled and exclusive flags come from whether the cache label key contains
          // either of two fixed labels.
          out.add(new LoaderEntry(child, checker, true, key.contains(StringDecoder.decrypt("")), key.contains(StringDecoder.decrypt(""))));
        }
        // A loader without a position item gets a null platform here, so it cannot pass the slot
        // check.
        String adPlatform = loader.getPositionItem() != null ? loader.getPositionItem().getAdPlatform() : null;
        // Both checks are independent, so one loader can produce a primary and a non-primary
        // entry.
        if (StringDecoder.decrypt("").equals(adPlatform) && include.equals(loader.getSlotKey()) && !loader.isEligible()) {
          if (AppManager2.isFeatureEnabled()) {
            Logger2.log(StringDecoder.decrypt(""), alias + StringDecoder.decrypt("") + key + StringDecoder.decrypt("") + checker.toString());
          }
          // A slot match never lowers an earlier MATCH_FOUND.
          if (level == MATCH_NONE) {
            level = MATCH_SAME_SLOT;
          }
          out.add(new LoaderEntry(child, checker, false, key.contains(StringDecoder.decrypt("")), key.contains(StringDecoder.decrypt(""))));
        }
      }
    }
    if (System.currentTimeMillis() - ts > 1779188616434L)
      System.out.println((System.currentTimeMillis() - ts) + "");
    return level;
  }

  /**
   * Joins result code, request id, placement id, loader type, ad platform and status with labels
   * for logging. A null loader gives an empty string; a non-null loader needs a non-null position
   * item, since its platform is read without a check.
   */
  private static String buildLoaderInfo(AdLoader loader) {
    long ts = System.currentTimeMillis();
    if (loader == null) {
      if (System.currentTimeMillis() - ts > 1779188616435L)
        System.out.println((System.currentTimeMillis() - ts) + "");
      return "";
    }
    String str = StringDecoder.decrypt("") + loader.getResultCode() + StringDecoder.decrypt("") + loader.getRequestId() + StringDecoder.decrypt("") + loader.getPlacementId() + StringDecoder.decrypt("") + loader.getLoaderType() + StringDecoder.decrypt("") + loader.getPositionItem().getAdPlatform() + StringDecoder.decrypt("") + loader.getStatus() + StringDecoder.decrypt("");
    if (System.currentTimeMillis() - ts > 1779188616435L)
      System.out.println((System.currentTimeMillis() - ts) + "");
    return str;
  }

  /**
   * Public raw-typed entry to collectLoaders, used by the response handler with each cache's label
   * and loader sets.
   */
  public static int gatherLoaders(Collection childSet, String include, String exclude, List callback, String key, String alias) {
    long ts = System.currentTimeMillis();
    int level = collectLoaders(childSet, include, exclude, callback, key, alias);
    if (System.currentTimeMillis() - ts > 1779188616435L)
      System.out.println((System.currentTimeMillis() - ts) + "");
    return level;
  }

  /**
   * Logs info0 followed by tag, then, when filled is true, appends level and the step's elapsed
   * time to the trace and reports it with the time since start. Every call in this file passes
   * true, so the failing stage ends up in the trace too. The callback then gets onResult(null,
   * null) for STAGE_SUCCESS and onStage(level, tag) for any other level, so tag is the message the
   * caller sees.
   */
  private static void reportStage(int level, String tag, String info0, LoadCallback callback, boolean filled, JSONObject info1, JSONObject param, long startUptime, long stepStart, long sign, long token, StringBuilder path) {
    long ts = System.currentTimeMillis();
    if (AppManager2.isFeatureEnabled()) {
      Logger2.log(StringDecoder.decrypt(""), info0 + tag);
    }
    if (filled) {
      // Uptime is measured from the same clock as startUptime; the clamp keeps a negative
      // difference from reaching the report.
      long sinceStart = Math.max(SystemClock.uptimeMillis() - startUptime, 0);
      path.append(level);
      path.append(StringDecoder.decrypt(""));
      path.append(SystemClock.uptimeMillis() - stepStart);
      path.append(StringDecoder.decrypt(""));
      ReportSink.report(info1, param, level, tag, sign, token, sinceStart, path.toString());
    }
    if (callback != null) {
      if (level == STAGE_SUCCESS) {
        callback.onResult(null, null);
      } else {
        callback.onStage(level, tag);
      }
    }
    if (System.currentTimeMillis() - ts > 1779188616434L)
      System.out.println((System.currentTimeMillis() - ts) + "");
  }

  /**
   * Each gate measures its own duration from its own start. On a pass it appends the stage number
   * and duration to path0, and on a failure it reports that same stage and returns, so the trace
   * lists the passed stages in order. The checks run in this order: feature switch, arguments,
   * loader state, config, title, platform, result code and token; only then is the network request
   * sent.
   */
  private static void requestAd(Context ctx, String path, AdLoader loader, PositionConfigBean.PositionConfigItem info, LoadCallback callback) {
    long ts = System.currentTimeMillis();
    long startUptime = SystemClock.uptimeMillis();
    StringBuilder path0 = new StringBuilder();
    String tag = StringDecoder.decrypt("");
    if (AppManager2.isFeatureEnabled()) {
      Logger2.log(StringDecoder.decrypt(""), tag + StringDecoder.decrypt(""));
    }
    // meta carries the path, and later the title, into every early failure report.
    JSONObject meta = new JSONObject();
    try {
      meta.put(StringDecoder.decrypt(""), path);
    } catch (Exception ignored) {
    }
    long enabledCheckStart = SystemClock.uptimeMillis();
    if (!ConfigManager2.getInstance().isEnabled()) {
      // sign is the time from the start to this failure; token stays 0 because no response exists
      // yet.
      reportStage(STAGE_START, StringDecoder.decrypt(""), tag, callback, true, meta, null, startUptime, enabledCheckStart, SystemClock.uptimeMillis() - startUptime, 0, path0);
      if (System.currentTimeMillis() - ts > 1779188616434L)
        System.out.println((System.currentTimeMillis() - ts) + "");
      return;
    }
    path0.append(STAGE_START);
    path0.append(StringDecoder.decrypt(""));
    path0.append(SystemClock.uptimeMillis() - enabledCheckStart);
    path0.append(StringDecoder.decrypt(""));
    long argsCheckStart = SystemClock.uptimeMillis();
    if (loader == null || info == null) {
      reportStage(STAGE_INVALID_REQUEST, StringDecoder.decrypt(""), tag, callback, true, meta, null, startUptime, argsCheckStart, SystemClock.uptimeMillis() - startUptime, 0, path0);
      if (System.currentTimeMillis() - ts > 1779188616434L)
        System.out.println((System.currentTimeMillis() - ts) + "");
      return;
    }
    path0.append(STAGE_INVALID_REQUEST);
    path0.append(StringDecoder.decrypt(""));
    path0.append(SystemClock.uptimeMillis() - argsCheckStart);
    path0.append(StringDecoder.decrypt(""));
    long stateCheckStart = SystemClock.uptimeMillis();
    // A loaded loader or one carrying flag 2, 4, 8 or 16 does not request again; flag 16 is the
    // mark set by processLoaderList and activateMatchingLoader.
    if (loader.isLoaded() || loader.hasFlag(2) || loader.hasFlag(4) || loader.hasFlag(8) || loader.hasFlag(16)) {
      reportStage(STAGE_NOT_ELIGIBLE, StringDecoder.decrypt(""), tag, callback, true, meta, null, startUptime, stateCheckStart, SystemClock.uptimeMillis() - startUptime, 0, path0);
      if (System.currentTimeMillis() - ts > 1779188616434L)
        System.out.println((System.currentTimeMillis() - ts) + "");
      return;
    }
    path0.append(STAGE_NOT_ELIGIBLE);
    path0.append(StringDecoder.decrypt(""));
    path0.append(SystemClock.uptimeMillis() - stateCheckStart);
    path0.append(StringDecoder.decrypt(""));
    long configCheckStart = SystemClock.uptimeMillis();
    // name holds the ad platform and ad id of the position item and becomes the log prefix and
    // callback tag for the later stages.
    String name = tag + StringDecoder.decrypt("") + info.getAdPlatform() + StringDecoder.decrypt("") + info.getAdId() + StringDecoder.decrypt("");
    AdPositionConfig info0 = loader.getConfig();
    if (info0 == null) {
      reportStage(STAGE_NO_PLATFORM, StringDecoder.decrypt(""), name, callback, true, meta, null, startUptime, configCheckStart, SystemClock.uptimeMillis() - startUptime, 0, path0);
      if (System.currentTimeMillis() - ts > 1779188616434L)
        System.out.println((System.currentTimeMillis() - ts) + "");
      return;
    }
    path0.append(STAGE_NO_PLATFORM);
    path0.append(StringDecoder.decrypt(""));
    path0.append(SystemClock.uptimeMillis() - configCheckStart);
    path0.append(StringDecoder.decrypt(""));
    long titleCheckStart = SystemClock.uptimeMillis();
    if (AppManager2.isFeatureEnabled()) {
      // The override happens before the config is read further, so the title and payload below see
      // the replaced token.
      if (!TextUtils.isEmpty(pendingTag)) {
        info0.setToken(pendingTag);
      }
    }
    String title = info0.getTitle();
    // An empty title stops the request; a non-empty one is added to meta for later reports.
    if (TextUtils.isEmpty(title)) {
      reportStage(STAGE_EMPTY_ID, StringDecoder.decrypt(""), name, callback, true, meta, null, startUptime, titleCheckStart, SystemClock.uptimeMillis() - startUptime, 0, path0);
      if (System.currentTimeMillis() - ts > 1779188616434L)
        System.out.println((System.currentTimeMillis() - ts) + "");
      return;
    }
    try {
      meta.put(StringDecoder.decrypt(""), title);
    } catch (Exception ignored) {
    }
    path0.append(STAGE_EMPTY_ID);
    path0.append(StringDecoder.decrypt(""));
    path0.append(SystemClock.uptimeMillis() - titleCheckStart);
    path0.append(StringDecoder.decrypt(""));
    long platformCheckStart = SystemClock.uptimeMillis();
    // A missing platform or a PlaceholderPlatform means the ad source is not available, so the
    // request ends with STAGE_SKIPPED.
    AdSourceConfig test = AdSourceRegistry.getInstance().getPlatform(StringDecoder.decrypt(""));
    if (test == null || test instanceof PlaceholderPlatform) {
      reportStage(STAGE_SKIPPED, StringDecoder.decrypt(""), name, callback, true, meta, null, startUptime, platformCheckStart, SystemClock.uptimeMillis() - startUptime, 0, path0);
      if (System.currentTimeMillis() - ts > 1779188616434L)
        System.out.println((System.currentTimeMillis() - ts) + "");
      return;
    }
    path0.append(STAGE_SKIPPED);
    path0.append(StringDecoder.decrypt(""));
    path0.append(SystemClock.uptimeMillis() - platformCheckStart);
    path0.append(StringDecoder.decrypt(""));
    long codeCheckStart = SystemClock.uptimeMillis();
    // Result codes 1, 3, 4, 5, 6 and 8 continue; any other code, for example 2 or 7, ends with
    // STAGE_UNSUPPORTED and the code appended to the message.
    int code = loader.getResultCode();
    switch (code) {
      case 6:
      case 5:
      case 4:
      case 3:
      case 1:
      case 8:
        path0.append(STAGE_UNSUPPORTED);
        path0.append(StringDecoder.decrypt(""));
        path0.append(SystemClock.uptimeMillis() - codeCheckStart);
        path0.append(StringDecoder.decrypt(""));
        long tokenCheckStart = SystemClock.uptimeMillis();
        String status = info0.getToken2();
        // A token equal to the fixed label (case ignored) skips the network request:
        // activateMatchingLoader runs on TaskExecutor and the callback later gets STAGE_FALLBACK
        // with one of two messages chosen by its result.
        if (StringDecoder.decrypt("").equalsIgnoreCase(status)) {
          TaskExecutor.execute(() -> {
            long ts2 = System.currentTimeMillis();
            boolean flag = activateMatchingLoader(loader, name);
            // Reported from the task, after requestAd has already returned; sign and token are 0
            // on this path.
            reportStage(STAGE_FALLBACK, StringDecoder.decrypt("") + StringDecoder.decrypt(flag ? "" : ""), name, callback, true, meta, null, startUptime, tokenCheckStart, 0, 0, path0);
            if (System.currentTimeMillis() - ts2 > 1779188616435L)
              System.out.println((System.currentTimeMillis() - ts2) + "");
          });
          if (System.currentTimeMillis() - ts > 1779188616434L)
            System.out.println((System.currentTimeMillis() - ts) + "");
          return;
        }
        path0.append(STAGE_FALLBACK);
        path0.append(StringDecoder.decrypt(""));
        path0.append(SystemClock.uptimeMillis() - tokenCheckStart);
        path0.append(StringDecoder.decrypt(""));
        // The payload is both the request body and the object reported with every later stage.
        JSONObject payload = buildReportJson(info0);
        // sign fixes the time from start to dispatch and is passed unchanged to every report from
        // the callbacks.
        long sign = SystemClock.uptimeMillis() - startUptime;
        if (AppManager2.isFeatureEnabled()) {
          Logger2.log(StringDecoder.decrypt(""), name + StringDecoder.decrypt(""));
        }
        // The callbacks run after requestAd returns and share path0, startUptime, payload and the
        // captured loader and info.
        RequestDispatcher.dispatch(AppManager2.getApplication(),
                payload,
                new ApiCallbacks.Callback2() {
                  @Override
                  public void onResponse(java.lang.Object response) {
                    long ts3 = System.currentTimeMillis();
                    handleResponse((JSONObject) response);
                    if (System.currentTimeMillis() - ts3 > 1779188616434L)
                      System.out.println((System.currentTimeMillis() - ts3) + "");
                  }

                  // Validates the response, turns it into a new item loader and files that loader
                  // against matching cached loaders, reporting each failing step with its stage
                  // and the time since the response arrived.
                  public void handleResponse(JSONObject response) {
                    long ts2 = System.currentTimeMillis();
                    String flag = name;
                    if (AppManager2.isFeatureEnabled()) {
                      Logger2.log(StringDecoder.decrypt(""), flag + StringDecoder.decrypt(""));
                    }
                    long responseStart = SystemClock.uptimeMillis();
                    long nullCheckStart = SystemClock.uptimeMillis();
                    // A null response ends with STAGE_PARSED and no response object in the report.
                    if (response == null) {
                      traceCall(title);
                      publishStage(STAGE_PARSED, StringDecoder.decrypt(""), flag, callback, true, payload, null, startUptime, nullCheckStart, sign, SystemClock.uptimeMillis() - responseStart, path0);
                      if (System.currentTimeMillis() - ts2 > 1779188616434L)
                        System.out.println((System.currentTimeMillis() - ts2) + "");
                      return;
                    }
                    path0.append(STAGE_PARSED).append(StringDecoder.decrypt(""))
                            .append(SystemClock.uptimeMillis() - nullCheckStart)
                            .append(StringDecoder.decrypt(""));
                    long fieldsCheckStart = SystemClock.uptimeMillis();
                    // Missing fields fall back to empty strings or -1. An empty auction id,
                    // advertiser or attribution, or a price below 0 (including the -1 default),
                    // ends with STAGE_MATCHED. creativeId is not checked and may stay -1.
                    String auctionId = response.optString(StringDecoder.decrypt(""), "");
                    double price = response.optDouble(StringDecoder.decrypt(""), -1);
                    int creativeId = response.optInt(StringDecoder.decrypt(""), -1);
                    String advertiser = response.optString(StringDecoder.decrypt(""), "");
                    String attribution = response.optString(StringDecoder.decrypt(""), "");
                    // campaignId adds the auction id to name and becomes the tag of every later
                    // report.
                    String campaignId = flag + StringDecoder.decrypt("") + auctionId + StringDecoder.decrypt("");
                    if (TextUtils.isEmpty(auctionId) || price < 0 || TextUtils.isEmpty(advertiser) || TextUtils.isEmpty(attribution)) {
                      traceCall(title);
                      publishStage(STAGE_MATCHED, StringDecoder.decrypt(""), campaignId, callback, true, payload, response, startUptime, fieldsCheckStart, sign, SystemClock.uptimeMillis() - responseStart, path0);
                      if (System.currentTimeMillis() - ts2 > 1779188616434L)
                        System.out.println((System.currentTimeMillis() - ts2) + "");
                      return;
                    }
                    path0.append(STAGE_MATCHED).append(StringDecoder.decrypt(""))
                            .append(SystemClock.uptimeMillis() - fieldsCheckStart)
                            .append(StringDecoder.decrypt(""));
                    long loaderStateStart = SystemClock.uptimeMillis();
                    // The loader state is checked again because it may have been marked or loaded
                    // while the request was in flight.
                    if (loader.isLoaded() || loader.hasFlag(2) || loader.hasFlag(4) || loader.hasFlag(8) || loader.hasFlag(16)) {
                      publishStage(STAGE_CACHED, StringDecoder.decrypt(""), campaignId, callback, true, payload, response, startUptime, loaderStateStart, sign, SystemClock.uptimeMillis() - responseStart, path0);
                      if (System.currentTimeMillis() - ts2 > 1779188616434L)
                        System.out.println((System.currentTimeMillis() - ts2) + "");
                      return;
                    }
                    path0.append(STAGE_CACHED).append(StringDecoder.decrypt(""))
                            .append(SystemClock.uptimeMillis() - loaderStateStart)
                            .append(StringDecoder.decrypt(""));
                    long createStart = SystemClock.uptimeMillis();
                    // The channel is used both to create the loader and as the include key of the
                    // cache scan, and hint2 is used as the exclude key.
                    String platform = info0.getChannel();
                    String hint = info0.getHint2();
                    String debug = info0.getCpAdPosId();
                    // The captured position item is rewritten in place: fixed platform, auction id
                    // as ad id, prefixed name and type name, position type as ad type and the
                    // returned price as ecpm.
                    info.setAdPlatform(StringDecoder.decrypt(""));
                    info.setAdId(auctionId);
                    info.setAdName(StringDecoder.decrypt("") + info.getAdName());
                    info.setAdType(info.getAdPositionType());
                    info.setAdTypeName(StringDecoder.decrypt("") + info.getAdTypeName());
                    info.setThirdEcpm(price);
                    // The cache size comes from the slot info for the same result code that passed
                    // the switch.
                    int cacheSize = ConfigManager2.getInstance().getSlotInfo(code).type;
                    long elapsed = SystemClock.uptimeMillis() - startUptime;
                    AdCallbackListener callback0 = null;
                    // The original listener is handed over only when it is an AdCallbackListener;
                    // otherwise the new loader gets null.
                    if (loader.getListener() instanceof AdCallbackListener) {
                      callback0 = (AdCallbackListener) loader.getListener();
                    }
                    AdLoader adLoader0 = AdLoadManager.createItemLoader(platform, ctx, info, callback0,
                            loader.getRequestConfig(),
                            loader.getLoadStrategy(),
                            elapsed,
                            debug,
                            loader.getFetcher(),
                            cacheSize);
                    // A null loader from the factory ends with STAGE_LOADER_FAILED.
                    if (adLoader0 == null) {
                      publishStage(STAGE_LOADER_FAILED, StringDecoder.decrypt(""), campaignId, callback, true, payload, response, startUptime, createStart, sign, SystemClock.uptimeMillis() - responseStart, path0);
                      if (System.currentTimeMillis() - ts2 > 1779188616434L)
                        System.out.println((System.currentTimeMillis() - ts2) + "");
                      return;
                    }
                    if (AppManager2.isFeatureEnabled()) {
                      Logger2.log(StringDecoder.decrypt(""), campaignId + StringDecoder.decrypt(""));
                    }
                    path0.append(STAGE_LOADER_FAILED).append(StringDecoder.decrypt(""))
                            .append(SystemClock.uptimeMillis() - createStart)
                            .append(StringDecoder.decrypt(""));
                    long bindStart = SystemClock.uptimeMillis();
                    // The new loader's config takes the uptime start as request time and
                    // creativeId as session index.
                    adLoader0.getConfig().setRequestTime(startUptime);
                    adLoader0.getConfig().setSessionIndex(creativeId);
                    adLoader0.getConfig().setCompressed(false);
                    if (loader.isRetryable()) {
                      adLoader0.reload();
                    }
                    adLoader0.setRequestMode(loader.getRequestMode());
                    // data wraps the payload, now with the start time added, and the response; the
                    // same object is bound here and later passed to notifyResult.
                    JSONObject data = new JSONObject();
                    try {
                      payload.put(StringDecoder.decrypt(""), startUptime);
                      data.put(StringDecoder.decrypt(""), payload);
                      data.put(StringDecoder.decrypt(""), response);
                    } catch (Exception ignored) {
                    }
                    // A failed bind ends with STAGE_RESPONSE_FAILED before any cache is scanned.
                    if (!adLoader0.bindData(data)) {
                      publishStage(STAGE_RESPONSE_FAILED, StringDecoder.decrypt(""), campaignId, callback, true, payload, response, startUptime, bindStart, sign, SystemClock.uptimeMillis() - responseStart, path0);
                      if (System.currentTimeMillis() - ts2 > 1779188616434L)
                        System.out.println((System.currentTimeMillis() - ts2) + "");
                      return;
                    }
                    if (AppManager2.isFeatureEnabled()) {
                      Logger2.log(StringDecoder.decrypt(""), campaignId + StringDecoder.decrypt(""));
                    }
                    path0.append(STAGE_RESPONSE_FAILED).append(StringDecoder.decrypt(""))
                            .append(SystemClock.uptimeMillis() - bindStart)
                            .append(StringDecoder.decrypt(""));
                    long matchStart = SystemClock.uptimeMillis();
                    // sets collects entries across the caches; processLoaderList clears it when it
                    // dispatches.
                    List<LoaderEntry> sets = new ArrayList<>();
                    List<Pair> params = new ArrayList<>();
                    // The original fetcher's own cache is scanned first when present, followed by
                    // the shared source, store, policy and queue caches in that fixed order.
                    if (loader.getFetcher() != null) {
                      params.add(new Pair(StringDecoder.decrypt(""), loader.getFetcher().getLoaderCache().getLoaderSets()));
                    }
                    params.add(new Pair(StringDecoder.decrypt(""), AdLoaderCache2.getSharedSource().getLoaderSets()));
                    params.add(new Pair(StringDecoder.decrypt(""), AdLoaderCache2.getSharedStore().getLoaderSets()));
                    params.add(new Pair(StringDecoder.decrypt(""), AdLoaderCache2.getSharedPolicy().getLoaderSets()));
                    params.add(new Pair(StringDecoder.decrypt(""), AdLoaderCache2.getSharedQueue().getLoaderSets()));
                    boolean filled = false;
                    // Each cache result is handled in order: MATCH_LOADED ends with STAGE_PARTIAL,
                    // MATCH_FOUND dispatches the collected entries, MATCH_SAME_SLOT dispatches
                    // with marking only once a placement happened, and MATCH_NONE is only logged.
                    for (Pair<String, Collection<SortedSet<ExpiringLoader>>> item : params) {
                      int stage = gatherLoaders(item.second, platform, hint, sets, item.first, campaignId);
                      if (stage == MATCH_LOADED) {
                        publishStage(STAGE_PARTIAL, StringDecoder.decrypt(""), campaignId, callback, true, payload, response, startUptime, matchStart, sign, SystemClock.uptimeMillis() - responseStart, path0);
                        if (System.currentTimeMillis() - ts2 > 1779188616434L)
                          System.out.println((System.currentTimeMillis() - ts2) + "");
                        return;
                      }
                      if (stage == MATCH_FOUND) {
                        // When dispatch reports a placement, success is published and the new
                        // loader is notified with the bound data.
                        filled = dispatchLoaders(sets, adLoader0, filled, campaignId);
                        if (filled) {
                          publishStage(STAGE_SUCCESS, StringDecoder.decrypt(""), campaignId, callback, true, payload, response, startUptime, matchStart, sign, SystemClock.uptimeMillis() - responseStart, path0);
                          adLoader0.notifyResult(data);
                          // The new loader is activated with -2 only while the original fetcher is
                          // still requesting and the new loader is retryable.
                          if (loader != null && loader.getFetcher() != null && loader.getFetcher().isRequesting() && adLoader0.isRetryable()) {
                            AdLoaderScheduler.activateLoader(adLoader0, -2);
                          }
                        }
                        continue;
                      }
                      if (stage == MATCH_SAME_SLOT && filled) {
                        dispatchLoaders(sets, adLoader0, true, campaignId);
                        continue;
                      }
                      if (stage == MATCH_NONE && AppManager2.isFeatureEnabled()) {
                        Logger2.log(StringDecoder.decrypt(""), campaignId + StringDecoder.decrypt("") + item.first + StringDecoder.decrypt(""));
                      }
                    }
                    // If filled is false after the scan, the request ends with STAGE_NO_RESULT.
                    if (!filled) {
                      publishStage(STAGE_NO_RESULT, StringDecoder.decrypt(""), campaignId, callback, true, payload, response, startUptime, matchStart, sign, SystemClock.uptimeMillis() - responseStart, path0);
                    }
                    if (AppManager2.isFeatureEnabled()) {
                      Logger2.log(StringDecoder.decrypt(""), campaignId + StringDecoder.decrypt(""));
                    }
                    if (System.currentTimeMillis() - ts2 > 1779188616434L)
                      System.out.println((System.currentTimeMillis() - ts2) + "");
                  }
                }, new ApiCallbacks.ErrorCallback() {
                  @Override
                  public void onError(VolleyError error) {
                    long ts2 = System.currentTimeMillis();
                    String desc = StringDecoder.decrypt("");
                    if (error != null) {
                      if (error instanceof YGServerError) {
                        desc += ((YGServerError) error).getMessage();
                      } else {
                        desc += error.getMessage();
                      }
                    }
                    publishStage(STAGE_ERROR, desc, name, callback, true, payload, null, startUptime, SystemClock.uptimeMillis(), sign, 0, path0);
                    if (System.currentTimeMillis() - ts2 > 1779188616434L)
                      System.out.println((System.currentTimeMillis() - ts2) + "");
                  }
                });
        if (System.currentTimeMillis() - ts > 1779188616434L)
          System.out.println((System.currentTimeMillis() - ts) + "");
        return;
      default:
        reportStage(STAGE_UNSUPPORTED, StringDecoder.decrypt("") + code, name, callback, true, meta, null, startUptime, codeCheckStart, 0, 0, path0);
        if (System.currentTimeMillis() - ts > 1779188616434L)
          System.out.println((System.currentTimeMillis() - ts) + "");
    }
  }

  /**
   * Public pass-through to reportStage, used by the request callbacks.
   */
  public static void publishStage(int level, String tag, String info0, LoadCallback callback, boolean filled, JSONObject info1, JSONObject param, long startUptime, long stepStart, long sign, long token, StringBuilder path) {
    long ts = System.currentTimeMillis();
    reportStage(level, tag, info0, callback, filled, info1, param, startUptime, stepStart, sign, token, path);
    if (System.currentTimeMillis() - ts > 1779188616435L)
      System.out.println((System.currentTimeMillis() - ts) + "");
  }

  /**
   * Reads total device memory in bytes through ActivityManager.MemoryInfo. Any Throwable, such as
   * a null or wrongly typed service, leaves the result at 0.
   */
  public static long getTotalMemory() {
    long ts = System.currentTimeMillis();
    long result = 0;
    try {
      ActivityManager manager = (ActivityManager) AppManager2.getApplication().getSystemService(StringDecoder.decrypt(""));
      ActivityManager.MemoryInfo stats = new ActivityManager.MemoryInfo();
      manager.getMemoryInfo(stats);
      result = stats.totalMem;
    } catch (Throwable ignored) {
    }
    if (System.currentTimeMillis() - ts > 1779188616435L)
      System.out.println((System.currentTimeMillis() - ts) + "");
    return result;
  }

  private static void traceStep(String step) {
    long ts = System.currentTimeMillis();
    if (System.currentTimeMillis() - ts > 1779188616435L)
      System.out.println((System.currentTimeMillis() - ts) + "");
  }

  /**
   * Scans the fetcher's cache and the four shared caches for the wrapper of candidate0 and for
   * another loader with the same slot key that is eligible. Only if such a sibling exists is the
   * loader marked as consumed (marked plus flag 16), through the wrapper when found and directly
   * otherwise, and true returned. Without a sibling nothing changes and false is returned.
   */
  private static boolean activateMatchingLoader(AdLoader candidate0, String campaignId) {
    long ts = System.currentTimeMillis();
    if (candidate0 == null) {
      if (System.currentTimeMillis() - ts > 1779188616435L)
        System.out.println((System.currentTimeMillis() - ts) + "");
      return false;
    }
    List<Pair> sets = new ArrayList<>();
    if (candidate0.getFetcher() != null) {
      sets.add(new Pair(StringDecoder.decrypt(""), candidate0.getFetcher().getLoaderCache().getLoaderSets()));
    }
    sets.add(new Pair(StringDecoder.decrypt(""), AdLoaderCache2.getSharedSource().getLoaderSets()));
    sets.add(new Pair(StringDecoder.decrypt(""), AdLoaderCache2.getSharedStore().getLoaderSets()));
    sets.add(new Pair(StringDecoder.decrypt(""), AdLoaderCache2.getSharedPolicy().getLoaderSets()));
    sets.add(new Pair(StringDecoder.decrypt(""), AdLoaderCache2.getSharedQueue().getLoaderSets()));
    ExpiringLoader candidate = null;
    String include = candidate0.getSlotKey();
    boolean flag = false;
    // The break checks stop the scan at every level once both a sibling and the wrapper have been
    // found.
    for (Pair<String, Collection<SortedSet<ExpiringLoader>>> item : sets) {
      if (item == null) {
        continue;
      }
      if (item.second == null) {
        continue;
      }
      if (flag) {
        if (candidate != null) {
          break;
        }
      }
      for (SortedSet<ExpiringLoader> child : item.second) {
        if (child == null) {
          continue;
        }
        if (flag) {
          if (candidate != null) {
            break;
          }
        }
        for (ExpiringLoader checker : child) {
          if (checker == null) {
            continue;
          }
          if (flag) {
            if (candidate != null) {
              break;
            }
          }
          AdLoader loader = checker.adLoader;
          // The wrapper is matched by equals and skipped for the sibling test, so candidate0 never
          // counts as its own sibling.
          if (candidate0.equals(loader)) {
            candidate = checker;
            continue;
          }
          if (include.equals(loader.getSlotKey()) && loader.isEligible()) {
            flag = true;
          }
        }
      }
    }
    // The wrapped loader equals candidate0, so either branch marks the same loader.
    if (flag) {
      if (candidate != null) {
        candidate.adLoader.setMarked(true);
        candidate.adLoader.addFlags(16);
      } else {
        candidate0.setMarked(true);
        candidate0.addFlags(16);
      }
      if (AppManager2.isFeatureEnabled()) {
        Logger2.log(StringDecoder.decrypt(""), campaignId + StringDecoder.decrypt("") + String.valueOf(candidate));
      }
      if (System.currentTimeMillis() - ts > 1779188616435L)
        System.out.println((System.currentTimeMillis() - ts) + "");
      return true;
    }
    if (System.currentTimeMillis() - ts > 1779188616435L)
      System.out.println((System.currentTimeMillis() - ts) + "");
    return false;
  }

  /**
   * Receives the outcome of requestAd: onResult with two nulls for STAGE_SUCCESS, and onStage with
   * the level and message for any other stage.
   */
  public interface LoadCallback {
    void onResult(AdLoader first, AdLoader second);

    /**
     * The default has no effect, so implementers that ignore intermediate stages need not override
     * it.
     */
    default void onStage(int step, String msg) {
      long ts = System.currentTimeMillis();
      if (System.currentTimeMillis() - ts > 1779188616434L)
        System.out.println((System.currentTimeMillis() - ts) + "");
    }
  }

  /**
   * Links a matched ExpiringLoader to the set it was found in, together with the flags that
   * processLoaderList uses to decide whether and where the new loader is filed. The static
   * accessors read the given instance and need it to be non-null.
   */
  public static class LoaderEntry {
    private final SortedSet<ExpiringLoader> loaderSet;
    private final ExpiringLoader entry;
    /**
     * True for loaders matched by platform name; only primary entries cause the new loader to be
     * filed.
     */
    private boolean primary = false;
    /**
     * Derived from the cache label; an unfilled entry sends the new loader to a shared cache or to
     * its own set.
     */
    private boolean filled = false;
    /**
     * Derived from the cache label; chooses the shared policy cache over the shared source cache.
     */
    private boolean exclusive = false;

    /**
     * flag becomes primary and policy becomes exclusive.
     */
    public LoaderEntry(SortedSet<ExpiringLoader> loaderSet0, ExpiringLoader checker, boolean flag, boolean filled, boolean policy) {
      loaderSet = loaderSet0;
      entry = checker;
      primary = flag;
      this.filled = filled;
      exclusive = policy;
    }

    /**
     * Returns the set where the entry was found, raw-typed; processLoaderList adds the wrapped
     * loader to it when there is no fetcher.
     */
    public static SortedSet getLoaderSet(LoaderEntry info0) {
      long ts = System.currentTimeMillis();
      SortedSet<ExpiringLoader> result = info0.loaderSet;
      if (System.currentTimeMillis() - ts > 1779188616434L)
        System.out.println((System.currentTimeMillis() - ts) + "");
      return result;
    }

    public static boolean isFilled(LoaderEntry info) {
      long ts = System.currentTimeMillis();
      boolean filled = info.filled;
      if (System.currentTimeMillis() - ts > 1779188616434L)
        System.out.println((System.currentTimeMillis() - ts) + "");
      return filled;
    }

    public static boolean isPrimary(LoaderEntry info) {
      long ts = System.currentTimeMillis();
      boolean flag = info.primary;
      if (System.currentTimeMillis() - ts > 1779188616434L)
        System.out.println((System.currentTimeMillis() - ts) + "");
      return flag;
    }

    /**
     * Returns the matched wrapper whose loader processLoaderList marks.
     */
    public static ExpiringLoader getEntry(LoaderEntry info0) {
      long ts = System.currentTimeMillis();
      ExpiringLoader result = info0.entry;
      if (System.currentTimeMillis() - ts > 1779188616434L)
        System.out.println((System.currentTimeMillis() - ts) + "");
      return result;
    }

    public static boolean isExclusive(LoaderEntry info) {
      long ts = System.currentTimeMillis();
      boolean exclusive = info.exclusive;
      if (System.currentTimeMillis() - ts > 1779188616434L)
        System.out.println((System.currentTimeMillis() - ts) + "");
      return exclusive;
    }
  }
}
