package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.Message;

/** Volley requests of the ad SDK's protobuf server calls (ProtobufRequest2). */
public final class ProtoRequests {
    private ProtoRequests() {
    }

    /**
     * Sends a protobuf message's bytes and reads the answer as a message of the prototype's type. Unless raw, the
     * answer comes in the SDK's envelope (NetProtobuf.Response), whose format the stand-in does not know: such an
     * answer is delivered as a parse error.
     */
    public static class ProtobufBytesRequest<T extends Message> extends Request<T> {
        private final Message body;
        private final T prototype;
        private final boolean raw;
        private final Response.Listener<T> listener;

        public ProtobufBytesRequest(int method, String url, String description, Message body, T prototype, boolean raw,
                Response.Listener<T> listener, Response.ErrorListener errorListener) {
            super(method, url, errorListener);
            this.body = body;
            this.prototype = prototype;
            this.raw = raw;
            this.listener = listener;
        }

        @Override
        public String getBodyContentType() {
            return "application/x-protobuf";
        }

        @Override
        public byte[] getBody() {
            return body != null ? body.toByteArray() : new byte[0];
        }

        @Override
        @SuppressWarnings("unchecked")
        protected Response<T> parseNetworkResponse(NetworkResponse response) {
            try {
                if (!raw) {
                    return Response.error(new ParseError(new IllegalStateException(
                            "the SDK's answer envelope is not known to the stand-in")));
                }
                ByteString data = ByteString.copyFrom(response.data);
                T message = (T) prototype.newBuilderForType().mergeFrom(data).build();
                return Response.success(message, HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(T response) {
            if (listener != null) {
                listener.onResponse(response);
            }
        }
    }
}
