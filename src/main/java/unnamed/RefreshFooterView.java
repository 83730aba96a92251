package unnamed;

/** The footer a pull-to-refresh layout shows while it loads more. */
public interface RefreshFooterView {
}
