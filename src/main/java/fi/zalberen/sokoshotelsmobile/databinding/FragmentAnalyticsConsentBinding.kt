package fi.zalberen.sokoshotelsmobile.databinding

import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding of layout/fragment_analytics_consent.xml: the accept and decline buttons. */
class FragmentAnalyticsConsentBinding(
    private val rootView: ConstraintLayout,
    val primaryButton: Button,
    val secondaryButton: Button,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
