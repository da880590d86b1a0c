/*
 * Gathers device and app facts for one Context. The constructor resolves a PackageManager
 * reflectively and caches two system-feature flags, the app's version name and code, and the
 * resources' Configuration, which the simple getters then return. The other methods query live
 * state on every call, through fresh reflective lookups and feature checks, a system service cast
 * to TelephonyManager, or SystemInfoUtil permission and connectivity checks. Reflection targets,
 * feature and permission names and returned strings are built at run time by StringDecoder from
 * KeyProvider values XORed with constants.
 */
package app.content

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.telephony.TelephonyManager
import java.lang.reflect.InvocationTargetException

/**
 * Every field is a val assigned once in init, so the cached values stay fixed for the instance's
 * lifetime.
 */
class DeviceInfo(context: Context){

    /**
     * Both flags are evaluated once in init, so isTelephony and isCamera never re-check the
     * feature.
     */
    private val hasTelephony: Boolean
    private val hasCamera: Boolean

    /**
     * Both stay null when SystemInfoUtil.getPackageInfo finds no PackageInfo for this package.
     */
    private val versionName: String?
    private val versionCode: Long?

    private val packageManager: PackageManager
    /**
     * Kept for the calls made after construction: the reflective lookups, getSystemService and the
     * SystemInfoUtil checks.
     */
    private val context: Context

    private val configuration: Configuration

    init {
        this.context = context
        // The package manager is obtained through a reflective call on the context
        val getter = Class.forName(StringDecoder.decodeWithThreeKeys("", (KeyProviderA.key() xor 0xe746d29a.toInt()).toChar(), (KeyProviderD.key() xor 0x7f185eac).toChar(), (KeyProviderD.key() xor 0x7f185ee7).toChar()))
            .getMethod(StringDecoder.decodeWithTwoKeys("", (KeyProviderA.key() xor 0xe746d2e2.toInt()).toChar(), (KeyProviderA.key() xor 0xe746d24f.toInt()).toChar()))
        val manager = try {
            // Reflection wraps anything the target method throws in InvocationTargetException, and
            // rethrowing its cause lets callers see the same exception a direct call would raise.
            getter.invoke(context)
        } catch (e: InvocationTargetException) {
            throw e.cause!!
        }
        packageManager = manager as PackageManager
        hasTelephony = packageManager.hasSystemFeature(StringDecoder.decodeWithTwoKeys("", (KeyProviderA.key() xor 0xe746d218.toInt()).toChar(), (KeyProviderE.key() xor 0x7563b).toChar()))
        hasCamera = packageManager.hasSystemFeature(StringDecoder.decodeWithTwoKeys("", (KeyProviderA.key() xor 0xe746d212.toInt()).toChar(), (KeyProviderA.key() xor 0xe746d242.toInt()).toChar()))
        // The package info is read with the manager just resolved, so this step must follow the
        // assignment above.
        val packageInfo = SystemInfoUtil.getPackageInfo(packageManager, context.packageName)
        versionName = packageInfo?.versionName
        // The let keeps getLongVersionCode from being called without a PackageInfo, leaving
        // versionCode null instead.
        versionCode = packageInfo?.let { SystemInfoUtil.getLongVersionCode(packageInfo) }
        this.configuration = context.resources.getConfiguration()
    }


    fun isCamera(): Boolean {
        return hasCamera
    }

