package unnamed;

import android.app.Application;

/** The SDK's scene service (found through ServiceLocator): plays the scene a key names (PayCacheManager's renewal). */
public interface SceneService {
    void playScene(Application application, String key, ActionListener listener);
}
