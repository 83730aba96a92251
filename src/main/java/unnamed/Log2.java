package unnamed;

import android.util.Log;

/** Debug log of the reflection helpers (ObjectFieldSearcher). */
public final class Log2 {
    private static final String TAG = "Log2";

    private Log2() {
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    /**
     * Searches the object's fields (ObjectFieldSearcher, a few levels deep) for a JSON object: the one holding the
     * given key, or the first found when no key is given. Null when there is none.
     */
    public static Object fromJson(String key, Object target) {
        if (target == null) {
            return null;
        }
        return new ObjectFieldSearcher(4).resolve(target, new Matcher2<Object>() {
            @Override
            public Object match(Object object, Class<?> cls) {
                if (object instanceof org.json.JSONObject) {
                    org.json.JSONObject json = (org.json.JSONObject) object;
                    if (key == null || key.isEmpty() || json.has(key)) {
                        return json;
                    }
                }
                return null;
            }

            @Override
            public boolean isExcluded(Class<?> cls) {
                return cls.getName().startsWith("java.") || cls.getName().startsWith("android.");
            }
        });
    }
}
