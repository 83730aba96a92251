package unnamed;

import com.android.volley.VolleyError;
import com.yao.guang.base.net.YGServerError;

/** Why a call of the SDK's pay server failed: its code and message (PayCacheManager). */
public class ApiError extends PayError {

    public ApiError(int code, String message) {
        super(code, message);
    }

    /** The error of a failed request: the server's code when it answered with one, else the HTTP status or -1. */
    public static ApiError from(VolleyError error) {
        if (error == null) {
            return new ApiError(-1, null);
        }
        if (error instanceof YGServerError) {
            return new ApiError(((YGServerError) error).getErrorCode(), error.getMessage());
        }
        int code = error.networkResponse != null ? error.networkResponse.statusCode : -1;
        return new ApiError(code, error.getMessage());
    }
}
