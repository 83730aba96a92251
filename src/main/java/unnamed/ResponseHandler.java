/*
 * Callback contract that receives a Context, a JSON string and a metadata JSONObject.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public interface ResponseHandler {
    void handleResult(Context context, String json, JSONObject metadata);
}
