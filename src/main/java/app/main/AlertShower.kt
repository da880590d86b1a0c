package app.main

import android.text.util.Linkify
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.observers.ClickHandler
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.AlertFragment
import kotlin.jvm.internal.Ref

/**
 * Fills the shared AlertFragment for one DialogType and slides it in. The after callback and
 * listener id reach the fragment only through the AfterDismissAction set as its viewModel.
 */
class AlertShower(
    private val alertFragment: AlertFragment,
    private val alert: DialogType,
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
                (titleView as TextView).text = title
                (textView as TextView).setLinksClickable(alert.linkable)
                (textView as TextView).autoLinkMask = if (alert.linkable) Linkify.WEB_URLS else 0
                (textView as TextView).text = text
                (primaryButton as Button).text = primaryButtonText
                
                (primaryButton as Button).setOnClickListener(ClickHandler(6, alertFragment))
                
                // The primary text is 13 sp beside a visible secondary button and 18 sp alone. The
                // tertiary button is hidden in every case.
                if (secondaryText != null) {
                    (primaryButton as Button).textSize = 13f
                    (secondaryButton as Button).text = secondaryText
                    (secondaryButton as Button).visibility = View.VISIBLE
                } else {
                    (primaryButton as Button).textSize = 18f
                    (secondaryButton as Button).visibility = View.GONE
                }
                
                (tertiaryButton as Button).visibility = View.GONE
            }
            
            viewModel = afterDismissAction
            
            activity.supportFragmentManager.beginTransaction().apply {
                setCustomAnimations(
                    R.anim.slide_in_left, R.anim.stay, R.anim.stay, R.anim.slide_out_left
                )
                show(this@with)
                commit()
            }
        }
    }
}
