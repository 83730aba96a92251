/*
 * Mutable holder pairing an isOriginal flag with the selected LocalMedia list; the empty
 * constructor leaves the list null.
 */
package unnamed;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

public class MediaSelection {

    public boolean isOriginal;
    public ArrayList<LocalMedia> selectedMedia;

    public MediaSelection() {
    }

    public MediaSelection(boolean isOriginal, ArrayList<LocalMedia> selectedMedia) {
        this.isOriginal = isOriginal;
        this.selectedMedia = selectedMedia;
    }
}
