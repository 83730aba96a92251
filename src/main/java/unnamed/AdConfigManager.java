/*
 * Loads ad position configurations and related bidding settings from a remote client and hands
 * them to callers, after copying shared fields from each config onto its items. requestConfig
 * first tries a preset from ThemeManager and only otherwise asks RemoteConfigClient. A response
 * goes through loadWithFallback and a failure through handleLoadError; both end in deliverConfig,
 * which fills item fields and calls the request's callback. Results are then kept in
 * AdPositionCache: persisted when checkConfigUsable allows, otherwise held only in memory. The
 * fetch methods for product id mappings, high eCPM pools and preload settings parse JSON with
 * fastjson and report through BiddingCallback.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.data.PreLoadBean;
import com.yao.guang.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.yao.guang.base.net.YGServerError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdConfigManager {
    private static final String tag = StringCipher.decrypt("");
    /**
     * Volatile is required by the double-checked locking in getInstance, so that another thread
     * never sees a reference to a partly constructed manager.
     */
    private static volatile AdConfigManager instance;
    private final Context appContext;
    private final RemoteConfigClient remoteClient;
    private final BottomAdPoolConfigLoader localCache;

    private AdConfigManager(Context context) {
        // Only the application context is kept, so the singleton does not hold on to the caller's
        // context; contexts passed on later getInstance calls are ignored.
        this.appContext = context.getApplicationContext();
        this.remoteClient = new RemoteConfigClient(this.appContext);
        this.localCache = new BottomAdPoolConfigLoader();
    }

    public static AdConfigManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AdConfigManager.class) {
                if (instance == null) {
                    instance = new AdConfigManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Both a response without the expected array and a request error call onFail with a null
     * message, so a caller cannot tell the two cases apart.
     */
    public void fetchProdIdMappings(BiddingCallback<List<AdProdID2PosAdIDBean>> callback) {
        remoteClient.requestProdIdMappings(
            response -> {
                JSONArray jsonArray = response.optJSONArray(StringCipher.decrypt(""));
                if (jsonArray == null) {
                    callback.onFail(null);
                } else {
                    List<AdProdID2PosAdIDBean> beans =
                        JSON.parseArray(jsonArray.toString(), AdProdID2PosAdIDBean.class);
                    callback.onSuccess(beans);
                }
            },
            error -> callback.onFail(null)
        );
    }

    public void fetchHighEcpmConfig(BiddingCallback<HighEcpmPositionConfigBean> callback) {
        remoteClient.requestHighEcpm(
            response -> dispatchHighEcpmConfig(callback, response),
            error -> callback.onFail(error.getMessage())
        );
    }

    /**
     * Parsing and filling are handed to AdExecutor, and the result is posted back through
     * ThreadHelper.runOnMainThread, so the callback does not run inside the response listener.
     */
    private void dispatchHighEcpmConfig(BiddingCallback<HighEcpmPositionConfigBean> callback, JSONObject response) {
        AdExecutor.execute(() -> {
            parseHighEcpmConfig(response, callback);
        });
    }

    private void parseHighEcpmConfig(JSONObject response, BiddingCallback<HighEcpmPositionConfigBean> callback) {
        HighEcpmPositionConfigBean bean = JSON.parseObject(
            response.toString(),
            HighEcpmPositionConfigBean.class
        );
        // The four pool lists are filled only when parsing produced a bean, but onSuccess is
        // called either way and may receive null.
        if (bean != null) {
            fillPoolConfigs(bean.poolConfigs);
            fillPoolConfigs(bean.errorPoolConfigs);
            fillPoolConfigs(bean.bottomAdPoolConfigs);
            fillPoolConfigs(bean.errorBottomAdPoolConfigs);
        }
        ThreadHelper.runOnMainThread(() -> callback.onSuccess(bean));
    }

    /**
     * A null list is skipped. Each pool's id is copied into both the cp and v position ids, and
     * its name into the position name, before fillItemConfigs runs, because that method reads
     * those fields from the bean. Items then get a null product id and the pool id as their
     * position id.
     */
    private void fillPoolConfigs(List<? extends PositionConfigBean> configBeans) {
        if (configBeans == null) {
            return;
        }
        for (PositionConfigBean bean : configBeans) {
            bean.setCpAdPosId(bean.getAdPoolId());
            bean.setVAdPosId(bean.getAdPoolId());
            bean.setAdPosName(bean.getAdPoolName());
            fillItemConfigs(null, bean.getAdPoolId(), bean, bean.getAdConfig());
            fillItemConfigs(null, bean.getAdPoolId(), bean, bean.getBidConfigs());
        }
    }

    public void fetchPreLoadConfig(BiddingCallback<PreLoadBean> callback) {
        remoteClient.requestPreLoad(
            response -> AdExecutor.execute(() -> {
                // Unlike the high eCPM path, a null parse result is reported through onFail, again
                // on the main thread.
                PreLoadBean bean = JSON.parseObject(response.toString(), PreLoadBean.class);
                ThreadHelper.runOnMainThread(() -> {
                    if (bean != null) {
                        callback.onSuccess(bean);
                    } else {
                        callback.onFail(StringCipher.decrypt(""));
                    }
                });
            }),
            error -> callback.onFail(error.getMessage())
        );
    }

    public void requestConfig(final AdRequestBuilder request) {
        com.android.volley.Response.Listener<PositionConfigBean> responseListener =
            bean -> loadWithFallback(request, bean);
        com.android.volley.Response.ErrorListener errorListener =
            error -> handleLoadError(request, error);
        ThemeResult result = ThemeManager.getInstance().resolveTheme(request.getAdPosId(), request.getSceneId());
        // A preset config hit skips the network request
        if (result.hit) {
            // A hit that carries no bean falls through to the network request below.
            PositionConfigBean bean = result.getBean();
            if (bean != null) {
                AdLogger.info(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt("") + request.getAdPosId()
                        + StringCipher.decrypt("")
                );
                bean.setUseLocalStgReason(StringCipher.decrypt(""));
                // Marking the preset as cached makes checkConfigUsable reject it later, so it is
                // placed in the memory cache and never persisted.
                bean.setUsePresetCache(true);
                responseListener.onResponse(bean);
                return;
            }
        }
        remoteClient.fetchWithCallbacks(request, responseListener, errorListener);
    }

    private void loadWithFallback(AdRequestBuilder request, PositionConfigBean bean) {
        // This runs for every delivered config, including preset hits routed through
        // responseListener.
        AdPositionCache.addBlockedAdPosId(request.getAdPosId());
        if (bean.getAdPositionType() > 0) {
            AdPositionTypeHelper.recordPositionType(bean.getAdPositionType());
        }
        PositionConfigBean cacheBean = null;
        // The fresh config is flagged as not coming from local cache, in contrast to
        // handleLoadError, which sets the flag on its fallback config.
        bean.setLocalCacheConfig(false);
        // When the server asks for the previous strategy, a persisted config for this position
        // replaces the fresh one if it exists; if none is stored, the fresh bean is delivered
        // unchanged.
        if (bean.isUsePreStg()) {
            AdLogger.logWithLevel(StringCipher.decrypt(""),
                    StringCipher.decrypt("") + request.getAdPosId(), 2);
            cacheBean = AdPositionCache.getPositionConfig(request.getAdPosId());
            if (cacheBean != null) {
                if (AppManager2.isFeatureEnabled()) {
                    AdLogger.logWithLevel(
                        StringCipher.decrypt(""),
                        StringCipher.decrypt("") + JSON.toJSONString(cacheBean),
                        2
                    );
                }
                cacheBean.setUseLocalStgReason(StringCipher.decrypt(""));
            }
        }
        deliverConfig(request, new PositionCallback() {
            @Override
            public void onAdEvent(int errorType, String errorMsg) {
                if (request.getCallback() != null) {
                    request.getCallback().onAdEvent(errorType, errorMsg);
                }
            }

            @Override
            public void onPositionConfig(PositionConfigBean bean) {
                // This bean is the one deliverConfig actually passed on, either the cached or the
                // fresh config, and it shadows the outer parameter.
                if (bean != null) {
                    // A usable config is persisted with savePositionConfig, while a rejected one
                    // is only put in memory. For example, a bid-strategy config requested with an
                    // empty bid list is kept in memory only.
                    if (AdConfigManager.canUseConfig(AdConfigManager.this, request, bean)) {
                        AdLogger.logWithLevel(
                            StringCipher.decrypt(""),
                            StringCipher.decrypt("") + request.getAdPosId()
                                + StringCipher.decrypt(""),
                            2
                        );
                        AdPositionCache.savePositionConfig(request.getAdPosId(), bean);
                    } else {
                        AdPositionCache.putMemoryConfig(request.getAdPosId(), bean);
                    }
                }
                if (request.getCallback() != null) {
                    request.getCallback().onPositionConfig(bean);
                }
            }
        }, cacheBean != null ? cacheBean : bean);
    }

    /**
     * This is a static entry point to checkConfigUsable for a given manager, used from the
     * anonymous callback above.
     */
    public static boolean canUseConfig(AdConfigManager manager, AdRequestBuilder request, PositionConfigBean bean) {
        boolean canUse = manager.checkConfigUsable(request, bean);
        return canUse;
    }

    private void handleLoadError(AdRequestBuilder request, VolleyError error) {
        PositionConfigBean cacheBean = null;
        // The request is treated as offline only on NoConnectionError or when the request reports
        // no network. A TimeoutError while the network is up therefore skips every cache fallback
        // and ends as an error event.
        boolean isNetworkAvailable = !(error instanceof NoConnectionError) && request.isNetworkAvailable();
        if (!isNetworkAvailable) {
            cacheBean = AdPositionCache.getPositionConfig(request.getAdPosId());
            if (cacheBean == null) {
                AdLogger.info(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt("") + error.getClass().getSimpleName()
                );
                // When nothing is persisted, the ThemeManager preset at index 0 is tried as a last
                // resort.
                cacheBean = ThemeManager.getInstance()
                        .getThemeBean(request.getAdPosId(), 0)
                        .getBean();
                if (cacheBean == null) {
                    AdLogger.info(
                        StringCipher.decrypt(""),
                        StringCipher.decrypt("") + request.getAdPosId()
                            + StringCipher.decrypt("")
                    );
                }
            } else {
                AdLogger.info(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt("")
                );
            }
        } else {
            AdLogger.error(
                StringCipher.decrypt(""),
                StringCipher.decrypt("") + error
            );
        }
        Pair<Integer, String> errorInfo = buildErrorPair(error);
        if (cacheBean != null) {
            // The fallback is flagged as local, given a reason built from the error code and
            // message, delivered, and then kept in memory only.
            cacheBean.setLocalCacheConfig(true);
            cacheBean.setUseLocalStgReason(errorInfo.first + StringCipher.decrypt("") + errorInfo.second);
            deliverConfig(request, request.getCallback(), cacheBean);
            AdPositionCache.putMemoryConfig(request.getAdPosId(), cacheBean);
        } else if (request.getCallback() != null) {
            // With no fallback config at all, the caller only receives the mapped error code and
            // message.
            request.getCallback().onAdEvent(errorInfo.first, errorInfo.second);
        }
    }

    // Maps a request error to an error code and message; unknown error types get -1
    private Pair<Integer, String> buildErrorPair(VolleyError error) {
        // The default -500 is kept for ParseError and NoConnectionError. TimeoutError becomes 500,
        // and YGServerError takes the server's own code.
        int newError = -500;
        String errorType = error.getClass().getSimpleName();
        String message = errorType + StringCipher.decrypt("") + error.getMessage();
        if (error instanceof YGServerError) {
            message = StringCipher.decrypt("") + message;
            newError = ((YGServerError) error).getErrorCode();
        } else if (error instanceof ParseError) {
            StringBuilder stackBuilder = new StringBuilder();
            stackBuilder.append(StringCipher.decrypt(""));
            // For parse failures, every stack frame is appended to the message so that the failure
            // point travels with the error event.
            for (StackTraceElement element : error.getStackTrace()) {
                stackBuilder.append(StringCipher.decrypt(""));
                stackBuilder.append(element.toString());
            }
            message += stackBuilder.toString();
        } else if (error instanceof TimeoutError) {
            newError = 500;
            message = StringCipher.decrypt("");
        } else if (error instanceof NoConnectionError) {
            message = StringCipher.decrypt("");
        } else {
            newError = -1;
        }
        Pair<Integer, String> result = new Pair<>(newError, message);
        return result;
    }

    private boolean checkConfigUsable(AdRequestBuilder request, PositionConfigBean bean) {
        boolean hasBidStrategy = bean.isBidStrategy();
        boolean bidListEmpty = (request.getBidList() == null || request.getBidList().size() == 0);
        boolean usePreStg = bean.isUsePreStg();
        boolean usePresetCache = bean.isUsePresetCache();
        // A config is usable only if it uses neither the previous strategy nor a preset cache, and
        // is not a bid strategy requested with an empty or null bid list. For example, usePreStg
        // false, bid strategy true and a bid list of size 0 give false.
        boolean configUsable = !(usePreStg || (hasBidStrategy && bidListEmpty) || usePresetCache);

        // Reasons are logged only in debug mode, and the early return means that at most one
        // reason is logged even when both apply.
        if (AdLogger.isDebugEnabled() && !configUsable) {
            if (usePreStg) {
                AdLogger.info(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt("") + request.getAdPosId()
                        + StringCipher.decrypt("")
                );
                return configUsable;
            }
            if ((hasBidStrategy && bidListEmpty)) {
                AdLogger.info(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt("") + request.getAdPosId()
                        + StringCipher.decrypt("")
                );
            }
        }
        return configUsable;
    }

    private void deliverConfig(AdRequestBuilder request, PositionCallback callback, final PositionConfigBean bean) {
        // The alg strategy use is recorded before the null-callback check, so it is marked even
        // when no one receives the config.
        if (bean != null && bean.isAlgStrategy()) {
            AdCacheManager.getInstance().markAlgStrategyUsed();
        }
        if (callback == null) {
            return;
        }

        // A null or empty config becomes error event -1 instead of a config callback.
        if (bean == null || bean.isEmpty()) {
            callback.onAdEvent(-1, StringCipher.decrypt(""));
            return;
        }

        // The client IP is filled in before the item loops, so that items copy the final IP from
        // the bean.
        if (TextUtils.isEmpty(bean.getIp())) {
            bean.setIp(FeatureFlags2.getInstance().getClientIp());
        }

        fillItemConfigs(request.getProductId(), request.getAdPosId(), bean, bean.getAdConfig());
        fillItemConfigs(request.getProductId(), request.getAdPosId(), bean, bean.getBidConfigs());

        callback.onPositionConfig(bean);
    }

    /**
     * Overwrites the listed fields on every item with the parent config's values plus the given
     * product and position ids. The pool path passes a null product id, and a null item list is
     * skipped.
     */
    private void fillItemConfigs(
            String productId,
            String adPosId,
            PositionConfigBean bean,
            ArrayList<PositionConfigBean.PositionConfigItem> itemConfigList) {
        if (itemConfigList == null) {
            return;
        }
        for (PositionConfigBean.PositionConfigItem item : itemConfigList) {
            item.setVAdPosId(bean.getVAdPosId());
            item.setVadPosName(bean.getVadPosName());
            item.setAdProductID(productId);
            item.setAdPositionID(adPosId);
            item.setStgId(bean.getStgId());
            item.setStgName(bean.getStgName());
            item.setCrowdId(bean.getCrowdId());
            item.setModuleId(bean.getModuleId());
            item.setModuleName(bean.getModuleName());
            item.setCpAdPosId(bean.getCpAdPosId());
            item.setAdPosName(bean.getAdPosName());
            item.setAdPositionType(bean.getAdPositionType());
            item.setAdPositionTypeName(bean.getAdPositionTypeName());
            item.setMaxShowCount(bean.getShowLimit());
            item.setEcpmLimit(bean.getEcpmLimit());
            item.setMuted(bean.getMuted());
            item.setIp(bean.getIp());
            item.setAutoStrategyId(bean.getAutoStrategyId());
            item.setAutoStrategyType(bean.getAutoStrategyType());
            item.setBidStrategyType(bean.getBidStrategyType());
            item.setUsePresetCache(bean.isUsePresetCache());
            item.setUseLocalStgReason(bean.getUseLocalStgReason());
        }
    }
}
