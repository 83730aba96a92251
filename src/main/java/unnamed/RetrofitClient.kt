package unnamed

import retrofit2.Retrofit

/** The app's Retrofit client (base address: the app's server), which runs [ApiCall]s. */
class RetrofitClient private constructor(val retrofit: Retrofit) {

    fun <T> call(apiCall: ApiCall<T>): T = apiCall.call(retrofit)

    companion object {
        /** A client on the app's server address; [configure] may change the builder (converters, client). */
        @JvmStatic
        fun create(configure: Retrofit.Builder.() -> Unit): RetrofitClient {
            val base = AppBuildConfig2.getBaseUrl().let { if (it.endsWith("/")) it else "$it/" }
            val builder = Retrofit.Builder().baseUrl(base)
            builder.configure()
            return RetrofitClient(builder.build())
        }
    }
}
