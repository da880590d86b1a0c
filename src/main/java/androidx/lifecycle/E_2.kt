package androidx.lifecycle

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView

import java.util.Locale
import java.util.Stack

import logging.UrlLogger

import app.repository.CustomerServiceMessageType
import app.repository.FacilityType
import app.repository.StateController
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.application.SokosHotelsApplication

import kotlin.Pair as ValuePair

/**
 * Shared implementation behind several callbacks; [e] holds the object each of them works on.
 */
class E_2(
    @JvmField var e: Any? = null
) : app.connectivity.OnSnapPositionChangeListener {

    // Kind 10 wraps a stack, any other kind wraps a map.
    constructor(kind: Int) : this(
        when (kind) {
            // Kind 10 gives a Stack, which o() (src/out) uses; every other kind, including 0, gives
            // an insertion-ordered LinkedHashMap.
            10 -> Stack<Any?>()
            else -> LinkedHashMap<Any?, Any?>()
        }
    )

    override fun onSnapPositionChange(position: Int) {
        val imageRecyclerView = this.e as fi.zalberen.sokoshotelsmobile.component.ImageRecyclerView
        (imageRecyclerView.binding.imageDots as com.hrskrs.instadotlib.InstaDotView).onPageChange(position)
    }

    companion object {
        // Builds the SSO relay address for the given target, with the device language as locale.
        @JvmStatic
        fun p(
            targetUrl: String?
        ): Uri.Builder {
            val builder =
                Uri.parse(SokosHotelsApplication.instance.getString(R.string.sso_relay_url)).buildUpon().appendPath("auth")
                    .appendPath("sso_relay")
                    .appendQueryParameter("target", targetUrl)
            // Only a Finnish device language gets the Finnish locale; every other language,
            // including an empty one, falls back to English.
            val locale = if (Locale.getDefault().language != "fi") FacilityType.ENGLISH else FacilityType.FINNISH
            return builder.appendQueryParameter(
                "locale",
                locale.code
            )
        }

        @JvmStatic
        fun s(input: LayoutInflater, group: ViewGroup?): E_2 {
            val view = input.inflate(
                2131558444,
                group,
                false
            ) ?: throw NullPointerException("rootView")
            return E_2(view as CheckedTextView)
        }

        @JvmStatic
        fun w(context: Context, url: String?) {
            // Any failure from startActivity, such as no app handling the VIEW intent, is logged
            // and dropped, so callers never see an exception.
            val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
            try {
                context.startActivity(intent)
            } catch (e2: Exception) {
                Log.i("SSORELAY", "Failed to open browser: $url")
            }
        }

        @JvmStatic
        fun x(sessionDelegate: E_2, context: Context, externalUrl: CustomerServiceMessageType) {
            // q() returns null when there is no access token, and then no browser is opened.
            val url = sessionDelegate.q(externalUrl, null)
            if (url != null) {
                w(context, url)
            }
        }

    }

    fun q(
        externalUrl: CustomerServiceMessageType,
        params: List<ValuePair<String, String>>?
    ): String? {
        val stateController = this.e as StateController
        val accessToken = stateController.tokenManager.consumeAccessToken()
        // A null or empty token logs and returns null, and no URL is built.
        if (accessToken != null && accessToken.length != 0) {
            val builder = p(externalUrl.name)
            // The relay URL is logged before the access token is appended, so the logged URL holds
            // no token.
            val relayUrl = builder.toString()
            UrlLogger.log(relayUrl)
            builder.appendQueryParameter("access_token", accessToken)
            // A null params list adds nothing. Each key and value must be a String or the cast
            // throws; appendQueryParameter encodes the value once.
            for (pair in params ?: emptyList()) {
                builder.appendQueryParameter(
                    pair.first,
                    pair.second
                )
            }
            return builder.toString()
        }
        Log.e(
            "SSORELAY",
            "No access token, not launching SSO Relay to $externalUrl"
        )
        return null
    }
}
