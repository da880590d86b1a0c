package app.main

import android.text.util.Linkify
import android.view.View
import android.widget.Button
import android.widget.TextView
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.AlertFragment
import kotlin.jvm.internal.Ref

/**
 * Fills the shared AlertFragment for one alert (DialogType, InfoOverlayType or PromptType) and
 * slides it in. The after callback and listener id reach the fragment only through the
 * AfterDismissAction set as its viewModel.
 */
class AlertShower(
    private val alertFragment: AlertFragment,
    private val alert: AlertContent,
    private val activity: MainActivity,
    private val secondaryText: String?,
    private val after: () -> Unit,
    private val networkListenerId: Ref.ObjectRef<Int>,
) : Runnable {
    override fun run() {
        val alertDrawable = alert.imageRes
        val title = activity.getString(alert.titleRes)
        
        val text = activity.getString(alert.textRes)
        val primaryButtonText = activity.getString(alert.buttonTextRes)
        
        // networkListenerId is a shared Ref, so an id stored after this point is still the one
        // removed on dismissal.
        val afterDismissAction = AfterDismissAction(after, networkListenerId)
        
        with(alertFragment) {
            updateAlertImage(alertDrawable)
            
            with(binding) {
                (alertTitle as TextView).text = title
                (alertText as TextView).setLinksClickable(alert.linkable)
                (alertText as TextView).autoLinkMask = if (alert.linkable) Linkify.WEB_URLS else 0
                (alertText as TextView).text = text
                (firstAlertButton as Button).text = primaryButtonText
                
                // Hides the shared alert (it is shown again for the next one) and runs the
                // AfterDismissAction set below.
                (firstAlertButton as Button).setOnClickListener {
                    this@AlertShower.activity.supportFragmentManager.beginTransaction().hide(alertFragment).commit()
                    alertFragment.viewModel?.invoke()
                }
                
                // The primary text is 13 sp beside a visible secondary button and 18 sp alone. The
                // tertiary button is hidden in every case.
                if (secondaryText != null) {
                    (firstAlertButton as Button).textSize = 13f
                    (secondAlertButton as Button).text = secondaryText
                    (secondAlertButton as Button).visibility = View.VISIBLE
                } else {
                    (firstAlertButton as Button).textSize = 18f
                    (secondAlertButton as Button).visibility = View.GONE
                }
                
                (thirdAlertButton as Button).visibility = View.GONE
            }
            
            viewModel = afterDismissAction
            
            this@AlertShower.activity.supportFragmentManager.beginTransaction().apply {
                setCustomAnimations(
                    R.anim.slide_in_left, R.anim.stay, R.anim.stay, R.anim.slide_out_left
                )
                show(this@with)
                commit()
            }
        }
    }
}
