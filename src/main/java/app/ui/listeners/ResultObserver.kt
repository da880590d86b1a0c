package app.ui.listeners

import android.util.Log
import androidx.lifecycle.Observer
import app.connectivity.BaseAnimationFragment
import app.repository.DataWrapper
import fi.zalberen.sokoshotelsmobile.fragment.corporateSetting.CorporateSetting

/**
 * Shared observer; [kind] selects how the observed value is handled for [owner], using [argument] as extra input.
 */
class ResultObserver(
    @JvmField val owner: BaseAnimationFragment,
    @JvmField val argument: Any?,
    @JvmField val kind: Int
) : Observer<Any?> {
    /**
     * Kind fixes the types of value, owner and argument; any mismatch throws ClassCastException.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val result = value as DataWrapper<*>
                val setting = owner as CorporateSetting
                // Argument is the code that was sent; it becomes the stored code only when the
                // result has no error.
                val code = argument as String
                val error = result.error
                if (error != null) {
                    Log.e(setting.logTag, "error while settings corporate code: " + error.message)
                } else {
                    setting.companyCode = code
                }
            }
        }
    }
}
