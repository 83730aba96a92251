package unnamed

/** A gate's go-ahead, under the name the gravity preview implements it by (its [ActionCallback.onConfirm]). */
typealias ConfirmCallback = ActionCallback
