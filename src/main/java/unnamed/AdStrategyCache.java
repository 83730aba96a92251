/*
 * Resolves ad strategy data for a batch of sync items. Each item's ad list is filled from the
 * configuration held by AdPositionCache, and strategy files are fetched through an externally set
 * StrategyDownloader for keys that cannot be filled. loadFromJson and processList look each key up
 * with findStrategyItems, report every item to the caller at once, then pass the unfilled ones to
 * downloadMissing. Each successful fetch runs applyStrategy, which reads the protobuf strategy
 * file from the cache folder through loadStrategy, parseStrategy and getCacheFile, converts it,
 * and saves it into AdPositionCache. setDownloader must be called before any fetch or re-download
 * path, because those paths call downloader directly.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.yao.guang.adcore.ad.data.pb.AdAutoStrategyProto.AdAutoStrategy;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

import unnamed.EcpmValue.AdItem;
import unnamed.EcpmValue.SyncItem;

/**
 * 广告策略缓存管理类
 * <p>
 * 说明：
 * 1. 负责从广告策略文件中读取并解析广告策略数据；
 * 2. 支持按文件名查找缓存文件；
 * 3. 若未命中则异步下载；
 * 4. 将解析结果封装为 SyncItem 并通过回调输出。
 */
public class AdStrategyCache {

    /**
     * Folder name under the base directory from FileUtils2; getCacheFile joins it to build the
     * folder that every strategy file lives in.
     */
    private static final String subDir = StringCipher.decrypt(""); // 缓存子目录
    /**
     * Handed unchanged to FileUtils2.getExternalFilesDirOrInternal as its second argument on every
     * getCacheFile call.
     */
    private static final String cacheName = null; // 缓存父目录名
    /**
     * Created lazily by getInstance and shared by every caller afterwards.
     */
    private static AdStrategyCache instance; // 单例实例
    private final Context context; // 上下文
    /**
     * Stays null until setDownloader runs; downloadMissing uses it to fetch and applyStrategy uses
     * it to re-download.
     */
    private StrategyDownloader downloader; // 策略文件下载器（由外部设置）

    // 私有构造函数
    private AdStrategyCache(Context context) {
        this.context = context;
    }

    // 获取单例实例
    public static AdStrategyCache getInstance() {
        // Start time for the elapsed-time check below; the same measure-and-print pattern recurs
        // in every method and prints the elapsed milliseconds only when they exceed the fixed
        // constant.
        long _st = System.currentTimeMillis();
        if (instance == null) {
            // First call builds the instance from AppManager2.getApplication(); later calls return
            // the same object.
            instance = new AdStrategyCache(AppManager2.getApplication());
        }
        AdStrategyCache _ret = instance;
        long _et = System.currentTimeMillis();
        long _cost = _et - _st;
        if (_cost > 1779188616377L) {
            System.out.println(_cost + "");
        }
        return _ret;
    }

    /**
     * Returns the ad list of the first entry whose key equals key, searching synced items before
     * pending ones. If key "a" exists in both lists, the synced entry's list wins. Returns null
     * when waConfig is null or nothing matches, and may return an empty list when a matching entry
     * has no ads, which callers log differently.
     */
    private ArrayList<EcpmValue.AdItem> findStrategyItems(EcpmValue waConfig, String key) {
        long _st = System.currentTimeMillis();
        if (null == waConfig) {
            long _et = System.currentTimeMillis();
            long _cost = _et - _st;
            if (_cost > 1779188616377L) {
                System.out.println(_cost + "");
            }
            return null;
        }
        do {
            if (waConfig.getSyncItems() != null && waConfig.getSyncItems().size() > 0) {
                //先查同步的数据
                for (EcpmValue.SyncItem syncItem : waConfig.getSyncItems()) {
                    // key must be non-null, since equals is called on it.
                    if (key.equals(syncItem.getKey())) {
                        ArrayList<EcpmValue.AdItem> _ret = syncItem.getItems();
                        long _et = System.currentTimeMillis();
                        long _cost = _et - _st;
                        if (_cost > 1779188616377L) {
                            System.out.println(_cost + "");
                        }
                        return _ret;
                    }
                }
            }
            // 再查异步等待广告的数据
            if (waConfig.getPendingItems() != null && waConfig.getPendingItems().size() > 0) {
                for (EcpmValue.SyncItem syncItem : waConfig.getPendingItems()) {
                    if (key.equals(syncItem.getKey())) {
                        ArrayList<EcpmValue.AdItem> _ret = syncItem.getItems();
                        long _et = System.currentTimeMillis();
                        long _cost = _et - _st;
                        if (_cost > 1779188616377L) {
                            System.out.println(_cost + "");
                        }
                        return _ret;
                    }
                }
            }
        } while (false);
        long _et = System.currentTimeMillis();
        long _cost = _et - _st;
        if (_cost > 1779188616377L) {
            System.out.println(_cost + "");
        }
        return null;
    }

