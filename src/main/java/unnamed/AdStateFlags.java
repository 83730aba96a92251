/*
 * Declares three boolean state flags for an ad, together with NoOpState, a singleton
 * implementation, and Companion, a singleton with no members of its own.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface AdStateFlags {

    boolean isEnabled();

    boolean isVideo();

    boolean isCached();

    /**
     * DEFAULT holds the Companion singleton rather than NoOpState, and Companion does not
     * implement AdStateFlags.
     */
    @NotNull
    Companion DEFAULT = Companion.INSTANCE;

    // Implementation that reports every flag as false
    final class NoOpState implements AdStateFlags {

        @NotNull
        public static final NoOpState INSTANCE = new NoOpState();

        /**
         * The private constructor leaves INSTANCE as the only NoOpState.
         */
        private NoOpState() {}

        @Override
        public boolean isEnabled() {
            return false;
        }

        @Override
        public boolean isVideo() {
            return false;
        }

        @Override
        public boolean isCached() {
            return false;
        }

    }

    final class Companion {

        public static final Companion INSTANCE = new Companion();

        private Companion() {}

    }

}
