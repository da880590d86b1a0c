package fi.zalberen.sokoshotelsmobile.fragment.licences

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat as ContextDrawables
import itembinding.InvoiceItemBinding

/**
 * keys sets both the row count and the order; a key with no entry in projects still gets a row,
 * shown with an empty name and no logo or text.
 */
class LicenceItemAdapter(val mLicenses: Licences.License, val keys: Array<String>) :
    RecyclerView.Adapter<LicenceItemAdapter.LicenceItemHolder>() {

    inner class LicenceItemHolder(mView: InvoiceItemBinding) : RecyclerView.ViewHolder(mView.root) {
        internal val binding: InvoiceItemBinding = mView
        internal val componentItem: LinearLayout = mView.componentItem
        internal val componentName: TextView = mView.componentName
        internal val componentLicenseText: TextView = mView.componentLicenseText
        internal val componentLicenseImage: ImageView = mView.componentLicenseImage
    }

    private lateinit var binding: InvoiceItemBinding
    /**
     * Set from the parent in onCreateViewHolder and read in onBindViewHolder to load the logo
     * drawable.
     */
    private lateinit var context: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LicenceItemHolder {
        binding = InvoiceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        context = parent.context
        return LicenceItemHolder(binding)
    }

    override fun getItemCount(): Int = keys.size

    override fun onBindViewHolder(holder: LicenceItemHolder, position: Int) {
        val key = keys[position]
        val license = mLicenses.projects[key]
        val projectname = license?.projectname ?: ""
        val year = license?.year ?: ""
        val copyright = license?.copyright ?: ""
        // 0 stands for "no logo", and a missing project also falls back to 0, so its image view is
        // hidden.
        val licenseImageId = license?.licenseImageId ?: 0
        // Visibility is set in both branches because rows are recycled; a logo shown for one row
        // would otherwise stay visible on a later row without one.
        if (licenseImageId == 0) {
            holder.componentLicenseImage.visibility = View.GONE
        } else {
            holder.componentLicenseImage.apply {
                visibility = View.VISIBLE
                background = ContextDrawables.getDrawable(this@LicenceItemAdapter.context, licenseImageId)
            }
        }

        holder.componentLicenseImage.forceLayout()
        holder.componentLicenseImage.requestLayout()

        // Licence text template referenced by the project, if any
        val licenceText: String? = license?.license?.let { mLicenses.licenses[it] }

        holder.componentName.text = projectname
        holder.componentLicenseText.apply {
            // An empty license key, or one not found in licenses, hides the text view; the text is
            // also cleared so a recycled row keeps no old licence.
            if (licenceText.isNullOrEmpty()) {
                visibility = View.GONE
                text = ""
                forceLayout()
            } else {
                visibility = View.VISIBLE
                // This local shadows the TextView's text property inside apply, which is why
                // setText is used below to assign it.
                var text: String = licenceText
                if (year.length > 0) {
                    text = text.replace("<YEAR>", year)
                }
                if (copyright.length > 0) {
                    text = text.replace("<COPYRIGHT HOLDER>", copyright)
                }
                setText(text)
                forceLayout()
            }
        }
        holder.componentItem.apply {
            forceLayout()
            requestLayout()
        }
        holder.binding.root.apply {
            forceLayout()
            requestLayout()
        }
    }

}
