/*
 * Builds one alert on the reused AlertFragment from the resource ids in AlertContent, wires its
 * first button, sets up the optional second button's text and visibility, and shows the fragment
 * with a slide animation. All the work happens in run, and nothing reaches the screen until the
 * final show transaction commits. Clicking the first button later hides the fragment and calls
 * whatever dismiss action the fragment holds at that moment.
 */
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
        
        // Built here but stored on the fragment only after the views are filled, so the click
        // listener below reaches it through the fragment.
        val afterDismissAction = AfterDismissAction(after, networkListenerId)
        
        with(alertFragment) {
            updateAlertImage(alertDrawable)
            
            with(binding) {
                alertTitle.text = title
                alertText.setLinksClickable(alert.linkable)
                // Mask 0 turns auto-linking off, so a non-linkable alert does not keep links from
                // an earlier alert; the mask is set before the text because TextView applies it
                // when text is assigned.
                alertText.autoLinkMask = if (alert.linkable) Linkify.WEB_URLS else 0
                alertText.text = text
                firstAlertButton.text = primaryButtonText
                
                // Hides the shared alert (it is shown again for the next one) and runs the
                // AfterDismissAction set below.
                firstAlertButton.setOnClickListener {
                    this@AlertShower.activity.supportFragmentManager.beginTransaction().hide(alertFragment).commit()
                    // viewModel is read when the click happens, so it runs the action set by the
                    // most recent AlertShower on this fragment.
                    alertFragment.viewModel?.invoke()
                }
                
                // With a second label the primary text shrinks from 18 to 13 so both buttons fit;
                // no click listener is attached to the second button here.
                if (secondaryText != null) {
                    firstAlertButton.textSize = 13f
                    secondAlertButton.text = secondaryText
                    secondAlertButton.visibility = View.VISIBLE
                } else {
                    firstAlertButton.textSize = 18f
                    secondAlertButton.visibility = View.GONE
                }
                
                // These alerts never use the third button, so it is hidden every time the shared
                // fragment is reused.
                thirdAlertButton.visibility = View.GONE
            }
            
            viewModel = afterDismissAction
            
            // Only the enter animation, slide_in_left, plays for show; the other three apply to
            // exit and pop transitions.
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
