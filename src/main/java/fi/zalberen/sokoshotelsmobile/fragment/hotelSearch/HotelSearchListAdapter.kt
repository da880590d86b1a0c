/*
 * Shows a mixed list of search results in a RecyclerView: entries holding a category become
 * one-line city rows, and all others become hotel rows showing the name and city. getItemViewType
 * picks type 0 or 1 from the entry at a position. onCreateViewHolder inflates the matching
 * binding, and onBindViewHolder fills the row through the shared bind method. Every bound row view
 * stores its entry as its tag and gets the one shared click listener, so a click can be traced
 * back to its entry.
 */
package fi.zalberen.sokoshotelsmobile.fragment.hotelSearch

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.observers.ClickHandler
import fi.zalberen.sokoshotelsmobile.databinding.HotelSearchItemCityBinding
import fi.zalberen.sokoshotelsmobile.databinding.HotelSearchItemHotelBinding

class HotelSearchListAdapter(mValues: ArrayList<HotelSearchListData>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val tag = "ReservationListAdapter"

    /**
     * Read on every bind and count query, so replacing it needs an adapter notify call before rows
     * refresh.
     */
    var items: List<HotelSearchListData> = mValues

    var listener: HotelSearchListItemClicked? = null

    /**
     * These hold only the binding from the latest inflation of each kind; each holder keeps
     * references to its own views.
     */
    private lateinit var cityBinding: HotelSearchItemCityBinding
    private lateinit var hotelBinding: HotelSearchItemHotelBinding

    // Item views carry their HotelSearchListData as tag
    private val onClickListener = ClickHandler(ClickHandler.hotelSearchListAdapterItem, this)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // getItemViewType returns 0 for category entries; any other value gets a hotel row.
        return if (viewType == 0) {
            LayoutInflater.from(parent.context).run {
                cityBinding = HotelSearchItemCityBinding.inflate(this, parent, false)
                HotelSearchListCityViewHolder(cityBinding)
            }
        } else {
            LayoutInflater.from(parent.context).run {
                hotelBinding = HotelSearchItemHotelBinding.inflate(this, parent, false)
                HotelSearchListHotelViewHolder(hotelBinding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        (holder as HotelSearchListBaseViewHolder).bind(this.items[position])

        with(holder) {
            mView.tag = this@HotelSearchListAdapter.items[position]
            mView.setOnClickListener(this@HotelSearchListAdapter.onClickListener)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // An entry with both fields set still counts as a city row, because the category is
        // checked first.
        return if (this.items[position].category != null) {
            0
        } else {
            1
        }
    }

    inner class HotelSearchListHotelViewHolder(view: HotelSearchItemHotelBinding) :
        HotelSearchListBaseViewHolder(view.root) {

        val titleView = view.hotelSearchItemHotelTitle
        val subtitleView = view.hotelSearchItemHotelSubtitle

        override fun bind(data: HotelSearchListData) {
            val item = data.hotel
            // A null hotel or address leaves the text null, which the view shows as empty.
            titleView.text = item?.name
            subtitleView.text = item?.address?.city
        }

        override fun toString(): String {
            return super.toString() + " '" + titleView.text +
                "', '" + subtitleView.text + "'"
        }

    }

    inner class HotelSearchListCityViewHolder(view: HotelSearchItemCityBinding) :
        HotelSearchListBaseViewHolder(view.root) {

        val titleView = view.hotelSearchItemCityTitle

        override fun bind(data: HotelSearchListData) {
            val item = data.category
            titleView.text = item?.name
        }

        override fun toString(): String {
            return super.toString() + " '" + titleView.text + "'"
        }

    }

    abstract inner class HotelSearchListBaseViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        abstract fun bind(data: HotelSearchListData)

    }

}
