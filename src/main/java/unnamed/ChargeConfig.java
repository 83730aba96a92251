package unnamed;

/**
 * The stored state of the charging animation's permission checklist (kept as JSON by ChargeManager): whether the
 * user turned on showing on the lock screen and popping up from the background.
 */
public class ChargeConfig {
    private boolean lockOpen;
    private boolean popOpen;

    public boolean isLockOpen() {
        return lockOpen;
    }

    public void setLockOpen(boolean lockOpen) {
        this.lockOpen = lockOpen;
    }

    public boolean isPopOpen() {
        return popOpen;
    }

    public void setPopOpen(boolean popOpen) {
        this.popOpen = popOpen;
    }
}
