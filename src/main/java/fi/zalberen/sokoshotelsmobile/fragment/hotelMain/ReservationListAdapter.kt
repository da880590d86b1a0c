/*
 * Feeds a RecyclerView with reservation rows. Each entry in items becomes a title-and-subtitle
 * row, an empty list shows a single placeholder row, and a null list gives no rows. getItemCount
 * and getItemViewType make that choice, and onCreateViewHolder builds the matching holder.
 * onBindViewHolder fills the reservation rows and tags each row view with its ReservationListData,
 * so clickListener can pass it on to onItemClickListener.
 */
package fi.zalberen.sokoshotelsmobile.fragment.hotelMain

import androidx.viewbinding.ViewBindings as c_2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui2.ItemViewBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder as U_2

class ReservationListAdapter: RecyclerView.Adapter<U_2>() {

    /**
     * Null gives zero rows, an empty list one placeholder row, and a null entry a blank row.
     */
    var items: List<ReservationListData?>? = emptyList()

    /**
     * Called with the clicked row's ReservationListData and its view; the returned value is
     * ignored.
     */
    var onItemClickListener: Function2<Any, Any, Any>? = null
    val logTag: String = ReservationListAdapter::class.java.simpleName

    private lateinit var normalBinding : ItemViewBinding
    private lateinit var emptyBinding : ConstraintLayout


    /**
     * The is-check skips views whose tag is null or not a ReservationListData, so a blank row from
     * a null entry never reaches onItemClickListener.
     */
    val clickListener = View.OnClickListener { view ->
        view.tag.let {
            if (it is ReservationListData) {
                onItemClickListener?.invoke(it, view)
            }
        }
    }


    /**
     * A null list gives 0, an empty list gives 1 for the placeholder, and three entries give 3.
     */
    override fun getItemCount(): Int {
        items?.let {
            if (it.isEmpty())
                return 1

            return it.size
        }

        return 0
    }

    // view type 1 is the empty placeholder row, 0 a reservation row
    override fun getItemViewType(position: Int): Int {
        items?.let {
            return if (it.isEmpty()) 1 else 0
        }

        return 0
    }

    override fun onBindViewHolder(holder: U_2, position: Int) {
        val viewHolder = holder as ReservationListBaseViewHolder

        // Only type 0 rows are bound; the placeholder row shows fixed content and needs no data.
        when (viewHolder.itemViewType) {
            0 -> {

                val normalHolder = viewHolder as ReservationListNormalViewHolder

                items?.let {
                    // A null entry clears the row, so the holder shows nothing and is not clickable.
                    val reservationListData : ReservationListData = it[position] ?: run {
                        normalHolder.titleView.text = ""
                        normalHolder.subtitleView.text = ""
                        normalHolder.mView.tag = null
                        return@let
                    }

                    // title
                    normalHolder.titleView.text = reservationListData.title

                    // subtitle
                    val roomNumber: String? = reservationListData.subtitle
                    val dateRange: String? = reservationListData.stayPeriod

                    val subtitle: String?

                    if (roomNumber != null && dateRange != null) {
                        subtitle = "$roomNumber, $dateRange"
                    } else {
                        subtitle = ""
                    }

                    normalHolder.subtitleView.text = subtitle

                    // clickListener reads this tag, and holders are recycled between positions, so
                    // the tag is set again on every bind.
                    normalHolder.mView.tag = reservationListData
                    normalHolder.mView.setOnClickListener(clickListener)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): U_2 {

        return if (viewType == 0) {
            // normalBinding and emptyBinding keep only the most recently created row; each holder
            // keeps its own views.
            normalBinding = ItemViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ReservationListNormalViewHolder(normalBinding)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(2131558626, parent, false)
            var missingId = 2131362887
            // missingId tracks the current lookup so the exception names the first absent child;
            // the three children are checked but not kept.
            if (c_2.findChildViewById<LinearLayout>(view, missingId) != null) {
                val rootLayout = view as ConstraintLayout
                missingId = 2131363239
                if (c_2.findChildViewById<ImageView>(view, missingId) != null) {
                    missingId = 2131363240
                    if (c_2.findChildViewById<TextView>(view, missingId) != null) {
                        emptyBinding = rootLayout
                        return ReservationListEmptyViewHolder(emptyBinding)
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
    }


    /**
     * These are inner classes, so each holder keeps a reference to its adapter; onBindViewHolder
     * casts every holder to this base type.
     */
    abstract inner class ReservationListBaseViewHolder(val mView: View) : U_2(mView)

    inner class ReservationListNormalViewHolder(normalBinding: ItemViewBinding) : ReservationListBaseViewHolder(normalBinding.rootLayout) {
        val titleView : TextView = normalBinding.titleView
        val subtitleView : TextView = normalBinding.descriptionView
        val imageView : ImageView = normalBinding.imageView

        /**
         * Adds the row's title and subtitle text to the default holder description.
         */
        override fun toString(): String {
            return "${super.toString()} '${titleView.text}', '${subtitleView.text}'"
        }
    }


    inner class ReservationListEmptyViewHolder(view: View) : ReservationListBaseViewHolder(view)
}
