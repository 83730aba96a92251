/*
 * Base URLs for the production and test servers; the default points at production.
 */
package unnamed

object ApiEndpoints {
    /** 正式环境域名 */
    const val PROD_BASE_URL = "https://api.example"

    /** 测试环境域名 */
    const val TEST_BASE_URL = "https://test-api.example"

    /** 默认使用正式环境 */
    const val DEFAULT_BASE_URL = PROD_BASE_URL
}
