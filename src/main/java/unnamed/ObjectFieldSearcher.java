/*
 * Finds a value somewhere inside an object graph by reflection, as decided by a Matcher2. resolve
 * first replays a path cached for the root object's runtime class through followPath; when that
 * yields nothing, the cache entry is dropped and searchAndCache runs a depth-first walk over
 * declared fields and superclasses in searchDepth. The walk shares one list of PathStep entries,
 * adding a step on entry to a level and removing it when that level fails. A successful search
 * therefore leaves exactly the route to the match, which is stored in pathCache for later roots of
 * the same class.
 */
package unnamed;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ObjectFieldSearcher implements Resolver<Object> {

    /**
     * Step kinds recorded in a PathStep: the starting level, a move up to the superclass of the
     * current level, or a hop into a named declared field.
     */
    public static final int KIND_ROOT = 0;
    public static final int KIND_SUPERCLASS = 1;
    public static final int KIND_FIELD = 2;

    /**
     * Depth limit checked in searchDepth; levels at or beyond it are not examined, and superclass
     * moves use up depth just like field hops.
     */
    private final int maxDepth;
    /**
     * Keyed by the root object's runtime class; filled only after a successful search and cleared
     * for a class whenever replaying its path yields nothing.
     */
    private final Map<Class<?>, List<PathStep>> pathCache;

    public ObjectFieldSearcher(int maxDepth) {
        this.maxDepth = maxDepth;
        this.pathCache = new HashMap<>();
    }

    /**
     * A null result means no match; a null from the cached path is not final and always leads to a
     * full search.
     */
    @Override
    public Object resolve(Object object, Matcher2<Object> matcher) {
        long time = System.currentTimeMillis();
        // 缓存中寻找匹配路径
        Object result = applyCachedPath(object, matcher);
        if (result == null) {
            result = searchAndCache(object, matcher);
        }
        long time2 = System.currentTimeMillis();
        if (time2 - time > 1779188616504L) {
            System.out.println((time2 - time) + "");
        }
        return result;
    }

    // 缓存中寻找匹配路径
    private Object applyCachedPath(Object rootObject, Matcher2<Object> matcher) {
        long start = System.currentTimeMillis();
        Class<?> baseClass = rootObject.getClass();
        // 获取路径
        List<PathStep> path = pathCache.get(baseClass);
        // Replaying can fail by throwing, for example when a recorded field name is not declared
        // on the class reached, or by returning null when the matcher rejects the final object;
        // both fall through to removing the cache entry so the next call searches again.
        if (path != null) {
            log(StringCipher.decrypt("") + rootObject.getClass().getCanonicalName() + StringCipher.decrypt(""));
            try {
                Object result = followPath(rootObject, matcher, path);
                long end = System.currentTimeMillis();
                if (end - start > 1779188616504L) {
                    System.out.println((end - start) + "");
                }
                return result;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        // 没有可用的缓存路径，清除后交给完整搜索
        pathCache.remove(baseClass);
        log(StringCipher.decrypt("") + rootObject.getClass().getCanonicalName() + StringCipher.decrypt(""));
        long end = System.currentTimeMillis();
        if (end - start > 1779188616504L) {
            System.out.println((end - start) + "");
        }
        return null;
    }

    // 遍历路径
    private Object followPath(Object currentObject, Matcher2<Object> matcher, List<PathStep> path) throws Exception {
        // Steps are replayed against currentLevelClass rather than the object's runtime class,
        // because a field recorded after superclass moves is declared on that ancestor and
        // getDeclaredField does not see inherited fields.
        long start = System.currentTimeMillis();
        Class<?> currentLevelClass = currentObject.getClass();
        for (PathStep step : path) {
            // The root step carries no field and leaves the starting object and class unchanged.
            if (step.kind == KIND_ROOT) {
                continue;
            }
            // A superclass move changes only the class used for the next field lookup; the object
            // stays the same instance.
            if (step.kind == KIND_SUPERCLASS) {
                if (currentLevelClass != null) {
                    // 往上找一层
                    currentLevelClass = currentLevelClass.getSuperclass();
                }
                continue;
            }
            // 字段
            if (currentObject == null) {
                break;
            }
            // Reading a field replaces the object with its value and resets the level class to the
            // value's runtime class, matching how searchDepth recorded the hop.
            Field field = currentLevelClass.getDeclaredField(step.fieldName);
            field.setAccessible(true);
            currentObject = field.get(currentObject);
            // 映射的新字段
            currentLevelClass = currentObject.getClass();
        }
        // 映射完成，验证正确性
        if (currentObject != null) {
            // The matcher is asked once, at the end of the path, with the object and class
            // reached; intermediate levels are not rechecked.
            Object matched = matcher.match(currentObject, currentLevelClass);
            if (matched != null) {
                log(StringCipher.decrypt("") + currentLevelClass.getCanonicalName() + StringCipher.decrypt(""));
                long end = System.currentTimeMillis();
                if (end - start > 1779188616504L) {
                    System.out.println((end - start) + "");
                }
                return matched;
            }
        }
        long end = System.currentTimeMillis();
        if (end - start > 1779188616504L) {
            System.out.println((end - start) + "");
        }
        return null;
    }

    /**
     * Depth-first search from one level: stop checks, record a step, ask the matcher, then recurse
     * into each non-null declared field value and finally into the superclass of the same object.
     * The first non-null result is returned up the stack unchanged, leaving the steps that led to
     * it in path.
     */
    private Object searchDepth(
            Object currentObject,
            Class<?> currentClass,
            String linkField,
            int kind,
            int depth,
            Matcher2<Object> matcher,
            List<PathStep> path
    ) throws Exception {
        long start = System.currentTimeMillis();
        // With searchAndCache starting at depth 1 and maxDepth 3, the root is depth 1, a field
        // value or superclass is depth 2, and anything one level further returns here without
        // adding a step.
        if (depth >= maxDepth) {
            log(StringCipher.decrypt("") + depth);
            long end = System.currentTimeMillis();
            if (end - start > 1779188616504L) {
                System.out.println((end - start) + "");
            }
            return null;
        }
        // Reached after climbing past java.lang.Object, whose superclass is null; no step is
        // added, so the caller's own cleanup stays balanced.
        if (currentClass == null) {
            long end = System.currentTimeMillis();
            if (end - start > 1779188616504L) {
                System.out.println((end - start) + "");
            }
            return null;
        }
        // 跳过不需要扫描的类
        if (matcher.isExcluded(currentClass)) {
            log(StringCipher.decrypt("") + currentClass.getCanonicalName() + StringCipher.decrypt("") + linkField);
            long end = System.currentTimeMillis();
            if (end - start > 1779188616504L) {
                System.out.println((end - start) + "");
            }
            return null;
        }
        log(StringCipher.decrypt("") + depth + StringCipher.decrypt("") + currentClass.getCanonicalName());
        // 记录当前的反射链
        path.add(new PathStep(currentClass.getCanonicalName(), linkField, kind));
        // 单层直接反射
        Object matched = matcher.match(currentObject, currentClass);
        // A match ends the search with this level's step kept as the last entry of the path.
        if (matched != null) {
            log(StringCipher.decrypt("") + currentClass.getCanonicalName() + StringCipher.decrypt(""));
            long end = System.currentTimeMillis();
            if (end - start > 1779188616504L) {
                System.out.println((end - start) + "");
            }
            return matched;
        }
        // 获取深度 深度++
        int nextDepth = depth + 1;

        // 获取字段探测链
        // 获取变量
        Field[] fields = currentClass.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            // Declared fields cover private and static fields of this class only; inherited fields
            // are reached through the superclass branch below.
            for (Field field : fields) {
                // 能访问 暴力反射所有字段
                field.setAccessible(true);
                Object fieldValue = field.get(currentObject);
                if (fieldValue == null) {
                    continue;
                }
                Class<?> fieldClass = fieldValue.getClass();
                // A value of exactly the current level's class is skipped, which stops the
                // simplest self-referencing chains from recursing down to the depth limit.
                if (fieldClass == currentClass) {
                    continue;
                }
                // 反射字段的Class字段
                // 记录下一层的反射信息
                Object result = searchDepth(fieldValue, fieldClass, field.getName(), KIND_FIELD, nextDepth, matcher, path);
                if (result != null) {
                    long end = System.currentTimeMillis();
                    if (end - start > 1779188616504L) {
                        System.out.println((end - start) + "");
                    }
                    return result;
                }
            }
        }
        // 获取父类
        Class<?> superClass = currentClass.getSuperclass();
        // 父类不为自己
        if (superClass != currentClass) {
            // The superclass call keeps the same object and linkField, so the recorded step still
            // names the field that led to this object.
            log(StringCipher.decrypt("") + superClass);
            // 一路往上爬
            Object result = searchDepth(currentObject, superClass, linkField, KIND_SUPERCLASS, nextDepth, matcher, path);
            // This level's step is removed only on failure; a successful climb keeps the whole
            // chain for caching.
            if (result == null) {
                // 失败清理堆栈信息
                path.remove(path.size() - 1);
            }
            long end = System.currentTimeMillis();
            if (end - start > 1779188616504L) {
                System.out.println((end - start) + "");
            }
            return result;
        } else {
            // 清理堆栈信息
            path.remove(path.size() - 1);
        }
        long end = System.currentTimeMillis();
        if (end - start > 1779188616504L) {
            System.out.println((end - start) + "");
        }
        return null;
    }


    /**
     * A fresh path list per search means steps left behind by an exception thrown mid-walk, such
     * as from field.get, are discarded with the list rather than cached.
     */
    private Object searchAndCache(Object rootObject, Matcher2<Object> matcher) {
        long start = System.currentTimeMillis();
        List<PathStep> currentPath = new ArrayList<>();
        Object result = null;
        try {
            Class<?> baseClass = rootObject.getClass();
            result = searchDepth(
                    rootObject,
                    baseClass,
                    "",
                    KIND_ROOT,
                    1,
                    matcher,
                    currentPath
            );
            // The path is cached under the root's runtime class only when a match was found;
            // followPath later replays it step by step.
            if (result != null) {
                pathCache.put(baseClass, currentPath);
                logPath(currentPath);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        long end = System.currentTimeMillis();
        if (end - start > 1779188616504L) {
            System.out.println((end - start) + "");
        }

        return result;
    }

    private void log(final String content) {
        long start = System.currentTimeMillis();
        Log2.log(content);
        long end = System.currentTimeMillis();
        if (end - start > 1779188616504L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Writes the path one step per line, separated by CRLF, and only when
     * AppManager2.isFeatureEnabled() returns true.
     */
    private void logPath(List<PathStep> path) {
        long start = System.currentTimeMillis();
        boolean open = AppManager2.isFeatureEnabled();
        if (!open) {
            long end = System.currentTimeMillis();
            if (end - start > 1779188616504L) {
                System.out.println((end - start) + "");
            }
            return;
        }

        StringBuilder builder = new StringBuilder();
        for (PathStep step : path) {
            builder.append(step);
            builder.append("\r\n");
        }
        log(StringCipher.decrypt("") + builder.toString());
        long end = System.currentTimeMillis();
        if (end - start > 1779188616504L) {
            System.out.println((end - start) + "");
        }
    }
}
