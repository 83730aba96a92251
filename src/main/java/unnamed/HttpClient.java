package unnamed;

import android.content.Context;

/** Entry of the ad SDK's JSON server requests (AppSignatureUtils): a request builder for the app. */
public final class HttpClient {
    private HttpClient() {
    }

    /** A builder of a JSON request made with the given context (sent through OkHttp, no Volley queue). */
    public static ApiRequest2.RequestBuilder with(Context context) {
        return new ApiRequest2.RequestBuilder(context, null);
    }
}
