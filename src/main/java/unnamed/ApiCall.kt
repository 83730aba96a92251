package unnamed

import retrofit2.Retrofit

/** One server call made with the app's Retrofit (e.g. `retrofit.create(Api::class.java).list().execute()`). */
fun interface ApiCall<T> {
    fun call(retrofit: Retrofit): T
}