    /**
     * Returns one of three StringDecoder-built strings. If the first feature check passes, its
     * string wins. Otherwise the second check decides, and the last string is the fallback. Each
     * call repeats the reflective PackageManager lookup instead of using the cached field.
     */
    fun getDeviceId(): String {
        val getter = Class.forName(StringDecoder.decodeWithThreeKeys("", (KeyProviderD.key() xor 0x7f185efb).toChar(), (KeyProviderE.key() xor 0x75668).toChar(), (KeyProviderE.key() xor 0x7563a).toChar()))
            .getMethod(StringDecoder.decodeWithThreeKeys("", (KeyProviderA.key() xor 0xe746d256.toInt()).toChar(), (KeyProviderD.key() xor 0x7f185e75).toChar(), (KeyProviderD.key() xor 0x7f185ee4).toChar()))
        val manager = try {
            getter.invoke(context)
        } catch (e: InvocationTargetException) {
            throw e.cause!!
        }

        if ((manager as PackageManager).hasSystemFeature(StringDecoder.decodeWithTwoKeys("", (KeyProviderE.key() xor 0x7565d).toChar(), (KeyProviderB.key() xor 0x9c699730.toInt()).toChar()))) {
            return StringDecoder.decodeWithThreeKeys("", (KeyProviderB.key() xor 0x9c6997b8.toInt()).toChar(), (KeyProviderB.key() xor 0x9c6997d3.toInt()).toChar(), (KeyProviderD.key() xor 0x7f185ee0).toChar())
        }

        val secondGetter = Class.forName(StringDecoder.decodeWithThreeKeys("", (KeyProviderE.key() xor 0x75662).toChar(), (KeyProviderE.key() xor 0x75623).toChar(), (KeyProviderE.key() xor 0x7563f).toChar()))
            .getMethod(StringDecoder.decodeWithTwoKeys("", (KeyProviderB.key() xor 0x9c6997da.toInt()).toChar(), (KeyProviderA.key() xor 0xe746d24b.toInt()).toChar()))
        val secondManager = try {
            secondGetter.invoke(context)
        } catch (e: InvocationTargetException) {
            throw e.cause!!
        }

        if ((secondManager as PackageManager).hasSystemFeature(StringDecoder.decodeWithTwoKeys("", (KeyProviderA.key() xor 0xe746d208.toInt()).toChar(), (KeyProviderE.key() xor 0x7563e).toChar()))) {
            return StringDecoder.decodeWithTwoKeys("", (KeyProviderA.key() xor 0xe746d21f.toInt()).toChar(), (KeyProviderA.key() xor 0xe746d249.toInt()).toChar())
        }

        return StringDecoder.decodeWithThreeKeys("", (KeyProviderB.key() xor 0x9c69977a.toInt()).toChar(), (KeyProviderB.key() xor 0x9c69978d.toInt()).toChar(), (KeyProviderB.key() xor 0x9c699731.toInt()).toChar())
    }

    fun getOperatorName(): String {
        // The cast to a non-null TelephonyManager throws if getSystemService returns null or a
        // different type.
        val telephonyManager =
            context.getSystemService(StringDecoder.decodeWithTwoKeys("", (KeyProviderA.key() xor 0xe746d2d5.toInt()).toChar(), (KeyProviderA.key() xor 0xe746d24f.toInt()).toChar())) as TelephonyManager

        return telephonyManager.networkOperatorName
    }

    fun getVersionCode(): Long? {
        return versionCode
    }

    @SuppressLint("MissingPermission")
    fun hasPhoneStatePermission(): Boolean {
        // The && short-circuits, so SystemInfoUtil.checkPhoneState runs only after the permission
        // check succeeds.
        return SystemInfoUtil.hasPermission(
            context,
            StringDecoder.decodeWithThreeKeys("", (KeyProviderE.key() xor 0x7565b).toChar(), (KeyProviderA.key() xor 0xe746d212.toInt()).toChar(), (KeyProviderA.key() xor 0xe746d248.toInt()).toChar())
        )
                &&
                SystemInfoUtil.checkPhoneState(context)

    }

    fun isTelephony(): Boolean {
        return hasTelephony
    }

    fun getVersionName(): String? {
        return versionName
    }


    @SuppressLint("MissingPermission")
    fun hasNetworkStatePermission(): Boolean {
        // As with the phone-state check, checkNetworkState runs only when hasPermission returns
        // true.
        return SystemInfoUtil.hasPermission(
            context,
            StringDecoder.decodeWithThreeKeys("", (KeyProviderD.key() xor 0x7f185eed).toChar(), (KeyProviderB.key() xor 0x9c69976d.toInt()).toChar(), (KeyProviderA.key() xor 0xe746d249.toInt()).toChar())
        )
                &&
                SystemInfoUtil.checkNetworkState(context)
    }

    /**
     * Returns the Configuration object read from the resources during init, not a fresh lookup.
     */
    fun getConfiguration2(): Configuration{
        return configuration
    }

    @SuppressLint("MissingPermission")
    fun isNetworkConnected(): Boolean {
        // Delegates to SystemInfoUtil with the stored context on each call, so the result reflects
        // the current state rather than a value cached at construction.
        return SystemInfoUtil.isNetworkConnected(context)
    }

}
