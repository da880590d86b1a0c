package fi.zalberen.sokoshotelsmobile.fragment.hotelMain

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.hotel.listeners.DispatchClickListener
import fi.zalberen.sokoshotels.information.model.V1Notification
import fi.zalberen.sokoshotelsmobile.R

/**
 * One row per notice of the hotel: its text and, where it has a url, its link (the link text, else the url), which
 * opens in the browser from [context] (DispatchClickListener kind 3).
 */
class SpecialNoteItemAdapter(val context: Context, val notifications: List<V1Notification>) :
    RecyclerView.Adapter<SpecialNoteItemAdapter.SpecialNoteViewHolder>() {

    class SpecialNoteViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(R.id.specialNoteItemText)!!
        val link: TextView = view.findViewById(R.id.specialNoteItemLink)!!
    }

    override fun getItemCount(): Int = notifications.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SpecialNoteViewHolder(LayoutInflater.from(context).inflate(R.layout.special_note_item, parent, false))

    override fun onBindViewHolder(holder: SpecialNoteViewHolder, position: Int) {
        val notification = notifications[position]
        holder.text.text = notification.text
        holder.link.visibility = if (notification.url.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.link.text = notification.linkText ?: notification.url
        holder.link.setOnClickListener(DispatchClickListener(3, notification, this))
    }
}
