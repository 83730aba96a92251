package unnamed;

import com.luck.picture.lib.entity.LocalMedia;

/**
 * Listener for selection of media.
 */
public interface PictureSelectionListener {

    void onSelectionChanged(int size);

    boolean isSelectable(LocalMedia media);
}
