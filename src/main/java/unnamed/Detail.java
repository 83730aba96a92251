package unnamed;

import java.util.List;

/** An {@link Item} with its full content, filled by {@link ResponseParser#parseDetail}. */
public class Detail extends Item {
    public boolean removed;
    public String title;
    public String subtitle;
    public String body;
    public String url;
    public boolean pinned;
    public boolean hidden;
    public long createdAt;
    public boolean archived;
    public String author;
    public String summary;
    public List<String> images;
    public String code;
    public String message;

    /** Error code of a failed request, with its details and extra information. */
    public int errorCode;
    public String detail;
    public String extra;

    /** Status codes the server allows to be reported (AppState.loadWithCache); empty or null: all. */
    public List<String> allowedCodes;
    public UserProfile userProfile;
}
