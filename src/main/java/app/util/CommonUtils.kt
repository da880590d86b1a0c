package app.util

import android.content.Context
import android.content.SharedPreferences
import kotlin.reflect.KClass

/** Small helpers shared by the repositories. */
object CommonUtils {

    /** The app's default preferences (the file PreferenceManager.getDefaultSharedPreferences uses). */
    @JvmStatic
    fun getPreferences(context: Context): SharedPreferences? =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    /** True when [type] is [parent] or a subclass of it, e.g. whether a live data's value type is an enum. */
    @JvmStatic
    fun isSubclassOf(type: KClass<*>, parent: KClass<*>): Boolean =
        parent.javaObjectType.isAssignableFrom(type.javaObjectType)
}
