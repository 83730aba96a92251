package unnamed

/** Keeps the parameter the app was launched with, for the rest of the process. */
object LaunchParamStore {
    @Volatile
    private var param: String = ""

    fun save(launchParam: String) {
        param = launchParam
    }

    fun get(): String = param
}
