/*
 * Pairs a URL with a header map; both references are stored and returned as given, without
 * copying.
 */
package unnamed;

import java.util.Map;

public class RequestInfo {
    private final String url;
    private final Map<String, String> headers;

    public RequestInfo(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
