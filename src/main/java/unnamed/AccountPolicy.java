package unnamed;

/** How the SDK treats the account: whether an item answer is used without loading the account first. */
public final class AccountPolicy {
    private AccountPolicy() {
    }

    public static final class Mode {
        private static volatile boolean skip;

        private Mode() {
        }

        public static boolean skipAccount() {
            return skip;
        }

        public static void setSkipAccount(boolean value) {
            skip = value;
        }
    }
}
