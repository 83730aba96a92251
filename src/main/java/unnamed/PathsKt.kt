package unnamed

/** 把路径段列表拼接成形如 `"a/b/c"` 的字符串 */
fun ClassPath.joinSegments(): String = segments.joinToString("/")
