package unnamed;

import android.content.Context;

public abstract class AdSourceBase extends AdRequest {
    /** The application context the SDK's server calls are made with. */
    protected final Context context;
    private RequestFactory requestFactory;

    protected AdSourceBase(Context context) {
        this.context = context != null ? context.getApplicationContext() : null;
    }

    /** Tag of this source's server requests. */
    public String getRequestTag() {
        return getClass().getSimpleName();
    }

    /** Makes this source's server requests (EventReporter3). */
    public synchronized RequestFactory getRequestFactory() {
        if (requestFactory == null) {
            requestFactory = new RequestFactory();
        }
        return requestFactory;
    }

    /** Builders of this source's server requests. */
    public final class RequestFactory {
        /** A JSON request to the given address (sent through OkHttp, no Volley queue). */
        public ApiRequest2.RequestBuilder newRequest(String url) {
            ApiRequest2.RequestBuilder builder = new ApiRequest2.RequestBuilder(context, null);
            builder.setUrl(url);
            return builder;
        }
    }
}
