/*
 * A vertical LinearLayout row that inflates summary_list_item into itself, finds its child views
 * by fixed ids and exposes title, price, description and detail text as properties whose setters
 * write straight into those views. bindViews must run before any text property is touched, which
 * is why the constructor calls it first. Three description setters share one stored value and
 * differ only in how they format the shown text. setMode switches text styles and visibilities per
 * DetailRowMode, then asks the container to lay out again.
 */
package app.hotel.ui2

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.BulletSpan
import android.text.style.RelativeSizeSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat as ColorLoader
import data.HotelReservationRepository
import fi.zalberen.sokoshotelsmobile.R
import androidx.viewbinding.ViewBindings as ViewLookup

class SummaryListItemView: LinearLayout {
    constructor(context: Context): super(context) {
        // Must come first: the setters used below write into lateinit views, and touching one
        // before bindViews assigns it throws UninitializedPropertyAccessException.
        bindViews();
        // With a null attribute set and zero default style, values can come only from the theme;
        // styleable indices 6, 3, 0 and 2 feed the title, price, description and detail text.
        val array = context.obtainStyledAttributes(null, R.styleable.SummaryListItemView, 0, 0);
        this.titleString = array.getString(6);
        this.priceString = array.getString(3);
        // Written to the backing field, so unlike the two lines above it updates no view; the
        // description text is set explicitly after these reads.
        this.descriptionValue = array.getString(0);
        this.detailDescriptionString = array.getString(2);

        description.setText(descriptionString)
        detailDescription.setText(detailDescriptionString)
        orientation = VERTICAL

        // A TypedArray must be recycled after use; nothing is read from it after this point.
        array.recycle();
    }
    /**
     * Holds the found views; setMode reaches priceLayout, price, rightArrowImage, urlArrow and
     * container through it.
     */
    private lateinit var binding: HotelReservationRepository;
    lateinit var title: TextView;
    lateinit var price: TextView;
    lateinit var description: TextView;
    lateinit var detailDescription: TextView;
    lateinit var rightArrowImage: ImageView;
    lateinit var urlLinkImage: ImageView;
    /**
     * Initializers run before the constructor body and store null in the backing field without
     * calling the setter, so no view is touched before bindViews.
     */
    var titleString: String? = null
        set(value) {
            field = value;
            title.setText(value);
        }
    var priceString: String? = null
        set(value) {
            field = value;
            price.setText(value);
        }
    var detailDescriptionString: String? = null
        set(value) {
            field = value;
            detailDescription.setText(value);
        }
    // Shared by the plain, bulleted and line-spaced description properties.
    private var descriptionValue: String? = null
    var descriptionString: String?
        get() {
            return descriptionValue;
        }
        set(value) {
            descriptionValue = value;
            description.setText(value);
        }
    /**
     * The getter returns the stored plain value, not the spanned text shown on screen.
     */
    var bulletedDescriptionString: String?
        get() {
            return descriptionString;
        }
        set(value) {
            // null is shown and stored as an empty string, while the other two description setters
            // keep null.
            var value2 = value;
            if (value2 == null) {
                value2 = "";
            }
            // Each original line break becomes a pair, leaving an empty line between items; for
            // example "A\nB" becomes "A\n\nB", four characters.
            var bulletedString = SpannableString(
                value2.trim()
                    .replace("\n", "\n\n")
            );

            var indexOf: Int;

            var loopStatus = true;

            var i = 0

            // Each pass bullets one item from i up to the next newline. For "A\n\nB": i=0 finds
            // index 1, bullets [0,1), halves [2,3) and sets i to 3; the next search finds nothing,
            // so indexOf becomes 4, the last bullet covers [3,4) and the loop ends.
            while (i >= 0 && loopStatus) {
                indexOf = bulletedString.indexOf('\n', i);
                if (indexOf < 0) {
                    indexOf = bulletedString.length;
                    loopStatus = false;
                }
                // Bullet with a 10 px gap, the sokColorTextBlue color and a radius of 3 dp
                // converted to pixels for this display.
                bulletedString.setSpan(BulletSpan(10, ColorLoader.getColor(context, R.color.sokColorTextBlue), TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, this.context.resources.displayMetrics).toInt()), i, indexOf, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)

                if (loopStatus) {
                    // The character right after the found break is the second newline of the pair;
                    // sizing it at 0.5 makes the blank line between items half height.
                    bulletedString.setSpan(RelativeSizeSpan(0.5f), indexOf + 1, indexOf + 2, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                // Skips both newlines of the pair; since indexOf is never negative here, the loop
                // ends only through loopStatus.
                i = indexOf + 2
            }

            // Stores the untrimmed input, so the getter returns the text without the doubled
            // breaks.
            descriptionValue = value2
            description.text = bulletedString
        }
    var descriptionStringWithAdjustedLineSpacing: String?
        get() {
            return descriptionString;
        }
        set(value) {
            // Stores the raw value, including null.
            descriptionValue = value
            val array = value?.split("\n\n")// if valid, extract lines into array else array is null.
            val stringBuilder = SpannableStringBuilder()
            // Each piece that has a following piece gets one normal break and one half-size break;
            // the last piece gets none. For example "A\n\nB" splits to [A, B] and rebuilds as
            // "A\n\nB" with a half-height blank line.
            array?.forEachIndexed { int, index ->
                val hasNext = int.inc() < array.size
                stringBuilder.append(index + if (hasNext) "\n" else "")
                if (hasNext) stringBuilder.append("\n", RelativeSizeSpan(0.5f), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // For null the view is cleared with an empty builder.
            description.text = stringBuilder
        }

    companion object {
        /**
         * Does nothing for a null view; otherwise the style resource is applied as the TextView's
         * text appearance.
         */
        fun applyTextAppearance(view : TextView?, textAppearance: Int) {
            if(view != null) {
                view.setTextAppearance(textAppearance);
            }
        }

    }

    private fun bindViews() {
        // Inflates into this view itself, so the layout's children become children of this row and
        // the lookups below search them.
        LayoutInflater.from(context).inflate(R.layout.summary_list_item, this)
        // Id of the first required child view that could not be found.
        var missingId = 2131363605
        // Ids are checked in a fixed order, and missingId is updated before each lookup, so when a
        // lookup returns null the thrown message names that id. A child of the wrong type throws
        // ClassCastException at its cast instead.
        val container = ViewLookup.findChildViewById<View>(this, 2131363605) as ConstraintLayout?
        if (container != null) {
            missingId = 2131363606
            val descriptionView = ViewLookup.findChildViewById<View>(this, 2131363606) as TextView?
            if (descriptionView != null) {
                missingId = 2131363607
                val detailDescriptionView = ViewLookup.findChildViewById<View>(this, 2131363607) as TextView?
                if (detailDescriptionView != null) {
                    missingId = 2131363608
                    val priceView = ViewLookup.findChildViewById<View>(this, 2131363608) as TextView?
                    if (priceView != null) {
                        missingId = 2131363609
                        val priceLayout = ViewLookup.findChildViewById<View>(this, 2131363609) as ConstraintLayout?
                        if (priceLayout != null) {
                            missingId = 2131363610
                            val rightArrowView = ViewLookup.findChildViewById<View>(this, 2131363610) as ImageView?
                            if (rightArrowView != null) {
                                missingId = 2131363611
                                // These two ids are checked only for presence; their views are not
                                // kept.
                                if (ViewLookup.findChildViewById<View>(this, 2131363611) != null) {
                                    missingId = 2131363612
                                    if ((ViewLookup.findChildViewById<View>(this, 2131363612) as ConstraintLayout?) != null) {
                                        missingId = 2131363613
                                        val titleView = ViewLookup.findChildViewById<View>(this, 2131363613) as TextView?
                                        if (titleView != null) {
                                            missingId = 2131363614
                                            val urlArrowView = ViewLookup.findChildViewById<View>(this, 2131363614) as ImageView?
                                            if (urlArrowView != null) {
                                                // HotelReservationRepository, built with 0, is used
                                                // here as a holder for the found views.
                                                val views = HotelReservationRepository(0)
                                                views.container = container
                                                views.description = descriptionView
                                                views.detailDescription = detailDescriptionView
                                                views.price = priceView
                                                views.priceLayout = priceLayout
                                                views.rightArrowImage = rightArrowView
                                                views.urlArrow = urlArrowView
                                                this.binding = views
                                                // title comes straight from the local lookup; the
                                                // other public view fields are read back from
                                                // binding.
                                                title = titleView;
                                                price = binding.price;
                                                description = binding.description;
                                                detailDescription = binding.detailDescription;
                                                rightArrowImage = binding.rightArrowImage;
                                                urlLinkImage = binding.urlArrow;
                                                return
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the id into its resource name for the message, and throws
        // Resources.NotFoundException if these resources do not know the id.
        val resourceName = resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Each branch changes only the views it names, and any view it leaves alone keeps its state
     * from earlier calls. For example, after WEAK_LINK, REGULAR_PRICE still shows urlArrow, and
     * only SMALL_TITLE_WITH_SMALL_DETAIL changes detailDescription, making it visible. The result
     * therefore depends on the order of calls.
     */
    fun setMode(mode: DetailRowMode) {
        when(mode) {
            DetailRowMode.REGULAR_TEXT -> {
                title.visibility = View.GONE;
                applyTextAppearance(description, R.style.textBodyRegularMedium);
                binding.priceLayout.visibility = View.GONE;
            }
            DetailRowMode.REGULAR_PRICE -> {
                title.visibility = View.GONE;
                applyTextAppearance(description, R.style.textBodyRegularLarge);
                binding.priceLayout.visibility = View.VISIBLE;
                binding.price.visibility = View.VISIBLE;
                binding.rightArrowImage.visibility = View.GONE;
            }
            DetailRowMode.REGULAR_TEXT_SMALL_TITLE -> {
                title.visibility = View.VISIBLE;
                applyTextAppearance(title, R.style.sub_titleTextCondensedMedium);
                applyTextAppearance(description, R.style.textBodyRegularLarge);
                binding.priceLayout.visibility = View.GONE;
            }
            DetailRowMode.REGULAR_PRICE_SMALL_TITLE ->  {
                title.visibility = View.VISIBLE;
                applyTextAppearance(title, R.style.sub_titleTextCondensedMedium);
                applyTextAppearance(description, R.style.textBodyRegularLarge);
                binding.priceLayout.visibility = View.VISIBLE;
                binding.price.visibility = View.VISIBLE;
                binding.rightArrowImage.visibility = View.GONE;
            }
            DetailRowMode.BOLD_TEXT ->  {
                title.visibility = View.VISIBLE;
                applyTextAppearance(title, R.style.sub_titleTextCondensedMedium);
                applyTextAppearance(description, R.style.textBodyRegularMedium);
                binding.priceLayout.visibility = View.GONE;
            }
            DetailRowMode.BOLD_PRICE -> {
                title.visibility = View.VISIBLE;
                applyTextAppearance(title, R.style.sub_headerTextCondensedLight);
                applyTextAppearance(description, R.style.textBodyRegularMedium);
                binding.priceLayout.visibility = View.GONE;
            }
            DetailRowMode.WEAK_PRICE -> {
                title.visibility = View.VISIBLE;
                applyTextAppearance(title, R.style.sub_headerTextCondensedLight);
                applyTextAppearance(description, R.style.textBodyRegularMedium);
                binding.priceLayout.visibility = View.VISIBLE;
                // Shows the price area with only the right arrow; the price text itself is hidden.
                binding.price.visibility = View.GONE;
                binding.rightArrowImage.visibility = View.VISIBLE;
            }
            DetailRowMode.WEAK_LINK -> {
                title.visibility = View.VISIBLE;
                applyTextAppearance(title, R.style.sub_headerTextCondensedLight);
                applyTextAppearance(description, R.style.textBodyRegularMedium);
                binding.priceLayout.visibility = View.VISIBLE;
                binding.price.visibility = View.GONE;
                // Unlike WEAK_PRICE, this shows urlArrow and leaves the right arrow's visibility
                // as it was.
                binding.urlArrow.visibility = View.VISIBLE;
            }
            DetailRowMode.SMALL_TITLE_WITH_SMALL_DETAIL -> {
                title.visibility = View.VISIBLE;
                applyTextAppearance(title, R.style.sub_titleTextCondensedMedium);
                applyTextAppearance(description, R.style.textBodyRegularLarge);
                detailDescription.visibility = View.VISIBLE;
                binding.priceLayout.visibility = View.GONE;
            }

            else -> {

            }
        }
        // Runs for every mode, including values that reach the empty else branch.
        binding.container.requestLayout();
        binding.container.forceLayout();
    }

}
