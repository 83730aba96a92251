/*
 * Turns an ad position's configuration into a loading structure and delivers it through a
 * callback. Each config item becomes a loader by trying the core, plugin and external factories in
 * turn; a fallback loader marks a platform that no factory supports. buildAdLoadGroup is the entry
 * point. Bid items go into one lazily created bid group, VideoBidGroup in bidding mode and
 * DefaultBidGroup otherwise. Ordinary items pass tryLoadItem's checks and are grouped by runs of
 * equal priority into nodes linked with setParent. The group and all nodes share one
 * AdRequestState and timeout, and failures are reported to ReportManager with codes 501, 502 or
 * 508.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.blankj.utilcode.util.ToastUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * AdLoadManager 是广告加载的总调度器。
 * <p>
 * 为广告位的各配置项创建加载器，并将其组装为竞价组与按优先级级联的加载节点，
 * 组装结果通过回调返回。
 */
public class AdLoadManager {

    /**
     * 依次尝试各加载器工厂，均不支持该平台时返回占位加载器。
     */
    public static AdLoader createLoader(Context context, AdSourceConfig source,
                                        PositionConfigBean.PositionConfigItem item, AdCallbackListener listener,
                                        AdContainer container, String adPositionId) {
        // Factories are tried in a fixed order and the first non-null loader wins, so a platform
        // the core factory handles never reaches the plugin or external factory. The last step
        // constructs a FallbackAdLoader, so this method never returns null. Callers detect an
        // unsupported platform with instanceof instead.
        AdLoader loader = CoreLoaderFactory.createLoader(context, source, item, listener, container, adPositionId);
        if (loader != null) {
            return loader;
        }
        AdLoader pluginLoader = PluginLoaderFactory.createLoader(context, source, item, listener, container, adPositionId);
        if (pluginLoader != null) {
            return pluginLoader;
        }
        AdLoader externalLoader = ExternalLoaderFactory.createLoader(context, source, item, listener, container, adPositionId);
        if (externalLoader != null) {
            return externalLoader;
        }
        return new FallbackAdLoader(context, source, item, listener, container, adPositionId);
    }

    /**
     * 根据策略模式为竞价组选择加载策略。
     */
    private static GroupLoadStrategy createGroupStrategy(AdBidGroup group, boolean autoStrategy, boolean bidConfig) {
        // The auto strategy takes precedence, and when autoStrategy is true the bidConfig flag is
        // ignored. For example, (false, true) gives the bid-config strategy and (false, false)
        // gives the priority strategy.
        return autoStrategy ? new AutoGroupLoadStrategy(group)
                : bidConfig ? new BidConfigGroupLoadStrategy(group) : new PriorityGroupLoadStrategy(group);
    }

    /**
     * 配置中含有特定平台时返回 15000 毫秒的加载超时，否则返回 0。
     */
    private static int getPlatformLoadTimeout(PositionConfigBean config) {
        // A null config yields 0. The caller treats 0 as keeping the position's default timeout,
        // because it only overrides when the value is above zero.
        if (config == null) {
            return 0;
        }
        ArrayList<PositionConfigBean.PositionConfigItem> adConfig = config.getAdConfig();
        ArrayList<PositionConfigBean.PositionConfigItem> bidConfigs = config.getBidConfigs();
        // Ordinary and bid items are merged into one list, so a match in either list triggers the
        // longer timeout. Either list may be null and is then skipped.
        List<PositionConfigBean.PositionConfigItem> items = new ArrayList<>();
        if (adConfig != null) {
            items.addAll(adConfig);
        }
        if (bidConfigs != null) {
            items.addAll(bidConfigs);
        }
        for (PositionConfigBean.PositionConfigItem item : items) {
            // The scan stops at the first match. For example, with one ordinary item and two bid
            // items where only the last bid item matches, the result is still 15000.
            if (StringDecoder.decrypt("").equals(item.getAdPlatform())) {
                return 15000;
            }
        }
        return 0;
    }

    /**
     * 单个配置项的加载校验结果。
     */
    public static final class AdLoadResult {
        /** 构建成功的加载器，校验未通过时为 null */
        public AdLoader loader;
        /** 校验未通过的原因 */
        public String message;
        /** 配置项是否被过滤器剔除 */
        public boolean filtered;
    }

