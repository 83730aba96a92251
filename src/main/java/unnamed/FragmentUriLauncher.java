/*
 * Contract for launching a fragment with browser and intent fallback URIs, a list of target intent
 * URIs and a millisecond timeout.
 */
package unnamed;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public interface FragmentUriLauncher {

  void launchFragment(Fragment fragment,
                      Uri browserFallbackUrl,
                      Uri intentFallbackUrl,
                      ArrayList<String> targetIntentUris,
                      int timeoutMs);
}
