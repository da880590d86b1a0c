// Not compiled: the branches of the merged MultiTaskLambda left out of the build. Kinds 0-2 and else (kotlin-reflect supertypes, okhttp certificate chain cleaning, a stream decoder) serve library internals the app does not include, and kinds 4/5 (remove a note fragment through obfuscated fragment-transaction calls) have no caller (ClickHandler does the same inline); the app branch kind 3 (unregister the mobile-key device) stands in src/main/java/app/internal/MultiTaskLambda.kt and is not repeated here.
package app.internal

import android.util.Log
import androidx.fragment.app.a_2
import app.collections.ArrayUtils
import app.collections.CollectionUtils
import app.config.ConfigHolder
import app.connectivity.ApiCalls
import app.connectivity.KeyUtilsCallback
import app.decoding.KeyDecoderFactory
import app.descriptors.ClassDescriptor
import app.dispatch2.KotlinTypeOwner
import app.functions.NoArgCallback
import app.mobilekey.MobileKeyRegistration
import app.network.Address
import app.network.CertificateOwner
import app.network.CertificateRequest
import app.repository.InteractionRepository
import app.repository.StateController
import app.settings.SettingsHolder
import app.stream.DispatchLambda
import fi.zalberen.sokoshotels.interaction.model.V1UnregisterMobilekeyDeviceReq
import fi.zalberen.sokoshotels.interaction.model.V1UnregisterMobilekeyDeviceResp
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.NoteFragment
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.NoteFullScreenFragment
import fi.zalberen.sokoshotelsmobile.utils.MobileKeyUnregisterFailureHandler
import java.io.ByteArrayInputStream
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import kotlin.jvm.internal.Lambda
import retrofit2.Call

// One lambda class shared by several call sites; switchId selects which body invoke() runs.
public class MultiTaskLambda(
    @JvmField public val capturedFirst: Any?,
    @JvmField public val capturedSecond: Any?,
    @JvmField public val capturedThird: Any?,
    @JvmField public val switchId: Int,
) : Lambda<Any?>(0), NoArgCallback {

    /**
     * invoke() copies the captured values to locals and dispatches on switchId; each branch casts
     * them to its own types, so a switchId that does not match the captured values fails at the
     * first cast. Any switchId other than 0, 1, 2, 4 and 5 runs the else branch, which decodes the
     * stream with the decoder settings from the ConfigHolder.
     */
    override fun invoke(): Any? {
        val first = capturedFirst
        val second = capturedSecond
        val third = capturedThird
        return when (switchId) {
            0 -> {
                val supertypeKt = (first as Any as KotlinTypeOwner).typeConstructor().declarationDescriptor()
                // Kind 0 turns a Kotlin supertype into its Java generic type; the supertype must
                // be a class with a known Java class, otherwise KotlinReflectionNotFoundError is
                // thrown naming the type.
                val supertypeDescriptor = supertypeKt as? ClassDescriptor ?: run { throw KotlinReflectionNotFoundError("Supertype not a class: $supertypeKt", 0) }
                val supertypeJavaClass = supertypeDescriptor.classFromDescriptor() ?: run { throw KotlinReflectionNotFoundError("Unsupported superclass of ${(second as EventListener)}: $supertypeKt", 0) }
                val javaTypeHolder = (third as JavaTypeHolder)
                val jClass = javaTypeHolder.reflectedClass
                // A direct superclass returns genericSuperclass; otherwise the supertype's
                // position in interfaces picks the entry of genericInterfaces, both arrays being
                // in declaration order. Example: for class C : A, B with supertype B the index is
                // 1 and genericInterfaces[1] is returned.
                return if (jClass.superclass == supertypeJavaClass) {
                    jClass.genericSuperclass!!
                } else {
                    val interfaceIndex = ArrayUtils.indexOf(jClass.interfaces, supertypeJavaClass)
                    // A negative index means the Java class neither extends nor implements the
                    // supertype.
                    if (interfaceIndex < 0) throw KotlinReflectionNotFoundError("No superclass of ${(second as EventListener)} in Java reflection for $supertypeKt", 0)
                    jClass.genericInterfaces[interfaceIndex]!!
                }
            }

            1 -> {
                val navigationHelper = (first as Any as CertificateOwner).chainCleaner
                val certificates = run {
                    val igs = navigationHelper
                    val originalCertificates = (second as List<Certificate>)
                    // Kind 1: with no cleaner the chain is used unchanged; otherwise it is cleaned
                    // for the host name in third.
                    igs?.cleanChain(third as String, originalCertificates) ?: originalCertificates
                }
                // The result list is pre-sized from the chain and filled in the same order; each
                // entry is cast, so a certificate that is not an X509Certificate throws
                // ClassCastException.
                ArrayList<X509Certificate>(CollectionUtils.expectedSize(certificates)).apply { certificates.forEach { entry -> add((entry as X509Certificate)) } }
            }

            2 -> {
                // Kind 2 requires a cleaner, since !! throws NullPointerException without one, and
                // cleans the request's certificates for the host of the address URL.
                val navigationHelper = (first as Any as CertificateOwner).chainCleaner!!
                val request = (second as CertificateRequest)
                val addr = (third as Address)
                navigationHelper.cleanChain(addr.url.host, request.certificates())
            }

            4 -> {
                val activity = first as Any as MainActivity
                val fragment = (second as NoteFullScreenFragment)
                val callback = (third as NoArgCallback?)
                // Kinds 4 and 5 take the same steps on an a_2 built from activity.z() and differ
                // only in the fragment type; the callback, when not null, runs after d(false)
                // returns.
                val transaction = a_2(activity.z())
                transaction.f = 8194
                transaction.g(fragment)
                transaction.d(false)
                callback?.invoke()
                return Unit
            }

            5 -> {
                val activity = first as Any as MainActivity
                val fragment = (second as NoteFragment)
                val callback = (third as NoArgCallback?)
                val transaction = a_2(activity.z())
                transaction.f = 8194
                transaction.g(fragment)
                transaction.d(false)
                callback?.invoke()
                return Unit
            }

            else -> (first as KeyDecoderFactory).decode(
                second as ByteArrayInputStream,
                ((third as ConfigHolder).config.settings as SettingsHolder).decoderSettings,
            )
        }
    }
}
