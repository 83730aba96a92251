package unnamed;

public interface AdListener extends AdCallback3 {

    /** The full-screen video was closed (as {@link #onAdClosed}). */
    default void onFullVideoClosed() {
        onAdClosed();
    }
}
