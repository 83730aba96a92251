package unnamed

/** A unit of work held by an ActiveProvider. */
interface Task
