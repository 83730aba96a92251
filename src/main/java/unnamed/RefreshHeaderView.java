package unnamed;

/** The header a pull-to-refresh layout shows while it refreshes. */
public interface RefreshHeaderView {
}
