/*
 * Three no-argument hooks for request success, failure and progress.
 */
package unnamed

interface RequestCallback {
    fun success()
    fun fail()
    fun onProgress()
}
