package network

import android.util.Log
import app.connectivity.NetworkException
import app.connectivity.ServerErrorException
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The Retrofit callback behind HotelUtils.enqueueCall, the one helper every API call goes
 * through. A 2xx answer hands its body (null for an empty body) to onSuccess. Any other answer
 * becomes a ServerErrorException carrying the HTTP status and the server's error code and
 * message, read from the JSON error body: `{"code": "...", "msg": "...", "meta": {"error": "..."}}`
 * (Twirp style; `message` is read where `msg` is missing). A failure to reach the server
 * (IOException) becomes a NetworkException; anything else is passed on as it is.
 */
class ApiCallback<T>(
    private val sessionId: Int,
    private val onFailure: (Throwable) -> Any?,
    private val onSuccess: (T?) -> Any?
) : Callback<T> {

    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (response.isSuccessful) {
            onSuccess(response.body())
        } else {
            val error = serverError(response)
            Log.w(TAG, "Call $sessionId to ${call.request().url()} answered ${response.code()}: ${error.message}")
            onFailure(error)
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        Log.w(TAG, "Call $sessionId to ${call.request().url()} failed: $t")
        onFailure(if (t is IOException) NetworkException(t) else t)
    }

    private fun serverError(response: Response<T>): ServerErrorException {
        val body: String? = try {
            response.errorBody()?.string()
        } catch (e: IOException) {
            null
        }
        val json: JsonObject? = try {
            JsonParser.parseString(body ?: "").let { if (it.isJsonObject) it.asJsonObject else null }
        } catch (e: RuntimeException) {
            null
        }
        val message = text(json?.get("msg")) ?: text(json?.get("message"))
        val meta = json?.get("meta")?.let { if (it.isJsonObject) it.asJsonObject else null }
        val errorCode = text(meta?.get("error")) ?: text(json?.get("code"))
        val exception = ServerErrorException(message ?: "HTTP ${response.code()}")
        exception.code = response.code()
        exception.message = message ?: body
        exception.details = errorCode
        return exception
    }

    private fun text(element: JsonElement?): String? =
        if (element != null && element.isJsonPrimitive) element.asString else null

    companion object {
        private const val TAG = "ApiCallback"
    }
}
