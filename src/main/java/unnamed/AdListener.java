package unnamed;

public interface AdListener extends AdCallback3 {

    /** The cached ads found, by position (reported by AdPreloadManager). */
    default void onReport(java.util.HashMap<Integer, ?> loaders) {
    }

    /** The full-screen video was closed (as {@link #onAdClosed}). */
    default void onFullVideoClosed() {
        onAdClosed();
    }
}
