/*
 * Defines the step that turns an OkHttp Response into a requested Type. The companion exposes
 * DefaultConverter as a fallback and lets ResponseConverter() build a GsonResponseConverter.
 * DefaultConverter hands back raw body forms without any parsing.
 */
package unnamed

import com.drake.net.exception.ConvertException
import java.io.File
import java.io.IOException
import java.lang.reflect.GenericArrayType
import java.lang.reflect.Type
import okhttp3.Response
import okio.ByteString

/**
 * OkHttp 响应数据转换器
 */
interface ResponseConverter {

    companion object {
        @JvmField
        val DEFAULT = DefaultConverter

        /** `ResponseConverter()`: the app's converter for JSON answers ({code, msg, data}), read with Gson. */
        operator fun invoke(): ResponseConverter = GsonResponseConverter()
    }

    /**
     * Implementations may throw. Callers receive the result as R without a checked cast.
     */
    @Throws(Throwable::class)
    fun <R> convert(succeed: Type, response: Response): R?

    object DefaultConverter : ResponseConverter {

        @Throws(IOException::class)
        @Suppress("UNCHECKED_CAST")
        override fun <R> convert(succeed: Type, response: Response): R? = when {
            succeed == String::class.java && response.isSuccessful -> response.body?.string()
            succeed == ByteString::class.java && response.isSuccessful -> response.body?.byteString()
            // A byte array is matched only when it arrives as a GenericArrayType whose component
            // is primitive byte.
            succeed is GenericArrayType && succeed.genericComponentType == Byte::class.javaPrimitiveType && response.isSuccessful -> response.body?.bytes()
            succeed == File::class.java && response.isSuccessful -> response.readFile() // 执行文件读写
            succeed == Response::class.java -> response // okhttp response convert
            else -> throw ConvertException(
                response,
                "An exception occurred while converting the NetConverter.DEFAULT")
        } as R?
    }
}
