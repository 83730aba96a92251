package unnamed;

/** The bus an EventSubscriber belongs to. */
public class MessageBus {
}
