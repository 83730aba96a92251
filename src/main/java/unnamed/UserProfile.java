package unnamed;

/** The user a config answer names (Detail.userProfile): its id goes to the AccountService. */
public class UserProfile {
    public String userId;
}
