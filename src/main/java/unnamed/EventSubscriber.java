/*
 * Pairs a message bus with a target, an owner and a reflected Method, passing each through
 * ArgChecks.checkNotNull before storing it in a final field. Getters return them unchanged;
 * nothing here invokes the method.
 */
package unnamed;

import com.google.common.eventbus.ElementTypesAreNonnullByDefault;

import java.lang.reflect.Method;

@ElementTypesAreNonnullByDefault
public class EventSubscriber {
    private final MessageBus bus;
    private final Object target;
    private final Object owner;
    private final Method method;

    public EventSubscriber(MessageBus bus, Object target, Object owner, Method method) {
        this.bus = (MessageBus) ArgChecks.checkNotNull(bus);
        this.target = ArgChecks.checkNotNull(target);
        this.owner = ArgChecks.checkNotNull(owner);
        this.method = (Method) ArgChecks.checkNotNull(method);
    }

    public Object getTarget() {
        return this.target;
    }

    public Method getMethod() {
        return this.method;
    }

    public Object getOwner() {
        return this.owner;
    }

    public MessageBus getBus() {
        return this.bus;
    }
}
