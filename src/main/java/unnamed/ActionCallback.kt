package unnamed

/**
 * An action to run once a gate (dialog, unlock, ad) lets it through. Callers start it with [execute]; the receiver
 * overrides whichever of [execute], [doAction], [onAction], [action], [onConfirm], [run] it names (each hands on to
 * the next).
 */
interface ActionCallback {
    fun execute() {
        doAction()
    }

    fun doAction() {
        onAction()
    }

    fun onAction() {
        action()
    }

    fun action() {
        onConfirm()
    }

    fun onConfirm() {
        run()
    }

    fun run() {}
}
