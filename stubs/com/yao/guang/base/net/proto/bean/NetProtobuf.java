// Stand-in for the ad SDK's com.yao.guang.base.net.proto.bean.NetProtobuf (protobuf envelope of the SDK server's
// answers; the SDK is not served by any registry): only the members the app's code uses. The stand-in does not
// know the SDK's wire format, so parsing fails and callers deliver a parse error.
package com.yao.guang.base.net.proto.bean;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.ByteString;
import com.google.protobuf.DescriptorProtos;
import com.google.protobuf.Descriptors;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.util.Collections;
import java.util.Map;

public final class NetProtobuf {

    private NetProtobuf() {
    }

    /** The server's answer: a code (0 = success), a message and the payload. */
    public static final class Response extends AbstractMessage {
        private static final Descriptors.Descriptor DESCRIPTOR = buildDescriptor();

        private final int code;
        private final String msg;
        private final ByteString data;

        private Response(int code, String msg, ByteString data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }

        private static Descriptors.Descriptor buildDescriptor() {
            try {
                DescriptorProtos.FileDescriptorProto file = DescriptorProtos.FileDescriptorProto.newBuilder()
                        .setName("net_protobuf_stand_in.proto")
                        .addMessageType(DescriptorProtos.DescriptorProto.newBuilder().setName("Response"))
                        .build();
                // The descriptor has no fields, so getAllFields is empty and printing or
                // serializing gives no code, msg or data, unlike a generated Response.
                return Descriptors.FileDescriptor.buildFrom(file, new Descriptors.FileDescriptor[0])
                        .getMessageTypes().get(0);
            } catch (Descriptors.DescriptorValidationException e) {
                throw new IllegalStateException(e);
            }
        }

        /**
         * Throws for every input, empty or not, where a generated parseFrom decodes the bytes into
         * a Response.
         */
        public static Response parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            throw new InvalidProtocolBufferException("the SDK's answer format is not known to the stand-in");
        }

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public ByteString getData() {
            return data;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return DESCRIPTOR;
        }

        @Override
        public Map<Descriptors.FieldDescriptor, Object> getAllFields() {
            return Collections.emptyMap();
        }

        @Override
        public boolean hasField(Descriptors.FieldDescriptor field) {
            return false;
        }

        @Override
        public Object getField(Descriptors.FieldDescriptor field) {
            return null;
        }

        @Override
        public int getRepeatedFieldCount(Descriptors.FieldDescriptor field) {
            return 0;
        }

        @Override
        public Object getRepeatedField(Descriptors.FieldDescriptor field, int index) {
            throw new IndexOutOfBoundsException();
        }

        @Override
        public UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        @Override
        public Message getDefaultInstanceForType() {
            return new Response(0, "", ByteString.EMPTY);
        }

        @Override
        public Message.Builder newBuilderForType() {
            // Throws where a generated message returns a builder; toBuilder and getParserForType
            // below throw the same way.
            throw new UnsupportedOperationException("not built by the app");
        }

        @Override
        public Message.Builder toBuilder() {
            throw new UnsupportedOperationException("not built by the app");
        }

        @Override
        public Parser<? extends Message> getParserForType() {
            throw new UnsupportedOperationException("not parsed through a parser by the app");
        }
    }
}