    /**
     * 校验单个配置项并构建其加载器。
     * <p>
     * 依次检查：过滤器、已加载的 eCpm 是否不低于该项 eCpm、平台是否可用、
     * 竞价模式下是否支持竞价，以及达到 eCpm 下限时的展现次数上限。
     */
    public static AdLoadResult tryLoadItem(AdLoadParams params,
                                           PositionConfigBean.PositionConfigItem item,
                                           AdConfig.PositionSettings settings,
                                           @Nullable AdSettings sFilter) {
        // Each rejection returns early with loader left null. Callers treat a null loader as
        // skipping the item and use filtered only to decide whether to show a toast.
        AdLoadResult result = new AdLoadResult();
        String positionId = params.positionId;
        boolean bidding = params.bidding;
        Context context = params.context;
        PositionConfigBean config = params.config;
        AdLoadController slot = params.slot;
        String adPositionId = slot.getAdPositionId();
        AdCallbackListener listener = slot.getListener();
        AdContainer container = slot.getContainer();
        AdRequestParams2 requestParams = params.tracker;
        long requestTime = params.requestTime;
        int paramType = settings.paramType;
        int timeout = settings.timeout;
        // An item for which the filter's isItemEnabled returns true is dropped before any loader
        // is built, so nothing is reported for it.
        if (sFilter != null && sFilter.isItemEnabled(item)) {
            result.filtered = true;
            result.message = StringDecoder.decrypt("");
            return result;
        }
        // 已加载的 eCpm 不低于该项 eCpm 时无需再加载
        Double sdkEcpm = item.getThirdEcpm();
        // The skip applies only when the slot asks for it and both values are known, and equal
        // values also skip. Example: with a loaded eCpm of 5.0, an item eCpm of 3.0 or 5.0 is
        // skipped, while 6.0 continues.
        if (slot.isSkipLowEcpm()
                && slot.getLoadedEcpm() != null && sdkEcpm != null
                && slot.getLoadedEcpm() >= sdkEcpm) {
            result.message = StringDecoder.decrypt("")
                    + item.getAdId() + StringDecoder.decrypt("") + sdkEcpm
                    + StringDecoder.decrypt("")
                    + slot.getLoadedEcpm() + StringDecoder.decrypt("");
            return result;
        }

        // buildLoader returns null only after it has already reported failure 501 or 502, so here
        // the message is only set and logged.
        AdLoader loader = buildLoader(positionId, context, item, listener,
                container, requestParams, requestTime, adPositionId, slot, paramType);
        if (loader == null) {
            Logger2.error(
                    null,
                    result.message = StringDecoder.decrypt("")
                            + item.getAdPlatform());
            return result;
        }

        loader.setPositionConfig(config);

        // 竞价模式下不支持竞价的加载器不参与加载
        if (bidding && !loader.supportsBidding()) {
            // The loader is marked unloadable and reported with 508, but it is also left out of
            // the result, so the caller never schedules it.
            loader.setCanLoad(false);
            ReportManager.reportFailure(
                    loader.getStatBean(),
                    508,
                    StringDecoder.decrypt(""));
            Logger2.error(null,
                    result.message = StringDecoder.decrypt("")
                            + item.getAdPlatform());
            return result;
        }

        // 展现次数校验
        loader.setCheckShowCount(false);

        Logger2.debug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        // The show-count limit applies only when all of these hold: the item has a record key, an
        // eCpm floor is configured (not Integer.MAX_VALUE), and the item's third-party eCpm is
        // known and at least that floor. In every other case the loader keeps checkShowCount false
        // and is accepted.
        String showCountKey = item.getRecordShowCountKey();
        if (showCountKey == null) {
            Logger2.debug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        } else {
            Logger2.debug(StringDecoder.decrypt(""), StringDecoder.decrypt("") + showCountKey);

            int ecpmLimit = config.getEcpmLimit();
            Logger2.debug(StringDecoder.decrypt(""), StringDecoder.decrypt("") + ecpmLimit);
            if (ecpmLimit == Integer.MAX_VALUE) {
                // 未设置 eCpm 下限，不做展现次数限制
                Logger2.debug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
            } else {
                Logger2.debug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                Logger2.debug(StringDecoder.decrypt(""), StringDecoder.decrypt("") + sdkEcpm);
                if (sdkEcpm != null) {
                    if (sdkEcpm >= ecpmLimit) {
                        Logger2.debug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                        int maxShowCount = item.getMaxShowCount();
                        Logger2.debug(StringDecoder.decrypt(""), StringDecoder.decrypt("") + maxShowCount);
                        int curShowCount = ShowCountStore.getInstance().getShowCount(showCountKey);
                        Logger2.debug(StringDecoder.decrypt(""), StringDecoder.decrypt("") + curShowCount);

                        // The flag is set before the limit test, so an accepted loader above the
                        // floor counts its shows. Example: floor 10, item eCpm 12, max 3. With 2
                        // recorded shows the loader is accepted with checking on; with 3 it is
                        // reported with 4 and rejected.
                        loader.setCheckShowCount(true);
                        // 展现次数已达上限，不再加载
                        if (curShowCount >= maxShowCount) {
                            ReportManager.reportSimpleInt(
                                    loader.getStatBean(),
                                    4);
                            Logger2.debug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                            Logger2.debug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                            Logger2.debug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                            Logger2.debug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                            result.message = StringDecoder.decrypt("");
                            return result;
                        }
                    } else {
                        Logger2.debug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                        Logger2.debug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                    }
                } else {
                    Logger2.debug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                }
            }
        }
        Logger2.debug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        Logger2.debug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        Logger2.debug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));

        // The stat timeout comes from the position-type settings, not from the platform override
        // that buildAdLoadGroup computes.
        loader.getStatBean().setTimeout(
                timeout);
        result.loader = loader;
        return result;
    }

    /**
     * 构建广告位的加载结构并通过回调返回。
     * <p>
     * 竞价配置项放入竞价组，普通配置项按优先级组成级联节点；
     * 存在竞价组时返回竞价组（级联节点挂在其后），否则返回级联头节点。
     */
    @WorkerThread
    public static void buildAdLoadGroup(
            AdLoadParams params,
            ResultCallback2<AdChain> resultCallback) {
        // The result arrives only through resultCallback, which is called once at the end with
        // either the bid group or the head node.
        String croedId = params.positionId;
        boolean bidding = params.bidding;
        Context context = params.context;
        PositionConfigBean config = params.config;
        AdLoadController slot = params.slot;
        String adPositionId = slot.getAdPositionId();
        String tag = params.tag;
        AdCallbackListener errorLinked = slot.getListener();
        AdContainer container = slot.getContainer();
        AdRequestParams2 requestParams = params.tracker;
        long requestTime = params.requestTime;

        int strategyType = config.getAutoStrategyType();
        boolean autoStrategy = config.isAutoStrategy();
        boolean bidStrategy = config.isBidStrategy();
        // Bid-config mode needs three things: the bid strategy flag, at least one bid item, and a
        // config fetched fresh rather than from cache. For example, bid strategy on with two
        // cached bid items gives false, and in debug builds a warning names the position.
        boolean needBidConfig = bidStrategy
                && config.getBidConfigs() != null
                && config.getBidConfigs().size() > 0
                && !config.isConfigFromCache();
        // 调试日志
        if (Logger2.isDebug()) {
            // 竞价策略未生效时打印原因
            if (bidStrategy && !needBidConfig) {
                if (config.isConfigFromCache()) {
                    Logger2.warn(StringDecoder.decrypt(""),
                            StringDecoder.decrypt("")
                            + adPositionId
                            + StringDecoder.decrypt(""));
                } else {
                    Logger2.warn(StringDecoder.decrypt(""),
                            StringDecoder.decrypt("")
                            + adPositionId
                            + StringDecoder.decrypt(""));
                }
            }
        }
        String stgId = config.getAutoStrategyId();
        AdLoadRecorder adLoadRecorder = new AdLoadRecorder(adPositionId);
        int positionType = config.getAdPositionType();
        // Timeout and param type are looked up per ad position type, so all positions of one type
        // share these defaults.
        AdConfig.PositionSettings settings = ConfigManager2.getInstance().getPositionSettings(positionType);
        int paramType = settings.paramType;
        int defaultTimeout = settings.timeout;

        // 配置中含有特定平台时使用其超时时间
        int timeout = defaultTimeout;
        int overTimeoutSelf = getPlatformLoadTimeout(config);
        // Example: a default of 5000 and a platform timeout of 15000 give 15000, logged as 15
        // seconds through integer division. A platform timeout of 0, or one equal to the default,
        // changes nothing.
        if (overTimeoutSelf > 0 && overTimeoutSelf != timeout) {
            Logger2.info(null, StringDecoder.decrypt("")
                    + overTimeoutSelf/1000 + StringDecoder.decrypt(""));
            timeout = overTimeoutSelf;
        }

        // Missing lists become empty ones, so both loops below run without null checks.
        ArrayList<PositionConfigBean.PositionConfigItem> bidConfigs = config.getBidConfigs() != null ? config.getBidConfigs() : new ArrayList<>();
        ArrayList<PositionConfigBean.PositionConfigItem> adConfig = config.getAdConfig() != null ? config.getAdConfig() : new ArrayList<>();

        // 竞价配置模式下级联只保留一个空配置项
        if (needBidConfig) {
            // The real ordinary items are replaced by one blank item. The cascade loop turns it
            // into a single priority-1 bid-config node without building any loader for it.
            adConfig = new ArrayList<>();
            PositionConfigBean.PositionConfigItem backupBid = new PositionConfigBean.PositionConfigItem();
            adConfig.add(backupBid);
        }

        // One filter instance is shared by both loops and by tryLoadItem. When the feature is off
        // the filter is null and no item is filtered.
        AdSettings filter = AppManager2.isFeatureEnabled()? new AdPlatformChecker(): null;

        // One request state, carrying the same request params and request time, is shared by the
        // bid group and every cascade node of this call.
        AdLoadRequest.AdRequestState nAdRequestState = new AdLoadRequest.AdRequestState();
        nAdRequestState.setRequestParams(requestParams);
        nAdRequestState.setRequestTime(requestTime);

        // filtered collects drops from both loops, so the toast is shown at most once per call.
        boolean filtered = false;
        DefaultBidGroup defaultBidGroup = null;
        VideoBidGroup videoBidGroup = null;

        // 竞价配置项：非竞价模式放入普通竞价组，竞价模式下仅支持竞价的加载器放入竞价组
        for (PositionConfigBean.PositionConfigItem bidItem : bidConfigs) {
            if (filter != null && filter.isItemEnabled(bidItem)) {
                filtered = true;
                continue;
            }

            AdLoader loader = buildLoader(
                    croedId, context, bidItem, errorLinked,
                    container, requestParams, requestTime, adPositionId, slot, paramType);

            if (loader != null) {
                loader.setPositionConfig(config);
                // Loaders that are not bid loaders are dropped here without any report, so
                // ordinary items listed among the bid configs never join a group.
                if (!loader.isBidLoader()) {
                    continue;
                }

                AdContext request = new AdContext();
                request.setSlot(slot);
                // The group context carries a max count of 0, while cascade nodes store their
                // priority in this same field.
                request.setMaxCount(0);
                request.setAdUnitId(adPositionId);
                request.setAdTag(tag);
                request.setListener(errorLinked);
                request.setContext(context);
                request.setContainer(container);
                request.setStgId(config.getStgId());
                request.setSourceId(positionType);
                request.setPlacementId(croedId);
                request.setFillTargetNum(config.getFillAdTargetNum());
                request.setRequestState(nAdRequestState);
                request.setAutoStrategy(autoStrategy);
                request.setAutoStrategyType(strategyType);
                request.setAutoStrategyId(stgId);
                request.setBidStrategy(bidStrategy);

                if (!bidding) {
                    // The group is created on the first accepted loader. If no bid loader is
                    // accepted, the group stays null and the cascade head becomes the result.
                    if (defaultBidGroup == null) {
                        defaultBidGroup = new DefaultBidGroup(request);
                        defaultBidGroup.setTimeoutMillis(timeout);
                        defaultBidGroup.setStrategy(createGroupStrategy(defaultBidGroup, autoStrategy, needBidConfig));
                    }
                    defaultBidGroup.appendLoaderTrace(loader);
                    // The loader's stat timeout matches the group timeout, which may be the
                    // platform override.
                    loader.getStatBean().setTimeout(defaultBidGroup.getTimeoutMillis());
                } else {
                    if (loader.supportsBidding()) {
                        if (videoBidGroup == null) {
                            videoBidGroup = new VideoBidGroup(request);
                            videoBidGroup.setTimeoutMillis(timeout);
                            videoBidGroup.setStrategy(createGroupStrategy(videoBidGroup, autoStrategy, needBidConfig));
                        }
                        videoBidGroup.appendLoaderTrace(loader);
                        loader.getStatBean().setTimeout(videoBidGroup.getTimeoutMillis());
                    } else {
                        // 竞价模式下不支持竞价的加载器不参与加载
                        loader.setCanLoad(false);
                        ReportManager.reportFailure(loader.getStatBean(),
                                508,
                                StringDecoder.decrypt(""));
                        Logger2.error(null, StringDecoder.decrypt("")
                                + bidItem.getAdPlatform());
                    }
                }
            } else {
                // buildLoader has already reported this failure, so only the platform is logged
                // here.
                Logger2.error(null,
                        StringDecoder.decrypt("")+ bidItem.getAdPlatform());
                Logger2.error(null, bidItem.getAdPlatform()
                        + StringDecoder.decrypt(""));
            }
        }

        AdChain pFilterNode = null;
        AdChain currentNode = null;

        // 普通配置项：相同优先级归入同一节点，节点按顺序级联
        int LastPriority = -1;
        for (PositionConfigBean.PositionConfigItem item : adConfig) {
            // 自动排序或竞价配置模式下不逐条构建加载器，统一归入优先级为 1 的节点
            boolean isEncapSeg = autoStrategy || needBidConfig;

            AdLoader loader = null;
            if (!isEncapSeg) {
                AdLoadResult result = tryLoadItem(params, item, settings, filter);
                filtered |= result.filtered;
                loader = result.loader;
                // Rejected items neither open a node nor change LastPriority, so the items on
                // either side of them can still share a node.
                if (loader == null) {
                    continue;
                }
                // Only loaders accepted by tryLoadItem in the cascade are recorded; bid-group
                // loaders are not.
                adLoadRecorder.record(loader);
            }
            int priority = item.getPriorityS();
            if (isEncapSeg) {
                priority = 1;
            }

            AdChain node;
            if (LastPriority != priority) {
                AdContext request = new AdContext();
                request.setSlot(slot);
                request.setMaxCount(priority);
                request.setAdUnitId(adPositionId);
                request.setAdTag(tag);
                request.setListener(errorLinked);
                request.setContext(context);
                request.setContainer(container);
                request.setStgId(config.getStgId());
                request.setPlacementId(croedId);
                request.setRequestState(nAdRequestState);
                request.setSourceId(positionType);
                request.setFillTargetNum(config.getFillAdTargetNum());
                request.setRequestState(nAdRequestState);
                request.setAutoStrategy(autoStrategy);
                request.setAutoStrategyType(strategyType);
                request.setAutoStrategyId(stgId);
                request.setBidStrategy(bidStrategy);

                // Auto and bid-config nodes receive the whole config and get no appended loaders.
                // Plain config and bidding nodes get only the context and the loaders appended
                // below.
                if (autoStrategy) {
                    if (bidding) {
                        node = new AutoBiddingNode(request, config);
                    } else {
                        node = new AutoNode(request, config);
                    }
                } else if (needBidConfig) {
                    if (bidding) {
                        node = new BidConfigBiddingNode(request, config);
                    } else {
                        node = new BidConfigNode(request, config);
                    }
                } else {
                    if (bidding) {
                        node = new BiddingNode(request);
                    } else {
                        node = new ConfigNode(request);
                    }
                }

                AdBidGroup group = bidding ? videoBidGroup : defaultBidGroup;
                // Each new node registers the bid group of the current mode as an observer, when
                // that group exists.
                if (group !=null) {
                    node.addObserver(group);
                }
                node.setTimeoutMillis(timeout);
                // The first node becomes the chain head. Each later node is set as the parent of
                // the previous one, so the chain runs from the head through setParent links in
                // item order.
                if(pFilterNode==null) {
                    pFilterNode=node;
                }else{
                    currentNode.setParent(node);
                }
                LastPriority = priority;
            } else {
                // The same priority as the previous accepted item reuses that node.
                node = currentNode;
            }
            if (!isEncapSeg && loader != null) {
                node.appendLoaderTrace(loader);
            }
            currentNode = node;
        }

        if(filtered) {
            ToastUtils.showShort(StringDecoder.decrypt(""));
        }
        AdBidGroup group = bidding? videoBidGroup : defaultBidGroup;
        // The recorder is reported unless auto strategy is on, and the group passed to it may be
        // null.
        if (!autoStrategy ) {
            adLoadRecorder.report(group, adPositionId);
        }

        // 存在竞价组时级联节点挂在竞价组之后
        if (group != null) {
            if (pFilterNode != null) {
                group.setActiveAd(pFilterNode);
            }
            resultCallback.onResult(group);
        } else {
            // pFilterNode may be null here when no ordinary item produced a node and no group
            // exists.
            resultCallback.onResult(pFilterNode);
        }
    }

    /**
     * 根据配置项构建加载器。
     * <p>
     * 平台未注册或只能得到占位加载器时上报失败并返回 null。
     */
    public static AdLoader buildLoader(
            String croedId, Context context,
            PositionConfigBean.PositionConfigItem item, AdCallbackListener listener,
            AdContainer container,
            AdRequestParams2 requestParams, long requestTime, String adPositionId, AdLoadController slot,
            int paramType
    ) {
        String adPlatform = item.getAdPlatform();

        AdSourceConfig source = AdSourceRegistry.getInstance().getPlatform(adPlatform);
        if (source == null) {
            // 平台未注册：借占位加载器的统计信息上报
            Logger2.error(null, StringDecoder.decrypt("")
                    + adPlatform);
            // The placeholder platform and fallback loader exist only to obtain a stat bean for
            // the 501 report, and both are then discarded.
            source = new PlaceholderPlatform(adPlatform);

            ReportManager.reportFailure(
                    new FallbackAdLoader(context, source, item, listener, container, adPositionId).getStatBean(),
                    501,
                    StringDecoder.decrypt(""));
            return null;
        }

        AdLoader loader = createLoader(context,source, item, listener,container, adPositionId);

        // Request data and crowd id are set before the fallback check, so the 502 report below
        // uses a stat bean that already carries them.
        loader.setRequestParams(requestParams);
        loader.setRequestTime(requestTime);
        loader.bindController(slot, croedId);
        loader.setPositionId(croedId);
        loader.setParamType(paramType);

        loader.getStatBean().setCrowdId(croedId);
        // 没有工厂支持该平台时得到的是占位加载器
        if (loader instanceof FallbackAdLoader) {
            ReportManager.reportFailure(
                    loader.getStatBean(),
                    502,
                    StringDecoder.decrypt(""));
            return null;
        }
        return loader;
    }

    /**
     * 一次广告位加载的请求参数。
     */
    public static final class AdLoadParams {
        /**
         * The same value is also set as each loader's position id and its stat crowd id.
         */
        public String positionId;
        public PositionConfigBean config;
        public AdLoadController slot;
        public long requestTime;
        public Context context;
        public AdRequestParams2 tracker;
        public String tag;
        /**
         * This flag selects VideoBidGroup and bidding nodes, and excludes any loader that does not
         * support bidding.
         */
        public boolean bidding;
    }
    /**
     * Builds the loader of a position item for a launch whose network (request) is already known: the item is not
     * looked up in the platform registry; null (reported) when no factory supports the network.
     */
    public static AdLoader createItemLoader(String positionId, Context context,
            PositionConfigBean.PositionConfigItem item, AdCallbackListener listener, AdRequest request,
            int loadStrategy, long requestTime, String adPositionId, AdLoadController slot, int paramType) {
        // Unlike buildLoader, the fallback check runs before any setup, the container is null and
        // no request params are attached; the load strategy is set instead.
        AdLoader loader = createLoader(context, request, item, listener, null, adPositionId);
        if (loader instanceof FallbackAdLoader) {
            ReportManager.reportFailure(loader.getStatBean(), 502, StringDecoder.decrypt(""));
            return null;
        }
        loader.setLoadStrategy(loadStrategy);
        loader.setRequestTime(requestTime);
        loader.bindController(slot, positionId);
        loader.setPositionId(positionId);
        loader.setParamType(paramType);
        loader.getStatBean().setCrowdId(positionId);
        return loader;
    }
}
