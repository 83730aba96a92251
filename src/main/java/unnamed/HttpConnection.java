/*
 * Declares an HTTP request abstraction with request header setup, an execute call, access to the
 * response code, headers and body stream, disconnect, and two mode constants, 0 and 1.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.util.List;
import java.util.Map;

/**
 * http 请求接口
 */

public interface HttpConnection {

    int MODE_PRIMARY = 0;

    int MODE_SECONDARY = 1;

    void addHeader(String name, String value);

    int getResponseCode() throws IOException;

    String getHeaderField(String key);

    InputStream getInputStream() throws IOException;

    boolean isSupportedHeader(String method) throws ProtocolException;

    void disconnect();

    Map<String, List<String>> getRequestHeaders();

    void execute() throws IOException;


    boolean setLongHeader(String name, long value);

    Map<String, List<String>> getResponseHeaders();


}
