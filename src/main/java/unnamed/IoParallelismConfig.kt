package unnamed

public object IoParallelismConfig {
    /**
     * Property key for the IO parallelism setting
     */
    public const val IO_PARALLELISM_PROPERTY_NAME: String = "kotlinx.coroutines.io.parallelism"
}
