package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** Reports one stage of an ad launch: its level, tag, timings and path, with the launch's request and response. */
public final class ReportSink {
    private ReportSink() {
    }

    public static void report(JSONObject request, JSONObject response, int level, String tag, long sign, long token,
            long sinceStart, String path) {
        JSONObject event = new JSONObject();
        try {
            event.put("level", level);
            event.put("tag", tag);
            event.put("sign", sign);
            event.put("token", token);
            event.put("elapsed", sinceStart);
            event.put("path", path);
            if (request != null) {
                event.put("request", request);
            }
            if (response != null) {
                event.put("response", response);
            }
        } catch (JSONException ignored) {
        }
        ReportManager.sendObject(ReportSink.class.getSimpleName(), event);
    }
}
