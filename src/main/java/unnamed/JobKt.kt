/*
 * Extension helpers over kotlinx.coroutines jobs: creating a job, reading or checking the job held
 * in a coroutine context, and cancelling a job or its children. Context variants look up the Job
 * element and do nothing when it is absent, except the job property, which throws. The file-level
 * suppressions let the code reach library-internal members such as JobImpl, DisposeOnCompletion
 * and cancelInternal. Hidden deprecated functions keep older binary signatures; the
 * throwable-taking ones call cancelInternal directly and act only on JobSupport instances.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION_ERROR")
@file:OptIn(InternalCoroutinesApi::class)

package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.JobCancellationException
import kotlinx.coroutines.JobImpl
import kotlinx.coroutines.DisposeOnCompletion
import kotlinx.coroutines.JobSupport

/**
 * A non-null parent makes the new job its child.
 */
fun createJob(parent: Job? = null): CompletableJob = JobImpl(parent)

@kotlin.Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
@JvmName("Job")
fun legacyJob(parent: Job? = null): Job = createJob(parent)

val CoroutineContext.job: Job
    get() = get(Job) ?: error("Current context doesn't contain Job in it: $this")

val CoroutineContext.isJobActive: Boolean
    get() = this[Job]?.isActive == true

fun CoroutineContext.cancelContext(cause: CancellationException? = null) {
    this[Job]?.cancel(cause)
}

@kotlin.Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
fun CoroutineContext.cancelContextWithoutCause() = cancelContext(null)

@kotlin.Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
fun CoroutineContext.cancelContextWithThrowable(cause: Throwable? = null): Boolean {
    // Returns false when the context has no job or its job is not a JobSupport, and true once
    // cancellation was requested.
    val support = this[Job] as? JobSupport ?: return false
    support.cancelInternal(cause.orCancellation(support))
    return true
}

fun Job.ensureActive() {
    // A job that has completed normally is also not active, so this throws for it too.
    if (!isActive) throw getCancellationException()
}

fun CoroutineContext.ensureJobActive() {
    get(Job)?.ensureActive()
}

/**
 * Requests cancellation, then suspends until the job has fully completed.
 */
suspend fun Job.cancelAndJoin() {
    cancel()
    return join()
}

fun Job.cancelWithMessage(message: String, cause: Throwable? = null) {
    cancel(createCancellationException(message, cause))
}

/**
 * The given handle is disposed when this job completes; the returned handle removes that listener.
 */
fun Job.disposeOnCompletion(handle: DisposableHandle): DisposableHandle =
    invokeOnCompletion(DisposeOnCompletion(handle))

fun Job.cancelChildren(cause: CancellationException? = null) {
    children.forEach { it.cancel(cause) }
}

@kotlin.Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
fun Job.cancelChildrenWithoutCause() = cancelChildren(null)

@kotlin.Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
fun Job.cancelChildrenWithThrowable(cause: Throwable? = null) {
    // Children that are not JobSupport are skipped, and a missing cause becomes a
    // JobCancellationException naming the parent, not the child.
    children.forEach { child ->
        (child as? JobSupport)?.cancelInternal(cause.orCancellation(this))
    }
}

fun CoroutineContext.cancelContextChildren(cause: CancellationException? = null) {
    this[Job]?.children?.forEach { it.cancel(cause) }
}

@kotlin.Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
fun CoroutineContext.cancelContextChildrenWithoutCause() = cancelContextChildren(null)

@kotlin.Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
fun CoroutineContext.cancelContextChildrenWithThrowable(cause: Throwable? = null) {
    // Returns early without a job; the substituted exception references the context's job rather
    // than each child.
    val job = this[Job] ?: return
    job.children.forEach { child ->
        (child as? JobSupport)?.cancelInternal(cause.orCancellation(job))
    }
}

// Uses a job cancellation exception when no cause is given.
private fun Throwable?.orCancellation(job: Job): Throwable =
    this ?: JobCancellationException("Job was cancelled", null, job)
