/*
 * Shows one room row with an image, a title, a price label and a close button, and reports taps
 * through the onSelected and onRemoved callbacks. The constructor inflates
 * R.layout.room_list_item, looks up each child view, wraps the views in the binding and fills the
 * text from styled attributes. Callers then set configuration, type and availability, which
 * RoomItemClickListener passes to the callbacks. Callers also call applyPriceType to restyle the
 * price label and to show or hide the close button.
 */
package app.hotel.ui2

import androidx.viewbinding.ViewBindings as ViewFinder
import packagebinding.RoomListItemBinding as InvoiceItemBinding
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.connectivity.HotelUtils
import fi.zalberen.sokoshotels.interaction.model.V1Currency
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.component.DownloadableImageView
import corners.CornerType

class RoomListItemView(context: Context) : ConstraintLayout(context) {
    /**
     * Called with configuration, type and availability when the row container is tapped.
     */
    var onSelected: ((Int, String, Boolean) -> Unit)? = null

    /**
     * Called with configuration and type when the close button is tapped.
     */
    var onRemoved: ((Int, String) -> Unit)? = null

    @JvmField
    internal var configuration: Int = 0

    private lateinit var binding: InvoiceItemBinding

    lateinit var priceLabelView: TextView

    lateinit var aboutPriceLabelView: TextView

    lateinit var roomImage: DownloadableImageView

    lateinit var titleView: TextView

    lateinit var closeButton: ImageView

    @JvmField
    internal var available: Boolean = false

    var sPoints: Double = 0.0

    @JvmField
    internal var type: String = ""

    /**
     * These three setters write through to their text views, so each text view must be assigned
     * before the first assignment. The init block assigns them first, and an earlier use would
     * throw UninitializedPropertyAccessException.
     */
    var titleString: String? = null
        set(value) {
            field = value
            titleView.text = field
        }

    var priceString: String? = null
        set(value) {
            field = value
            priceLabelView.text = field
        }

    var aboutPriceString: String? = null
        set(value) {
            field = value
            aboutPriceLabelView.text = field
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.room_list_item, this)

