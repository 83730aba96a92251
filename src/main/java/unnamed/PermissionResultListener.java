/*
 * Reports the requested permission names together with one overall success flag.
 */
package unnamed;

/**
 * 权限请求返回结果
 */
public interface PermissionResultListener {
    void onPermissionResult(String[] permissions, boolean success);
}
