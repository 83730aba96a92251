// Stand-in for NetProtobuf of the ad SDK (com.yao.guang, not served): the envelope of its protobuf server answers,
// written by hand with the fields the code uses (see PlainMessage).
package com.yao.guang.base.net.proto.bean;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.yao.guang.base.net.proto.PlainMessage;

import java.util.List;
import java.util.Map;

public final class NetProtobuf {

    private NetProtobuf() {
    }

    private static final Map<String, Descriptors.Descriptor> TYPES = PlainMessage.schema("net.proto", "base.net",
            new String[]{"Response", "code int32", "msg string", "data bytes"});

    /** The envelope of every protobuf server answer: code 0 and the answer's bytes, or an error code and message. */
    public static final class Response extends PlainMessage {
        private static final Descriptors.Descriptor TYPE = TYPES.get("Response");

        private Response(DynamicMessage data) {
            super(data);
        }

        public static Response getDefaultInstance() {
            return new Response(DynamicMessage.getDefaultInstance(TYPE));
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Response parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return parse(TYPE, bytes, Response::new);
        }

        public static Response parseFrom(ByteString bytes) throws InvalidProtocolBufferException {
            return parse(TYPE, bytes, Response::new);
        }

        @Override
        protected PlainMessage wrap(DynamicMessage data) {
            return new Response(data);
        }

        @Override
        protected Builder newPlainBuilder() {
            return new Builder();
        }

        @Override
        public Builder toBuilder() {
            return new Builder().mergeFrom(this);
        }

        public int getCode() {
            return get("code");
        }

        public String getMsg() {
            return get("msg");
        }

        public ByteString getData() {
            return get("data");
        }

        public static final class Builder extends PlainMessage.Builder<Response, Builder> {

            private Builder() {
                super(TYPE, Response::new);
            }

            public Builder setCode(int value) {
                return set("code", value);
            }

            public Builder setMsg(String value) {
                return set("msg", value);
            }

            public Builder setData(ByteString value) {
                return set("data", value);
            }

        }
    }

}
