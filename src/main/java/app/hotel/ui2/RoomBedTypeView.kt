/*
 * A two-option bed choice. The state setter keeps exactly one of the cot and next-to-adult items
 * checked. Taps go through BedTypeClickListener, which sets state and then calls onBedTypeChanged,
 * while setting state from code updates the items but fires no callback.
 */
package app.hotel.ui2

import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.E_2
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.component.CheckableItemView
import app.repository.BedType
import androidx.viewbinding.ViewBindings as ViewFinder
import android.view.View

internal class RoomBedTypeView(context: Context): ConstraintLayout(context) {
    private val binding: E_2
    public lateinit var cotView: CheckableItemView
    public lateinit var next2adultView: CheckableItemView
    /**
     * The initializer does not run the setter, so until state is first assigned, both items keep
     * whatever check state the layout gives them.
     */
    var state: BedType = BedType.COT
        set(value) {
            field = value
            when (state) {
                BedType.COT -> {
                    cotView.state = true
                    next2adultView.state = false
                }
                BedType.NEXT2ADULT -> {
                    cotView.state = false
                    next2adultView.state = true
                }
            }
        }
    /**
     * Called only after taps, including when the item that is already selected is tapped again.
     */
    var onBedTypeChanged: ((BedType) -> Unit)? = null

    init {
        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(R.layout.room_bed_type_view,this)
        val cotItem = ViewFinder.findChildViewById<View>(this, 2131363317) as CheckableItemView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131363317))
        val next2adultItem = ViewFinder.findChildViewById<View>(this, 2131363318) as CheckableItemView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131363318))
        binding = E_2()
        binding.e = next2adultItem
        cotView = cotItem
        next2adultView = binding.e as CheckableItemView
        // In the listener, kind 0 maps to COT and any other kind to NEXT2ADULT, so these numbers
        // must match that mapping.
        cotView.setOnClickListener(BedTypeClickListener(this@RoomBedTypeView,0))
        next2adultView.setOnClickListener(BedTypeClickListener(this@RoomBedTypeView,1))
    }
}
