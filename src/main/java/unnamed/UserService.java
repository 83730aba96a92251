package unnamed;

/** The user service found through ServiceLocator; the revenue hook reads when the app was first started today. */
public interface UserService {
    /** Milliseconds since the epoch of the app's first start of the current day. */
    long getEverydayFirstAppLaunchTimestamp();
}
