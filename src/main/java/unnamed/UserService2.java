package unnamed;

/**
 * The user service found through ServiceLocator; the callers read when the user was last updated.
 */
public interface UserService2 {
    /** Milliseconds since the epoch of the user's last update. */
    long getLastUpdateTime();
}
