package unnamed

/** A confirm-only [ActionCallback] (the unlock dialogs' "watch the ad" button): the receiver overrides onConfirm. */
interface ConfirmCallback : ActionCallback
