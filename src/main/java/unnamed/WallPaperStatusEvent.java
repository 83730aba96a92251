/*
 * Carries one wallpaper id and four independent flags telling EventBus subscribers what changed,
 * all fixed at construction. The getters are aliases: every id getter returns the same
 * wallpaperId, and each flag has several names reading one field, so subscribers written against
 * different names read the same event.
 */
package unnamed;

/** Posted on the EventBus when a wallpaper was collected or liked, or either was taken back. */
public class WallPaperStatusEvent {
    private final int wallpaperId;
    private final boolean collect;
    private final boolean like;
    private final boolean cancelCollect;
    private final boolean cancelLike;

    /**
     * The flags are stored as given and are not checked against each other.
     */
    public WallPaperStatusEvent(int wallpaperId, boolean collect, boolean like, boolean cancelCollect, boolean cancelLike) {
        this.wallpaperId = wallpaperId;
        this.collect = collect;
        this.like = like;
        this.cancelCollect = cancelCollect;
        this.cancelLike = cancelLike;
    }

    public int getWallpaperId() { return wallpaperId; }

    /** The same id, as some subscribers read it. */
    public int wallpaperId() { return wallpaperId; }
    public int getWallPaperId() { return wallpaperId; }
    public int getId() { return wallpaperId; }
    public int id() { return wallpaperId; }
    public int wallPaperId() { return wallpaperId; }

    public boolean isCollect() { return collect; }
    public boolean isCollected() { return collect; }
    public boolean isLike() { return like; }
    public boolean isLiked() { return like; }
    /**
     * isCancelCollect, isCollectCanceled, isUnCollect, isUncollect and isUncollected all read
     * cancelCollect; the cancel-like names below all read cancelLike.
     */
    public boolean isCancelCollect() { return cancelCollect; }
    public boolean isCollectCanceled() { return cancelCollect; }
    public boolean isUnCollect() { return cancelCollect; }
    public boolean isUncollect() { return cancelCollect; }
    public boolean isUncollected() { return cancelCollect; }
    public boolean isCancelLike() { return cancelLike; }
    public boolean isLikeCanceled() { return cancelLike; }
    public boolean isUnLike() { return cancelLike; }
    public boolean isUnlike() { return cancelLike; }
    public boolean isUnliked() { return cancelLike; }
}
