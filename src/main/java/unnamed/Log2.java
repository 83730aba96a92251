package unnamed;

import android.util.Log;
import java.lang.reflect.Field;

/** Debug log of the reflection helpers (ObjectFieldSearcher). */
public final class Log2 {
    private static final String TAG = "Log2";

    private Log2() {
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    /** How deep {@link #getFieldValue} looks into an object's fields. */
    private static final int FIELD_SEARCH_DEPTH = 5;

    /**
     * The value of the first field of that name found in the object or in the objects its fields hold
     * (searched with {@link ObjectFieldSearcher}); null when there is none.
     */
    public static Object getFieldValue(String fieldName, Object object) {
        if (object == null || fieldName == null) {
            return null;
        }
        return new ObjectFieldSearcher(FIELD_SEARCH_DEPTH).resolve(object, new Matcher2<Object>() {
            @Override
            public Object match(Object value, Class<?> cls) {
                try {
                    Field field = cls.getDeclaredField(fieldName);
                    field.setAccessible(true);
                    return field.get(value);
                } catch (NoSuchFieldException | IllegalAccessException | RuntimeException e) {
                    return null;
                }
            }

            @Override
            public boolean isExcluded(Class<?> cls) {
                String name = cls.getName();
                return cls.isPrimitive() || cls.isArray() || name.startsWith("java.") || name.startsWith("android.");
            }
        });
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
