/*
 * Loads a preset ad strategy stored as a protobuf blob and turns it into a StrategyResult of
 * per-position entries. loadAdPresetStrategy drives the flow. readBytes pulls the blob from the
 * app's assets, or in debug builds from the external cache directory. parsePresetStrategy decodes
 * it, and reportPresetState logs which of three outcomes happened. In debug builds a background
 * task then writes the entries as JSON through the nested PresetCache, or deletes that JSON file
 * when nothing was parsed.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.Utils;
import com.yao.guang.adcore.ad.data.pb.AdPresetStrategyProto;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AdPresetLoader {
    /**
     * Asset name of the preset blob; loadAdPresetStrategy puts AppManager2.getPresetPathPrefix()
     * in front of it before reading.
     */
    public static final String presetFileName = StringCipher.decrypt("");
    private static final String logTag = StringCipher.decrypt("");
    private static final boolean DEBUG_ENABLED = false;

    /**
     * Picks a message and log level from the two flags, and hasDataPreset wins whatever
     * hasAppliedPreset is. loadAdPresetStrategy passes (false, false) when no bytes were read,
     * (true, false) when bytes were read but gave no entries, and (true, true) when entries were
     * parsed. Only the last goes to logInfo; the other two use logWithLevel at priority 1 or 2 and
     * also carry a debug note.
     */
    public static void reportPresetState(boolean hasAppliedPreset, boolean hasDataPreset) {

        long sss = System.currentTimeMillis();
        String pAppliedNote;
        String debugNote;
        int pPriority;
        boolean dataApplied = false;

        if (hasDataPreset) {
            pAppliedNote = StringCipher.decrypt("");
            pPriority = 1;
            dataApplied = true;
            debugNote = null;
        } else if (hasAppliedPreset) {
            pAppliedNote = StringCipher.decrypt("");
            debugNote = StringCipher.decrypt("");
            pPriority = 1;
        } else {
            pAppliedNote = StringCipher.decrypt("");
            debugNote = StringCipher.decrypt("");
            pPriority = 2;
        }
        String applyNote = StringCipher.decrypt("") + pAppliedNote;
        if (dataApplied) {
            AdLogger.logInfo(logTag, applyNote);
        } else {
            AdLogger.logWithLevel(logTag, applyNote, pPriority);

        }
        // The debug note appears only in debug builds and only for the two failure cases, because
        // the success branch leaves it null.
        if (AppManager2.isDebug() && !TextUtils.isEmpty(debugNote)) {
            AdLogger.showDebugMessage(null, debugNote);
        }
        long eee = System.currentTimeMillis() - sss;
        if (eee > 1779188616383L) {
            System.out.println(eee + "");
        }
    }

    /**
     * Runs on the background thread started by loadAdPresetStrategy. The entries may be null after
     * a failed parse, and persistPresets treats that as a request to clear the cache.
     */
    private void savePresetList(StrategyResult result) {
        long sss = System.currentTimeMillis();
        List<StrategyResult.PresetEntry> dataList = result.entries;
        persistPresets(dataList);


        long eee = System.currentTimeMillis() - sss;
        if (eee > 1779188616383L) {
            System.out.println(eee + "");
        }
    }

    @WorkerThread
    private void persistPresets(List<StrategyResult.PresetEntry> configs) {


        long sss = System.currentTimeMillis();

        // A non-empty list is written out. A null or empty list deletes any file written earlier,
        // so no copy from a previous load remains.
        if (configs != null && configs.size() > 0) {
            // writeListToFile calls this callback on the same thread right after writing, so this
            // logging finishes before persistPresets returns.
            PresetCache.saveToFile(configs, new ResultCallback2<File>() {
                @Override
                public void onResult(File param) {

                    long sss = System.currentTimeMillis();
                    if (!param.exists()) {
                        AdLogger.logDebug(logTag, StringCipher.decrypt(""));
                    } else {
                        AdLogger.logDebug(logTag, StringCipher.decrypt("") + param.getAbsoluteFile());
                    }


                    long eee = System.currentTimeMillis() - sss;
                    if (eee > 1779188616383L) {
                        System.out.println(eee + "");
                    }
                }
            });
        } else {
            PresetCache.clear();
        }

        long eee = System.currentTimeMillis() - sss;
        if (eee > 1779188616383L) {
            System.out.println(eee + "");
        }
    }

    /**
     * Decodes the bytes as PresetStrategyData and maps each PersetStrategy record to one
     * PresetEntry, keeping their order. It returns null, never an empty list, when decoding throws
     * or the message has no records. For example, a blob with three records gives a list of size
     * 3.
     */
    private List<StrategyResult.PresetEntry> parsePresetStrategy(byte[] bys) {

        long sss = System.currentTimeMillis();

        List<StrategyResult.PresetEntry> configs = new ArrayList<>();
        AdPresetStrategyProto.PresetStrategyData presetStrategyData = null;
        // Any decoding exception is printed and swallowed, which leaves presetStrategyData null
        // for the check below.
        try {
            presetStrategyData = AdPresetStrategyProto.PresetStrategyData.parseFrom(bys);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (presetStrategyData == null || presetStrategyData.getDataCount() == 0) {

            long eee = System.currentTimeMillis() - sss;
            if (eee > 1779188616383L) {
                System.out.println(eee + "");
            }
            return null;
        }

        for (int i = 0; i < presetStrategyData.getDataCount(); i++) {
            StrategyResult.PresetEntry config = new StrategyResult.PresetEntry();
            AdPresetStrategyProto.PersetStrategy persetStrategy = presetStrategyData.getData(i);
            // The converted position config may be null. The entry is still added with its ids and
            // type; only the type name is skipped.
            config.positionConfig = AdConfigParser.toPositionConfig(persetStrategy.getAdConfig());
            config.positionIds = persetStrategy.getAdPositionIdListList_2();
            config.positionType = persetStrategy.getAdPositionType();
            if (config.positionConfig != null) {
                config.positionConfig.setAdPositionTypeName(persetStrategy.getAdPositionTypeName());
            }
            configs.add(config);
        }

        long eee = System.currentTimeMillis() - sss;
        if (eee > 1779188616383L) {
            System.out.println(eee + "");
        }
        return configs;
    }

    private static void logPresetEntry(StrategyResult.PresetEntry config) {

        long sss = System.currentTimeMillis();
        AdLogger.logDebug(logTag, StringCipher.decrypt("") + config);

        long eee = System.currentTimeMillis() - sss;
        if (eee > 1779188616383L) {
            System.out.println(eee + "");
        }
    }

    /**
     * Returns the whole content of the named asset, or null when no source can be opened. The
     * IOException for a missing asset is ignored so that the debug fallback below can run.
     */
    private byte[] readBytes(String fileName) {

        long sss = System.currentTimeMillis();
        InputStream in = null;
        try {
            in = Utils.getApp().getAssets().open(fileName);
        } catch (IOException e) {
        }

        // In debug builds, fall back to a copy in the external cache directory
        if (AppManager2.isDebug() && in == null) {
            // The fallback path is the external cache directory, a fixed string and the same name,
            // including any preset path prefix.
            try {
                String path = AppManager2.getContext().getExternalCacheDir() + StringCipher.decrypt("") + fileName;
                String debugNote = StringCipher.decrypt("") + path;
                AdLogger.logDebugWithLevel(logTag, debugNote, 2);
                in = new FileInputStream(path);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        byte[] bys = null;
        // A null here means neither source was available; the caller treats null and zero-length
        // results the same way.
        if (in != null) {
            bys = ConvertUtils.input2OutputStream(in).toByteArray();
        }


        long eee = System.currentTimeMillis() - sss;
        if (eee > 1779188616383L) {
            System.out.println(eee + "");
        }
        return bys;
    }

    /**
     * Never returns null. Worked case: a missing asset in a release build gives bys null, so bysOk
     * is false and configs stays null. fileLoaded and parsed are then both false, and
     * reportPresetState(false, false) logs at priority 2.
     */
    @NonNull
    public StrategyResult loadAdPresetStrategy(Context context) {


        long sss = System.currentTimeMillis();

        StrategyResult result = new StrategyResult();
        String in1 = AppManager2.getPresetPathPrefix() + presetFileName;
        byte[] bys = readBytes(in1);
        boolean bysOk = (bys != null && bys.length > 0);

        List<StrategyResult.PresetEntry> configs = null;
        if (bysOk) {
            configs = parsePresetStrategy(bys);
        }

        result.entries = configs;
        result.fileLoaded = bysOk;
        // parsed is true only for a non-empty list, because parsePresetStrategy turns an empty
        // message into null.
        result.parsed = (configs != null);
        if (configs == null) {
            if (!bysOk) {
                reportPresetState(false, false);
            } else {
                reportPresetState(true, false);
            }
        } else {
            reportPresetState(true, true);
        }
        // The background task reads result.entries when it runs, not now. Anything a caller puts
        // into result.entries before then is what gets saved.
        if (AppManager2.isDebug()) {
            ThreadHelper.runInBackground(() -> savePresetList(result));
        }


        long eee = System.currentTimeMillis() - sss;
        if (eee > 1779188616383L) {
            System.out.println(eee + "");
        }
        return result;
    }

    /**
     * Static-only helper, with a private constructor, that writes the entry list as JSON under the
     * app's external cache directory and deletes it again.
     */
    public static final class PresetCache {
        private static final String cacheDirName = StringCipher.decrypt("");
        /**
         * Includes the preset path prefix, so the file is resolved at that relative path under the
         * cache directory.
         */
        public static final String cacheFileName = AppManager2.getPresetPathPrefix() + StringCipher.decrypt("");

        private PresetCache() {
        }

        /**
         * Untyped entry point that passes its arguments to writeListToFile. The list should hold
         * PresetEntry items, and the callback should take a File.
         */
        public static void saveToFile(List configs, ResultCallback2 callback) {

            long sss = System.currentTimeMillis();
            writeListToFile(configs, callback);


            long eee = System.currentTimeMillis() - sss;
            if (eee > 1779188616383L) {
                System.out.println(eee + "");
            }
        }

        /**
         * Creates the cache directory when it is missing, serialises the list with fastjson and
         * writes it. It then hands the target File to the callback whether or not the write
         * succeeded, so the callback's exists check is what shows the outcome.
         */
        private static void writeListToFile(List<StrategyResult.PresetEntry> configs, ResultCallback2<File> callback) {

            long sss = System.currentTimeMillis();
            File cacheDir = getCacheDir();
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            File file = resolveFile(cacheDir, cacheFileName);
            String content = JSON.toJSONString(configs);
            FileIOUtils.writeFileFromString(file, content);
            callback.onResult(file);


            long eee = System.currentTimeMillis() - sss;
            if (eee > 1779188616383L) {
                System.out.println(eee + "");
            }
        }

        private static File getCacheDir() {

            long sss = System.currentTimeMillis();
            File file = AppManager2.getContext().getExternalCacheDir();

            long eee = System.currentTimeMillis() - sss;
            if (eee > 1779188616383L) {
                System.out.println(eee + "");
            }
            return file;
        }

        /**
         * Deletes the cached JSON only when it exists and is writable. The result of delete is not
         * checked, so clear gives no sign of failure.
         */
        private static void deleteCacheFile() {


            long sss = System.currentTimeMillis();
            File file = resolveFile(getCacheDir(), cacheFileName);
            if (file.exists() && file.canWrite()) {
                file.delete();
            }


            long eee = System.currentTimeMillis() - sss;
            if (eee > 1779188616383L) {
                System.out.println(eee + "");
            }
        }

        /**
         * Called by persistPresets when there is nothing to save.
         */
        public static void clear() {


            long sss = System.currentTimeMillis();
            deleteCacheFile();

            long eee = System.currentTimeMillis() - sss;
            if (eee > 1779188616383L) {
                System.out.println(eee + "");
            }
        }

        /**
         * Builds the child path without touching the file system; a fileName that contains
         * separators resolves into subdirectories of directory.
         */
        private static File resolveFile(File directory, String fileName) {

            long sss = System.currentTimeMillis();
            File file = new File(directory, fileName);

            long eee = System.currentTimeMillis() - sss;
            if (eee > 1779188616383L) {
                System.out.println(eee + "");
            }
            return file;
        }
    }
}
