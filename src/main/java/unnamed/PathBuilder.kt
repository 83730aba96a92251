/*
 * Builds path strings under the app's external files directory for a given Context. Each public
 * method joins that directory, a separator, a decoded segment, another separator, a decoded
 * prefix, the caller's part and a decoded ending. The caller's part is the bare name or subdir, or
 * name_suffix and name_version in two of the methods. Nothing here creates or checks files; the
 * methods only build strings.
 */
package unnamed

import android.content.Context
import java.io.File

/**
 * 文件路径构建工具类
 */
object PathBuilder {

    /**
     * If getExternalFilesDir returns null, for example when shared storage is unavailable, the
     * template writes the text "null" instead of throwing, and every path built from it starts
     * with "null".
     */
    private fun getExternalDir(context: Context): String {
        return "${context.getExternalFilesDir(StringDecoder.decode(""))?.absolutePath}"
    }

    /**
     * 获取文件路径
     */
    fun getFilePath(context: Context, name: String): String {
        // Example: name "log" becomes separator, segment, separator, prefix, "log", ending, all
        // after the external directory.
        return "${getExternalDir(context)}${File.separator}${StringDecoder.decode("")}${File.separator}${StringDecoder.decode("")}$name${StringDecoder.decode("")}"
    }

    /**
     * 获取文件路径
     */
    fun getNamedFilePath(context: Context, name: String, suffix: String): String {
        // The underscore is literal, so name "log" and suffix "a" give "log_a" between the decoded
        // prefix and ending.
        return "${getExternalDir(context)}${File.separator}${StringDecoder.decode("")}${File.separator}${StringDecoder.decode("")}${name}_$suffix${StringDecoder.decode("")}"
    }

    /**
     * 获取文件路径
     */
    fun getVersionedFilePath(context: Context, name: String, version: String): String {
        // Same layout as getNamedFilePath, with the version in place of the suffix.
        return "${getExternalDir(context)}${File.separator}${StringDecoder.decode("")}${File.separator}${StringDecoder.decode("")}${name}_$version${StringDecoder.decode("")}"
    }

    /**
     * 获取文件路径
     */
    fun getSubdirPath(context: Context, subdir: String): String {
        return "${getExternalDir(context)}${File.separator}${StringDecoder.decode("")}${File.separator}${StringDecoder.decode("")}$subdir${StringDecoder.decode("")}"
    }

    /**
     * 获取文件路径
     */
    fun getCacheDirPath(context: Context, name: String): String {
        return "${getExternalDir(context)}${File.separator}${StringDecoder.decode("")}${File.separator}${StringDecoder.decode("")}$name${StringDecoder.decode("")}"
    }

    /**
     * 获取文件路径
     */
    fun getTempDirPath(context: Context, name: String): String {
        return "${getExternalDir(context)}${File.separator}${StringDecoder.decode("")}${File.separator}${StringDecoder.decode("")}$name${StringDecoder.decode("")}"
    }
}
