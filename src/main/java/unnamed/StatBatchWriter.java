/*
 * Turns a list of cached Stat records into one JSON body of the form {"events": [...]} and posts
 * it through ApiRequest to the address in StatConfig. Nothing is sent for an empty batch, a
 * missing address or a JSON error. Both result listeners only log, so this code leaves the cached
 * records as they were.
 */
package unnamed;

import android.text.TextUtils;

import com.yao.guang.statistics.cache.repository.Stat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** Sends a batch of cached statistics events to the configured address. */
public class StatBatchWriter {
    private static final String TAG = "StatBatchWriter";
    private final StatConfig config;

    public StatBatchWriter(StatConfig config) {
        this.config = config;
    }

    public void write(List<Stat> batch) {
        if (batch == null || batch.isEmpty()) {
            return;
        }
        // A null config counts the same as an empty address.
        String url = config != null ? config.getUploadUrl() : "";
        if (TextUtils.isEmpty(url)) {
            // Apart from this log line, for example "no upload address: 3 events not sent", the
            // batch is dropped.
            AdLogger.log(TAG, "no upload address: " + batch.size() + " events not sent");
            return;
        }
        JSONArray events = new JSONArray();
        JSONObject body = new JSONObject();
        try {
            for (Stat stat : batch) {
                JSONObject event = new JSONObject();
                event.put("session", stat.sessionId);
                event.put("event", stat.eventName);
                event.put("content", stat.content);
                event.put("time", stat.statCacheTime);
                events.put(event);
            }
            // If any single event fails to serialize, the catch below abandons the whole batch.
            body.put("events", events);
        } catch (JSONException e) {
            AdLogger.logException(TAG, e);
            return;
        }
        BaseRequest<?, ?> request = ApiRequest.createBuilder(AppManager2.getApplication())
                .setUrl(url)
                .setParams(body)
                .setSuccessListener(response -> AdLogger.log(TAG, "sent " + batch.size() + " events"))
                .setErrorListener(error -> AdLogger.log(TAG, "sending failed: " + error))
                .build();
        // The success log reports batch.size() of the list captured here, for example "sent 3
        // events".
        request.execute();
    }
}