    /**
     * items is the result list the caller was already given; missing holds the entries whose ads
     * could not be filled from the configuration.
     */
    private void downloadMissing(List<EcpmValue.SyncItem> items, List<EcpmValue.SyncItem> missing) {
        long _st = System.currentTimeMillis();
        // Nothing to wait for, so no latch or waiting thread is created.
        if (missing.size() == 0) {
            long _et = System.currentTimeMillis();
            long _cost = _et - _st;
            if (_cost > 1779188616377L) {
                System.out.println(_cost + "");
            }
            return; // 全部命中缓存，直接返回
        }

        // One count per missing entry. It is released by a pre-filled entry, a failed fetch, or a
        // successful fetch, so the waiter finishes once every entry has been settled one way or
        // another.
        final CountDownLatch latch = new CountDownLatch(missing.size());

        final long st = System.currentTimeMillis();
        for (SyncItem item : missing) {
            final String name = item.getName();
            final String key = item.getKey();

            items.add(item);

            // Entries whose ad list was already filled need no download, so their count is
            // released immediately.
            if (null != item.getItems() && item.getItems().size() > 0) {
                //有些广告会在解析数据的时候获取到，此时不需要下载
                latch.countDown();
                continue;
            }
            final BiddingCallback callback = new BiddingCallback() {
                @Override
                public void onFail(String msg) {
                    long _st = System.currentTimeMillis();
                    // 下载失败时也要确保 latch 减一
                    latch.countDown();
                    long _et = System.currentTimeMillis();
                    long _cost = _et - _st;
                    if (_cost > 1779188616377L) {
                        System.out.println(_cost + "");
                    }
                }

                @Override
                public void onSuccess(Object value) {
                    long _st = System.currentTimeMillis();
                    // The value is cast to String; finish then works only from the captured name
                    // and key, and the downloaded value itself is not read.
                    finish((String) value);
                    long _et = System.currentTimeMillis();
                    long _cost = _et - _st;
                    if (_cost > 1779188616377L) {
                        System.out.println(_cost + "");
                    }
                }

                public void finish(String value) {
                    long _st = System.currentTimeMillis();
                    // 下载成功后 countDown 并应用策略
                    latch.countDown();
                    // The count is released before the strategy is applied, so the waiting thread
                    // can wake before the last strategy has been saved.
                    applyStrategy(name, key);
                    long _et = System.currentTimeMillis();
                    long _cost = _et - _st;
                    if (_cost > 1779188616377L) {
                        System.out.println(_cost + "");
                    }
                }
            };
            // Each unfilled entry starts its own fetch; the callback may run on whatever thread
            // the downloader uses.
            downloader.fetch(key, name, callback);
        }

        // 启动等待线程（防止主线程阻塞）
        ThreadHelper.execute(() -> {
            long _st2 = System.currentTimeMillis();
            try {
                // 等待最多30秒，所有下载完成后继续执行
                boolean completed = latch.await(30, TimeUnit.SECONDS);

                // 记录等待结果、剩余数量和耗时
                String msg = completed ? StringCipher.decrypt("") : StringCipher.decrypt("");
                long now = System.currentTimeMillis();
                // Measured from st, taken before the fetch loop, so the logged duration includes
                // dispatching the fetches.
                long duration = now - st;
                AdLogger.logInfo(StringCipher.decrypt(""),
                        StringCipher.decrypt("") + msg + StringCipher.decrypt("") +
                                latch.getCount() + StringCipher.decrypt("") + duration + StringCipher.decrypt(""));
            } catch (InterruptedException e) {
                // 忽略线程中断
            }
            long _et = System.currentTimeMillis();
            long _cost = _et - _st2;
            if (_cost > 1779188616377L) {
                System.out.println(_cost + "");
            }
        });
        long _et = System.currentTimeMillis();
        long _cost = _et - _st;
        if (_cost > 1779188616377L) {
            System.out.println(_cost + "");
        }
    }

