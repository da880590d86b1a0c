package invoice

import android.widget.Button
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import fi.zalberen.sokoshotelsmobile.component.NavigationBarView

/**
 * View binding of layout/fragment_account_deletion_setting.xml (AccountDeletionSetting): delete button, accept
 * switch, confirm button and navigation bar.
 */
class InvoiceItemBinding(
    private val rootView: ConstraintLayout,
    val deleteButton: Button,
    val acceptSwitch: SwitchCompat,
    val confirmButton: Button,
    val navigationBar: NavigationBarView,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
