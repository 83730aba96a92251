// Stand-in for androidx.viewbinding:viewbinding (Android Gradle plugin's library, not served on Maven Central):
// the interface that the generated binding classes in databinding/ implement.
package androidx.viewbinding;

import android.view.View;
import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
