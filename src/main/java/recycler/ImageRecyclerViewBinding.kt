package recycler

import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding of layout/fragment_account_deletion_confirmation.xml (AccountDeletionConfirmation): root and its button. */
class ImageRecyclerViewBinding(
    @Suppress("UNUSED_PARAMETER") kind: Int,
    private val rootView: ConstraintLayout,
    val button: Button,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
