package unnamed

/** Base of PermissionStateSource. */
interface PermissionSource

/** The state a PermissionStateSource answers with. */
interface StateCondition
