/*
 * Single-method callback that reports an integer status, usable as a lambda.
 */
package unnamed;

public interface StatusCallback {
    void onResult(int status);
}