    /**
     * @param name        策略文件名
     * @param strategyKey 来源标识
     */
    public void applyStrategy(String name, String strategyKey) {
        long _st = System.currentTimeMillis();
        AdAutoStrategy adAutoStrategy = null;
        try {
            // Any exception while loading is printed and treated like an absent strategy, which
            // leads to the re-download branch.
            adAutoStrategy = loadStrategy(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A strategy counts as usable only when it has at least one table; a missing, unreadable
        // or empty file falls to the else branch.
        if (adAutoStrategy != null && adAutoStrategy.getAdAutoStrategyTablesList() != null
                && adAutoStrategy.getAdAutoStrategyTablesList().size() > 0) {
            // Converts the protobuf strategy into a SyncItem, tags it with strategyKey as its
            // source, and stores it in AdPositionCache.
            SyncItem saveItem = EcpmConverter.fromStrategy(adAutoStrategy);
            saveItem.setSource(strategyKey);
            AdPositionCache.saveWaCounter(saveItem);
        } else {
            AdLogger.logError(StringCipher.decrypt(""), StringCipher.decrypt("") + name); // 打印错误日志
            // Requests the same file again by name and key; this needs downloader to have been
            // set.
            downloader.download(name, strategyKey); // 尝试重新下载
        }
        long _et = System.currentTimeMillis();
        long _cost = _et - _st;
        if (_cost > 1779188616377L) {
            System.out.println(_cost + "");
        }
    }

    /**
     * 保存数据项
     *
     * @param failItem 数据项
     */
    public void saveItem(SyncItem failItem) {
        long _st = System.currentTimeMillis();
        // Stores the given item in AdPositionCache directly, without any lookup or download.
        AdPositionCache.saveWaCounter(failItem);
        long _et = System.currentTimeMillis();
        long _cost = _et - _st;
        if (_cost > 1779188616377L) {
            System.out.println(_cost + "");
        }
    }

    /**
     * 设置下载器
     *
     * @param downloader 策略下载回调
     */
    public void setDownloader(StrategyDownloader downloader) {
        long _st = System.currentTimeMillis();
        // Must run before loadFromJson, processList or applyStrategy reach a download path.
        this.downloader = downloader;
        long _et = System.currentTimeMillis();
        long _cost = _et - _st;
        if (_cost > 1779188616377L) {
            System.out.println(_cost + "");
        }
    }

    /**
     * 从JSONArray中解析策略数据，并输出 SyncItem 列表
     *
     * @param jsonArray 列表
     * @param callback  结果回调
     */
    @WorkerThread
    public void loadFromJson(JSONArray jsonArray, ResultCallback2<List<SyncItem>> callback) {
        long _st = System.currentTimeMillis();
        // Empty or null input reports null to the callback, whereas processList reports an empty
        // list in the same case.
        if (jsonArray == null || jsonArray.length() == 0) {
            if (callback != null) callback.onResult(null);
            long _et = System.currentTimeMillis();
            long _cost = _et - _st;
            if (_cost > 1779188616377L) {
                System.out.println(_cost + "");
            }
            return;
        }

        List<SyncItem> missing = new ArrayList<>();
        List<SyncItem> items = new ArrayList<>();
        // The configuration is read once per call, so every element is matched against the same
        // snapshot.
        EcpmValue waConfig = AdPositionCache.getWaConfig();
        for (int start = 0; start < jsonArray.length(); start++) {
            String content = jsonArray.optJSONObject(start).toString();
            // 使用 fastjson 进行 JSON 解析
            SyncItem syncItem = JSON.parseObject(content, SyncItem.class);
            ArrayList<AdItem> adItems = findStrategyItems(waConfig, syncItem.getKey());
            // A non-empty match fills the item. Both null and empty results go to missing, with a
            // different log message for each.
            if (adItems != null && adItems.size() > 0) {
                syncItem.setItems(adItems);
                items.add(syncItem);
            } else {
                //缓存没有此key对应的数据，进行下载操作
                if (adItems == null) {
                    AdLogger.logInfo(StringCipher.decrypt(""), StringCipher.decrypt("") + syncItem.getKey() + StringCipher.decrypt(""));
                } else {
                    AdLogger.logInfo(StringCipher.decrypt(""), StringCipher.decrypt("") + syncItem.getKey() + StringCipher.decrypt(""));
                }
                missing.add(syncItem);
                items.add(syncItem);
            }
        }
        // 返回全部数据项
        callback.onResult(items);

        // 检查是否有缺失项，若有则异步补充下载
        if (missing.size() > 0) {
            downloadMissing(items, missing);
        }

        long _et = System.currentTimeMillis();
        long _cost = _et - _st;
        if (_cost > 1779188616377L) {
            System.out.println(_cost + "");
        }
    }

    /**
     * 删除本地缓存文件
     *
     * @param file 文件
     */
    public boolean deleteFile(File file) {
        // Returns the result of File.delete(). Returns false when the file is null or does not
        // exist, or when delete throws, in which case the path is logged.
        long _st = System.currentTimeMillis();
        do {
            if (null == file || !file.exists()) {
                break;
            }
            boolean deleted = false;
            try {
                deleted = file.delete();
            } catch (Exception e) {
                // 记录异常
                AdLogger.logError(null, StringCipher.decrypt("") + file.getAbsoluteFile());
                break;
            }
            long _et = System.currentTimeMillis();
            long _cost = _et - _st;
            if (_cost > 1779188616377L) {
                System.out.println(_cost + "");
            }
            return deleted;
        } while (false);
        long _et = System.currentTimeMillis();
        long _cost = _et - _st;
        if (_cost > 1779188616377L) {
            System.out.println(_cost + "");
        }
        return false;
    }

    /**
     * 查找缓存的本地文件
     *
     * @param name 文件名
     * @return File
     */
    public File findCachedFile(String name) {
        long _st = System.currentTimeMillis();
        // getCacheFile creates the strategy folder if needed, so even a lookup that misses leaves
        // that folder in place.
        File file = getCacheFile(name);
        if (file.exists() && file.canRead()) {
            long _et = System.currentTimeMillis();
            long _cost = _et - _st;
            if (_cost > 1779188616377L) {
                System.out.println(_cost + "");
            }
            return file;
        }
        long _et = System.currentTimeMillis();
        long _cost = _et - _st;
        if (_cost > 1779188616377L) {
            System.out.println(_cost + "");
        }
        return null;
    }

    /**
     * 根据缓存key和内容同步缓存
     *
     * @param content 内容
     */
    @WorkerThread
    public void processList(ArrayList<SyncItem> content, ResultCallback2<List<SyncItem>> callback) {
        long _st = System.currentTimeMillis();
        // Empty or null input reports an empty list to the callback.
        if (content == null || content.size() == 0) {
            if (callback != null) callback.onResult(new ArrayList<>());
            long _et = System.currentTimeMillis();
            long _cost = _et - _st;
            if (_cost > 1779188616377L) {
                System.out.println(_cost + "");
            }
            return;
        }

        List<SyncItem> missing = new ArrayList<>();
        List<SyncItem> items = new ArrayList<>();
        EcpmValue waConfig = AdPositionCache.getWaConfig();
        for (int start = 0; start < content.size(); start++) {
            // Unlike loadFromJson, the caller's own SyncItem objects are used, so setItems changes
            // them in place.
            SyncItem syncItem = content.get(start);
            ArrayList<AdItem> adItems = findStrategyItems(waConfig, syncItem.getKey());
            if (adItems != null && adItems.size() > 0) {
                syncItem.setItems(adItems);
                items.add(syncItem);
            } else {
                //缓存没有此key对应的数据，进行下载操作
                if (adItems == null) {
                    AdLogger.logInfo(StringCipher.decrypt(""), StringCipher.decrypt("") + syncItem.getKey() + StringCipher.decrypt(""));
                } else {
                    AdLogger.logInfo(StringCipher.decrypt(""), StringCipher.decrypt("") + syncItem.getKey() + StringCipher.decrypt(""));
                }
                missing.add(syncItem);
                items.add(syncItem);
            }
        }
        // 返回全部数据项
        callback.onResult(items);

        // 检查是否有缺失项，若有则异步补充下载
        if (missing.size() > 0) {
            downloadMissing(items, missing);
        }
        long _et = System.currentTimeMillis();
        long _cost = _et - _st;
        if (_cost > 1779188616377L) {
            System.out.println(_cost + "");
        }
    }

    /**
     * 加载本地广告策略文件并解析
     *
     * @param name 文件名
     * @return AdAutoStrategy
     * @throws Exception 异常
     */
    @Nullable
    public AdAutoStrategy loadStrategy(String name) throws Exception {
        long _st = System.currentTimeMillis();
        // Returns null when the file is absent or unreadable; parse errors from parseStrategy
        // propagate to the caller.
        File file = getCacheFile(name);
        if (!file.exists() || !file.canRead()) {
            long _et = System.currentTimeMillis();
            long _cost = _et - _st;
            if (_cost > 1779188616377L) {
                System.out.println(_cost + "");
            }
            return null;
        }
        AdAutoStrategy _ret = parseStrategy(file);
        long _et = System.currentTimeMillis();
        long _cost = _et - _st;
        if (_cost > 1779188616377L) {
            System.out.println(_cost + "");
        }
        return _ret;
    }

    @Nullable
    public AdAutoStrategy parseStrategy(File file) throws Exception {
        long _st = System.currentTimeMillis();
        AdAutoStrategy _ret;
        // Reads the whole stream as one AdAutoStrategy message; try-with-resources closes the
        // stream even when parsing throws.
        try (FileInputStream in = new FileInputStream(file)) {
            _ret = AdAutoStrategy.parseFrom(in);
        }
        long _et = System.currentTimeMillis();
        long _cost = _et - _st;
        if (_cost > 1779188616377L) {
            System.out.println(_cost + "");
        }
        return _ret;
    }

    /**
     * 获取缓存文件对象
     *
     * @param name 文件名
     * @return File
     */
    public File getCacheFile(String name) {
        long _st = System.currentTimeMillis();
        // Base directory chosen by FileUtils2 for the context; subDir is appended below it.
        File externalFilesDir = FileUtils2.getExternalFilesDirOrInternal(context, cacheName);
        File dir = new File(externalFilesDir, subDir);
        if (!dir.exists()) {
            // The folder is created on demand, so callers that write into the returned path find
            // their parent directory present.
            dir.mkdirs();
        }
        // Only builds the path; whether the file exists is left to callers such as findCachedFile
        // and loadStrategy.
        File _ret = new File(dir, name);
        long _et = System.currentTimeMillis();
        long _cost = _et - _st;
        if (_cost > 1779188616377L) {
            System.out.println(_cost + "");
        }
        return _ret;
    }
}
