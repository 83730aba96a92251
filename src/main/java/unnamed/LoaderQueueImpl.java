package unnamed;

/** The shared pool of loaded ads (see {@link LoaderQueue}). */
public final class LoaderQueueImpl extends LoaderQueue {

    public LoaderQueueImpl() {
        super();
    }

    public LoaderQueueImpl(String name) {
        super(name);
    }
}
