package network

import android.content.Context
import android.os.Handler
import android.os.Looper
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.model.TokenManager
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the one Retrofit client behind every backend API: JSON through Gson, the base URL from the
 * string resource api_base_url, and the signed-in user's access token sent as a bearer header.
 */
object ApiClient {
    fun create(context: Context, tokenManager: TokenManager): Retrofit {
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val token = tokenManager.accessToken
                val request = chain.request()
                chain.proceed(
                    if (token == null) request
                    else request.newBuilder().header("Authorization", "Bearer $token").build()
                )
            }
            .build()
        return Retrofit.Builder()
            .baseUrl(context.getString(R.string.api_base_url))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            // Answers reach their callbacks on the main thread, as Retrofit does on Android (on a plain JVM host it
            // would call them on OkHttp's threads, where the callbacks that touch views would throw).
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .build()
    }
}
