/*
 * Packs two unrelated no-argument actions into one class keyed by caseIndex, with four untyped
 * slots cast to whatever the chosen case needs. Case 0 returns the result of
 * ConstantCarrier.matches. Every other index records a preference flag, opens notes on the
 * activity and returns Unit.
 */
package app.dispatch2

import android.content.SharedPreferences
import substitution.TypeSubstitutionHolder
import typeargs.TypeArgument
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import kotlin.jvm.internal.Lambda
import collections.CollectionsKt
import functions.NoArgCallback

// Shared no-argument callback; caseIndex selects which of the two behaviours runs.
public class SetupLambda(caseIndex: Int, primary: Any?, secondary: Any?, tertiary: Any?, quaternary: Any?) : Lambda<Any?>(0), NoArgCallback<Any?> {
    val caseIndex: Int = caseIndex
        get() {
            return field
        }
    val primary: Any? = primary
        get() {
            return field
        }
    val secondary: Any? = secondary
        get() {
            return field
        }
    val tertiary: Any? = tertiary
        get() {
            return field
        }
    val quaternary: Any? = quaternary
        get() {
            return field
        }

    public override fun invoke(): Any? {
        when (this.caseIndex) {
            0 -> {
                // Tertiary is projected through the holder in secondary and then passed to matches
                // alongside quaternary, so the slot order matters.
                return ConstantCarrier.matches(
                    this.primary as ForkingContext,
                    (this.secondary as TypeSubstitutionHolder).projectionFor(this.tertiary as TypeArgument),
                    this.quaternary as TypeArgument
                )
            }

            else -> {
                // Stores the flag, then hands a copy of the list to the activity.
                val editor = (this.primary as SharedPreferences).edit()
                editor.putBoolean(this.secondary as String, true)
                // apply updates the in-memory value at once and writes to disk in the background,
                // so the flag already reads true when showNotes runs.
                editor.apply()
                val list: List<*> = CollectionsKt.V0(this.tertiary as List<*>)
                MainActivity.showNotes(
                    this.quaternary as MainActivity,
                    list
                )
                return Unit
            }
        }
    }

}
