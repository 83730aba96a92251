package unnamed;

/** Draws a native ad's banner (its images or video) into a style's banner part. */
public abstract class BaseBannerRender {
    public abstract void bindItem(BaseAdAdapter<?> item);
}
