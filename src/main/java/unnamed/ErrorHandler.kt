package unnamed

/**
 * 接收可空 Throwable 的回调基类
 */
abstract class ErrorHandler : (Throwable?) -> UnitValue {
    abstract fun onError(throwable: Throwable?)
}
