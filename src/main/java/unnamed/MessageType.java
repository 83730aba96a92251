package unnamed;

/** The message type that a MessageOrBuilder hands out as its default instance. */
public interface MessageType {
}
