// Stand-in support for the ad SDK's protobuf messages (com.yao.guang, not served): a message class written by hand
// (fields and accessors only) that is still a real com.google.protobuf.Message, so it can be sent, parsed and printed.
package com.yao.guang.base.net.proto;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.DescriptorProtos;
import com.google.protobuf.Descriptors;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * A protobuf message whose fields are held by a {@link DynamicMessage} of a descriptor built from a short schema
 * ({@link #schema}). Subclasses add the typed getters; their builders ({@link Builder}) add the typed setters.
 */
public abstract class PlainMessage extends AbstractMessage {

    /** The message's fields. */
    protected final DynamicMessage data;

    protected PlainMessage(DynamicMessage data) {
        this.data = data;
    }

    /** The same fields as a message of this class. */
    protected abstract PlainMessage wrap(DynamicMessage data);

    /** A builder of this class. */
    protected abstract Builder<?, ?> newPlainBuilder();

    // ---- the schema ----

    /**
     * Builds the descriptors of a .proto file's messages. Each message is given as its name followed by its fields,
     * each field as "name type" or "name type repeated"; the type is one of string, bytes, bool, int32, int64,
     * uint32, uint64, float, double, or the name of another message of the same file. Field numbers follow the order.
     */
    public static Map<String, Descriptors.Descriptor> schema(String fileName, String protoPackage, String[]... messages) {
        DescriptorProtos.FileDescriptorProto.Builder file = DescriptorProtos.FileDescriptorProto.newBuilder()
                .setName(fileName).setPackage(protoPackage).setSyntax("proto3");
        for (String[] message : messages) {
            DescriptorProtos.DescriptorProto.Builder type = DescriptorProtos.DescriptorProto.newBuilder().setName(message[0]);
            for (int i = 1; i < message.length; i++) {
                String[] parts = message[i].trim().split("\\s+");
                // The JSON name is set to the field name exactly as written, so JsonFormat prints
                // a field such as user_id under that name, whereas descriptors built by protoc
                // give it the lowerCamelCase name userId.
                DescriptorProtos.FieldDescriptorProto.Builder field = DescriptorProtos.FieldDescriptorProto.newBuilder()
                        .setName(parts[0]).setNumber(i).setJsonName(parts[0]);
                boolean repeated = parts.length > 2 && "repeated".equals(parts[2]);
                field.setLabel(repeated ? DescriptorProtos.FieldDescriptorProto.Label.LABEL_REPEATED
                        : DescriptorProtos.FieldDescriptorProto.Label.LABEL_OPTIONAL);
                DescriptorProtos.FieldDescriptorProto.Type scalar = scalarType(parts[1]);
                if (scalar != null) {
                    field.setType(scalar);
                } else {
                    field.setType(DescriptorProtos.FieldDescriptorProto.Type.TYPE_MESSAGE)
                            .setTypeName("." + protoPackage + "." + parts[1]);
                }
                type.addField(field);
            }
            file.addMessageType(type);
        }
        try {
            Descriptors.FileDescriptor built = Descriptors.FileDescriptor.buildFrom(file.build(),
                    new Descriptors.FileDescriptor[0]);
            Map<String, Descriptors.Descriptor> types = new HashMap<>();
            for (Descriptors.Descriptor type : built.getMessageTypes()) {
                types.put(type.getName(), type);
            }
            return types;
        } catch (Descriptors.DescriptorValidationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static DescriptorProtos.FieldDescriptorProto.Type scalarType(String name) {
        switch (name) {
            case "string":
                return DescriptorProtos.FieldDescriptorProto.Type.TYPE_STRING;
            case "bytes":
                return DescriptorProtos.FieldDescriptorProto.Type.TYPE_BYTES;
            case "bool":
                return DescriptorProtos.FieldDescriptorProto.Type.TYPE_BOOL;
            case "int32":
                return DescriptorProtos.FieldDescriptorProto.Type.TYPE_INT32;
            case "int64":
                return DescriptorProtos.FieldDescriptorProto.Type.TYPE_INT64;
            case "uint32":
                return DescriptorProtos.FieldDescriptorProto.Type.TYPE_UINT32;
            case "uint64":
                return DescriptorProtos.FieldDescriptorProto.Type.TYPE_UINT64;
            case "float":
                return DescriptorProtos.FieldDescriptorProto.Type.TYPE_FLOAT;
            case "double":
                return DescriptorProtos.FieldDescriptorProto.Type.TYPE_DOUBLE;
            default:
                return null;
        }
    }

    // ---- typed reads for the subclasses ----

    protected Descriptors.FieldDescriptor field(String name) {
        return data.getDescriptorForType().findFieldByName(name);
    }

    @SuppressWarnings("unchecked")
    protected <V> V get(String name) {
        return (V) data.getField(field(name));
    }

    /** A message field as the given class (made from the stored message when it is still a plain DynamicMessage). */
    protected <V extends PlainMessage> V getMessage(String name, Function<DynamicMessage, V> factory) {
        // Each read of a field held as a DynamicMessage makes a new wrapper object, so repeated
        // calls give equal but not identical messages, unlike generated getters, which return the
        // stored object.
        return asMessage(data.getField(field(name)), factory);
    }

    /** A repeated message field as a list of the given class. */
    protected <V extends PlainMessage> List<V> getMessageList(String name, Function<DynamicMessage, V> factory) {
        Descriptors.FieldDescriptor fd = field(name);
        int count = data.getRepeatedFieldCount(fd);
        List<V> list = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            list.add(asMessage(data.getRepeatedField(fd, i), factory));
        }
        return Collections.unmodifiableList(list);
    }

    @SuppressWarnings("unchecked")
    static <V extends PlainMessage> V asMessage(Object value, Function<DynamicMessage, V> factory) {
        if (value instanceof PlainMessage) {
            PlainMessage plain = (PlainMessage) value;
            V made = factory.apply(plain.data);
            return made.getClass() == plain.getClass() ? (V) plain : made;
        }
        if (value instanceof DynamicMessage) {
            return factory.apply((DynamicMessage) value);
        }
        try {
            return factory.apply(DynamicMessage.parseFrom(((Message) value).getDescriptorForType(),
                    ((Message) value).toByteString()));
        } catch (InvalidProtocolBufferException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- Message ----

    @Override
    public Descriptors.Descriptor getDescriptorForType() {
        return data.getDescriptorForType();
    }

    @Override
    public Map<Descriptors.FieldDescriptor, Object> getAllFields() {
        return data.getAllFields();
    }

    @Override
    public boolean hasField(Descriptors.FieldDescriptor field) {
        return data.hasField(field);
    }

    @Override
    public Object getField(Descriptors.FieldDescriptor field) {
        return data.getField(field);
    }

    @Override
    public int getRepeatedFieldCount(Descriptors.FieldDescriptor field) {
        return data.getRepeatedFieldCount(field);
    }

    @Override
    public Object getRepeatedField(Descriptors.FieldDescriptor field, int index) {
        return data.getRepeatedField(field, index);
    }

    @Override
    public UnknownFieldSet getUnknownFields() {
        return data.getUnknownFields();
    }

    @Override
    public boolean isInitialized() {
        return data.isInitialized();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        data.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        return data.getSerializedSize();
    }

    @Override
    public Message getDefaultInstanceForType() {
        // Wraps a fresh default on every call, so two calls give different objects, whereas a
        // generated class returns one shared default instance; such defaults match through equals,
        // not ==.
        return wrap(DynamicMessage.getDefaultInstance(data.getDescriptorForType()));
    }

    @Override
    public Message.Builder newBuilderForType() {
        return newPlainBuilder();
    }

    @Override
    public Message.Builder toBuilder() {
        return newPlainBuilder().mergeFrom(this);
    }

    @Override
    public Parser<? extends Message> getParserForType() {
        final Descriptors.Descriptor type = data.getDescriptorForType();
        // A new parser is made on every call, and it parses into a DynamicMessage of this
        // descriptor passed through wrap, unlike a generated class, which returns one static
        // parser.
        return new AbstractParser<PlainMessage>() {
            @Override
            public PlainMessage parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                    throws InvalidProtocolBufferException {
                try {
                    return wrap(DynamicMessage.newBuilder(type).mergeFrom(input, registry).buildPartial());
                } catch (InvalidProtocolBufferException e) {
                    throw e;
                } catch (IOException e) {
                    throw new InvalidProtocolBufferException(e);
                }
            }
        };
    }

    /**
     * Builder of a {@link PlainMessage}: holds the fields in a DynamicMessage builder; subclasses add the typed
     * setters through {@link #set}, {@link #add} and {@link #setAt}.
     */
    public abstract static class Builder<M extends PlainMessage, B extends Builder<M, B>>
            extends AbstractMessage.Builder<B> {

        protected DynamicMessage.Builder data;
        private final Function<DynamicMessage, M> factory;

        protected Builder(Descriptors.Descriptor type, Function<DynamicMessage, M> factory) {
            this.data = DynamicMessage.newBuilder(type);
            this.factory = factory;
        }

        @SuppressWarnings("unchecked")
        protected B self() {
            return (B) this;
        }

        protected Descriptors.FieldDescriptor field(String name) {
            return data.getDescriptorForType().findFieldByName(name);
        }

        /** Sets a field (null clears it). */
        protected B set(String name, Object value) {
            // Unlike generated setters, which throw NullPointerException for null, a null value
            // here clears the field.
            if (value == null) {
                data.clearField(field(name));
            } else {
                data.setField(field(name), value);
            }
            return self();
        }

        /** Adds a value to a repeated field. */
        protected B add(String name, Object value) {
            data.addRepeatedField(field(name), value);
            return self();
        }

        /** Replaces the value at the index of a repeated field. */
        protected B setAt(String name, int index, Object value) {
            data.setRepeatedField(field(name), index, value);
            return self();
        }

        @Override
        public M build() {
            return factory.apply(data.build());
        }

        @Override
        public M buildPartial() {
            return factory.apply(data.buildPartial());
        }

        @Override
        public B clone() {
            B copy = newEmpty();
            copy.data = data.clone();
            return copy;
        }

        /** An empty builder of the same class. */
        @SuppressWarnings("unchecked")
        private B newEmpty() {
            return (B) factory.apply(DynamicMessage.getDefaultInstance(data.getDescriptorForType()))
                    .newPlainBuilder();
        }

        @Override
        public B clear() {
            data.clear();
            return self();
        }

        @Override
        public B mergeFrom(Message other) {
            if (other instanceof PlainMessage) {
                data.mergeFrom(((PlainMessage) other).data);
            } else {
                data.mergeFrom(other);
            }
            return self();
        }

        @Override
        public B mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
            data.mergeFrom(input, registry);
            return self();
        }

        @Override
        public boolean isInitialized() {
            return data.isInitialized();
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return data.getDescriptorForType();
        }

        @Override
        public Message getDefaultInstanceForType() {
            return factory.apply(DynamicMessage.getDefaultInstance(data.getDescriptorForType()));
        }

        @Override
        public Map<Descriptors.FieldDescriptor, Object> getAllFields() {
            return data.getAllFields();
        }

        @Override
        public boolean hasField(Descriptors.FieldDescriptor field) {
            return data.hasField(field);
        }

        @Override
        public Object getField(Descriptors.FieldDescriptor field) {
            return data.getField(field);
        }

        @Override
        public B setField(Descriptors.FieldDescriptor field, Object value) {
            data.setField(field, value);
            return self();
        }

        @Override
        public B clearField(Descriptors.FieldDescriptor field) {
            data.clearField(field);
            return self();
        }

        @Override
        public int getRepeatedFieldCount(Descriptors.FieldDescriptor field) {
            return data.getRepeatedFieldCount(field);
        }

        @Override
        public Object getRepeatedField(Descriptors.FieldDescriptor field, int index) {
            return data.getRepeatedField(field, index);
        }

        @Override
        public B setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            data.setRepeatedField(field, index, value);
            return self();
        }

        @Override
        public B addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            data.addRepeatedField(field, value);
            return self();
        }

        @Override
        public UnknownFieldSet getUnknownFields() {
            return data.getUnknownFields();
        }

        @Override
        public B setUnknownFields(UnknownFieldSet unknownFields) {
            data.setUnknownFields(unknownFields);
            return self();
        }

        @Override
        public Message.Builder newBuilderForField(Descriptors.FieldDescriptor field) {
            // Gives a DynamicMessage builder rather than the typed builder of the nested type that
            // a generated message would give, so a message built through it is stored as a
            // DynamicMessage, and getMessage and asMessage turn it into the typed class when it is
            // read.
            return data.newBuilderForField(field);
        }
    }
}
