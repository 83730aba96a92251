/*
 * Sends stats in two ways. addPending hands a named event to the shared EventDispatcher.
 * trackEvent fires a GET at a tracking url on OkHttp's background threads and does not read the
 * reply.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Sends the stats events: events go to the statistics pipeline, tracking urls are requested (GET) in the background. */
public class EventQueue {
    /**
     * A single client serves every queue, so all of them share its connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Context context;

    public EventQueue(Context context) {
        // Only the application context is kept, so the queue does not hold on to an Activity.
        this.context = context.getApplicationContext();
    }

    public void addPending(String eventName, JSONObject data) {
        EventDispatcher.getInstance().dispatch(context, eventName, data);
    }

    public void trackEvent(String url) {
        Request request;
        try {
            request = new Request.Builder().url(url).get().build();
        } catch (IllegalArgumentException e) {
            AdLogger.logWarn(null, "bad tracking url " + url);
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AdLogger.logWarn(null, "tracking failed " + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body is not read; closing the response releases its connection.
                response.close();
            }
        });
    }
}
