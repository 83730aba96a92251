package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

import com.yao.guang.statistics.cache.repository.Stat;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Helpers of the statistics cache: its worker thread, the cached record of an event, the session ids sent. */
public final class StatUtils {
    private static final String TAG = "StatSubmitter";

    private StatUtils() {
    }

    /** A handler on a new background thread of the given name. */
    public static Handler createHandler(String name, Handler.Callback callback) {
        HandlerThread thread = new HandlerThread(name != null && !name.isEmpty() ? name : TAG);
        thread.start();
        return new Handler(thread.getLooper(), callback);
    }

    /** The cached record of an event of this run. */
    public static Stat buildStat(String eventName, JSONObject data) {
        Stat stat = new Stat();
        stat.sessionId = SessionInfo.getCurrent();
        stat.eventName = eventName;
        stat.content = data != null ? data.toString() : "";
        stat.statCacheTime = System.currentTimeMillis();
        stat.uploadEnable = true;
        return stat;
    }

    /** The session ids listed in the payload (hidden key); empty when it lists none. */
    public static List<String> parseSessionIds(JSONObject payload) {
        List<String> ids = new ArrayList<>();
        JSONArray array = payload != null ? payload.optJSONArray(StringCipher.decrypt("")) : null;
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                String id = array.optString(i, null);
                if (id != null && !id.isEmpty()) {
                    ids.add(id);
                }
            }
        }
        return ids;
    }

    public static void log(String message) {
        AdLogger.log(TAG, message);
    }
}
