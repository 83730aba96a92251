package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

/** The job a long-lived scope runs under: one failed child does not end the others (SupervisorJob). */
object DispatcherFactory {
    fun createJob(): Job = SupervisorJob()
}