        // Each child view is required; a missing one fails with its resource name
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))

        // Each lookup casts to the expected widget type, so a view of the wrong type throws
        // ClassCastException instead of the missing-view error.
        val aboutPriceLabel = ViewFinder.findChildViewById<android.view.View>(this, R.id.room_list_item_about_price_label) as TextView?
            ?: throw missingView(R.id.room_list_item_about_price_label)
        val closeButtonView = ViewFinder.findChildViewById<android.view.View>(this, R.id.room_list_item_close_button) as ImageView?
            ?: throw missingView(R.id.room_list_item_close_button)
        val container = ViewFinder.findChildViewById<android.view.View>(this, R.id.room_list_item_container) as ConstraintLayout?
            ?: throw missingView(R.id.room_list_item_container)
        val downloadableImage = ViewFinder.findChildViewById<android.view.View>(this, R.id.room_list_item_downloadable_image) as DownloadableImageView?
            ?: throw missingView(R.id.room_list_item_downloadable_image)
        val priceLabel = ViewFinder.findChildViewById<android.view.View>(this, R.id.room_list_item_price_label) as TextView?
            ?: throw missingView(R.id.room_list_item_price_label)
        val title = ViewFinder.findChildViewById<android.view.View>(this, R.id.room_list_item_title) as TextView?
            ?: throw missingView(R.id.room_list_item_title)

        val binding = InvoiceItemBinding(aboutPriceLabel, closeButtonView, container, downloadableImage, priceLabel, title, 16)
        this.binding = binding

        titleView = title

        priceLabelView = binding.roomListItemPriceLabel as TextView

        aboutPriceLabelView = binding.roomListItemAboutPriceLabel as TextView

        roomImage = binding.roomListItemDownloadableImage as DownloadableImageView
        roomImage.clipToOutline = true

        closeButton = binding.roomListItemCloseButton as ImageView

        ContextCompat.getDrawable(context, R.drawable.invoice_item_background_clicked)

        // With no AttributeSet and no default style, the values come only from the context theme,
        // and an absent value becomes an empty string below.
        val attrs = context.obtainStyledAttributes(null, R.styleable.RoomListItem, 0, 0)
        val sdkInt = Build.VERSION.SDK_INT
        titleView.hyphenationFrequency = 2
        if (sdkInt >= 29) {
            titleView.breakStrategy = 0
        }

        titleString = attrs.getString(R.styleable.RoomListItem_itemTitle) ?: ""

        priceString = attrs.getString(R.styleable.RoomListItem_itemPrice) ?: ""

        aboutPriceString = attrs.getString(R.styleable.RoomListItem_itemAboutPrice) ?: ""

        val constraintLayout = binding.container as ConstraintLayout
        constraintLayout.setOnClickListener(RoomItemClickListener(this, 0))

        closeButton.setOnClickListener(RoomItemClickListener(this, 1))

        // Recycled only after all three strings are read, because the attributes must not be read
        // afterwards.
        attrs.recycle()
    }

    /**
     * Styles the placeholder and the corners, then assigns imageUrl, passing a null image on
     * unchanged.
     */
    fun setRoomImage(image: String?) {
        val background = ResourcesCompat.getDrawable(
            resources, R.drawable.overlap_bottom_right_darken_surface_background, null
        )
        roomImage.placeHolderBackground = background
        roomImage.cornerRadius = HotelUtils.dpToPx(3)
        roomImage.cornerType = CornerType.LEFT
        roomImage.imageUrl = image
    }

    /**
     * Restyles the price label for the given PriceType by ordinal. It first resets the padding,
     * text appearance, colour and close button so that styling from an earlier call does not carry
     * over.
     */
    fun applyPriceType(type: PriceType, price: Long, currency: V1Currency?) {
        // price is in hundredths, so 12345 becomes 123.45.
        val d = price / 100.0
        priceLabelView.setPadding(
            HotelUtils.dpToPx(12),
            priceLabelView.paddingBottom,
            HotelUtils.dpToPx(12),
            priceLabelView.paddingBottom
        )
        closeButton.visibility = GONE
        // The text appearance is applied before the colour because the appearance can set its own
        // colour.
        priceLabelView.setTextAppearance(R.style.SokosHotels_Text_Price)
        priceLabelView.setTextColor(ContextCompat.getColor(context, R.color.text_color_secondary))
        when (type.ordinal) {
            0 -> {
                // Ordinal 0 prefixes the gift card extra-use text with a trailing space and passes
                // 24 instead of 28 as the last argument.
                HotelUtils.setPriceTextWithDefaults(
                    d,
                    priceLabelView,
                    currency,
                    context.getString(R.string.hotel_gift_card_extra_use_info) + " ",
                    null,
                    24
                )
                priceLabelView.setBackgroundResource(R.drawable.invoice_item_background_clicked)
            }

            1 -> {
                HotelUtils.setPriceTextWithDefaults(d, priceLabelView, currency, null, null, 28)
                priceLabelView.setBackgroundResource(R.drawable.invoice_item_background_clicked)
            }

            // Ordinal 2 drops the horizontal padding and switches to the tag style and colour. It
            // is the only case that shows the close button.
            2 -> {
                HotelUtils.setPriceTextWithDefaults(d, priceLabelView, currency, null, null, 28)
                priceLabelView.setBackgroundColor(-1)
                priceLabelView.setPadding(
                    0,
                    priceLabelView.paddingBottom,
                    0,
                    priceLabelView.paddingBottom
                )
                priceLabelView.setTextAppearance(R.style.SokosHotels_Text_Tag)
                priceLabelView.setTextColor(ContextCompat.getColor(context, R.color.text_color_valid))
                closeButton.visibility = VISIBLE
            }

            3 -> {
                HotelUtils.setPriceTextWithDefaults(d, priceLabelView, currency, null, null, 28)
                priceLabelView.setBackgroundResource(R.drawable.invoice_item_background)
            }

            // Ordinal 4 shows no price. Any other ordinal keeps only the reset styling and leaves
            // the text as it was.
            4 -> {
                priceLabelView.text = ""
                priceLabelView.setBackgroundResource(R.drawable.invoice_item_background)
            }

            else -> {}
        }
    }

    /**
     * Stored for RoomItemClickListener, which passes it to onSelected. setConfiguration and
     * setType likewise supply values to both callbacks.
     */
    fun setAvailability(available: Boolean) {
        this.available = available
    }

    fun setConfiguration(configuration: Int) {
        this.configuration = configuration
    }

    fun setType(type: String) {
        this.type = type
    }
}
