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

    /** Address of this source's server (a subclass names it). */
    public String getBaseUrl() {
        return "";
    }

    /** The signed address of a path on this source's server. */
    public String buildUrl(String path) {
        return DeviceInfoHelper.buildSignature(DeviceInfoHelper.getDefaultKey(), getBaseUrl(), path);
    }

    /** Same as {@link #getBaseUrl} (ConfigRequest's form). */
    public String getRequestUrl() {
        return getBaseUrl();
    }

    /** Same as {@link #buildUrl} (ConfigRequest's form). */
    public String signRequest(String path) {
        return buildUrl(path);
    }

    /** A builder of a JSON request of this source (ReportApi's form). */
    public RequestClient.Builder getClient() {
        return RequestClient.newRequest(context);
    }

    /** A builder of a JSON request of this source through the SDK's request queue. */
    public BaseRequest.BaseBuilder<ApiRequest, org.json.JSONObject> newRequestBuilder() {
        return ApiRequest.createBuilder(context);
    }
}
