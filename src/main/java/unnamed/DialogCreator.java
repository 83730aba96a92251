/*
 * Factory that builds a Dialog for a given Context.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

public interface DialogCreator {

    Dialog create(Context context);
}
