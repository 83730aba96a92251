/*
 * Decides per index whether an item is selectable under a given config.
 */
package unnamed;

import android.content.Context;

import com.luck.picture.lib.config.PictureSelectionConfig;

public interface PictureSelectionFilter {
    boolean shouldSelect(Context context,PictureSelectionConfig config, int index);

}
