package unnamed;

import java.io.IOException;

/** A make screen as {@link WallpaperPresenter} sees it: the saved make is loaded, or saving failed. */
public interface WallpaperPage {
    void loadContent() throws IOException;

    void onLoadFailed();
}
