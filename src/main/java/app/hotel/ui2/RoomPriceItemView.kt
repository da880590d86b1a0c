/*
 * Shows one room price option as a card whose lower section expands and collapses, with a select
 * button. Init inflates the layout into this LinearLayout, resolves each child by id into a
 * binding, and exposes the views plus string properties whose setters push text into them and show
 * or hide the optional sections. Tapping the header calls setExpanded, which fades the expandable
 * section and rotates the arrow. Checkable reports the expanded flag, and the drawable state adds
 * state_checked while expanded. A one-shot layout listener records the expandable section's height
 * before hiding it.
 */
package app.hotel.ui2

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BulletSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Button
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.animation.doOnEnd
import androidx.core.content.ContextCompat as ColorLoader
import androidx.core.content.ContextCompat as ContextDrawables
import app.connectivity.HotelUtils
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotels.interaction.model.V1CurrencyEstimate
import androidx.viewbinding.ViewBindings as ChildViews
import fi.zalberen.sokoshotelsmobile.databinding.RoomPriceItemBinding as ItemDetailBinding

/**
 * Built only from a Context, so the styled attributes read in init come from the context's theme.
 */
class RoomPriceItemView(context: Context) : LinearLayout(context), Checkable {
  var configuration: Int = 0
  private var type: String = ""

  var onSelected: ((RoomPriceItemView) -> Unit)? = null

  lateinit var title: TextView
  lateinit var price: TextView
  lateinit var aboutPrice: TextView
  lateinit var priceIncludes: TextView
  lateinit var cancellationTerms: TextView
  lateinit var paymentTitle: TextView
  lateinit var paymentTerms: TextView
  lateinit var expandImage: ImageView
  lateinit var selectButton: Button
  lateinit var selectButtonSubtitle: TextView
  lateinit var priceIncludesContainer: ConstraintLayout

  private lateinit var binding: ItemDetailBinding

  /**
   * Checkable consumers see an expanded item as checked.
   */
  override fun isChecked() = expanded

  override fun setChecked(checked: Boolean) {

  }

  /**
   * Flips the flag directly, with no animation and no change to the expandable view's visibility;
   * setExpanded is the animated path.
   */
  override fun toggle() {
    expanded = !expanded
  }

  private val checkedState: IntArray = intArrayOf(android.R.attr.state_checked)

  override fun onCreateDrawableState(extraSpace: Int): IntArray {
    // One extra slot is reserved so mergeDrawableStates has room to add state_checked; without it
    // the merge can run out of space. The state only changes when the drawable state is rebuilt.
    val drawableState = super.onCreateDrawableState(extraSpace + 1)
    if (expanded) {
      View.mergeDrawableStates(drawableState, checkedState)
    }
    return drawableState
  }

  private var expandedIcon: Drawable? = null
  private var collapsedIcon: Drawable? = null
  /**
   * Drives isChecked, the drawable state, and whether doOnEnd and the first-layout listener hide
   * the expandable view.
   */
  private var expanded: Boolean = false

  /**
   * Fades the expandable part over 300 ms, hiding it once faded out, and rotates the arrow over
   * 400 ms. The arrow turns from 0 to 180 degrees on expand and from 180 back to 0 on collapse.
   */
  fun setExpanded(value: Boolean) {
    // Set before the animators start so the doOnEnd check reads the latest request. If an expand
    // follows a collapse within 300 ms, the collapse ends with expanded true and the view stays
    // shown.
    expanded = value
    if (value) {
      // Must be visible before the fade-in starts or the alpha changes could not be seen.
      binding.roomPriceItemExpandableView.visibility = View.VISIBLE
      ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 300
        addUpdateListener {
          binding.roomPriceItemExpandableView.alpha = it.animatedValue as Float
        }
        interpolator = AccelerateDecelerateInterpolator()
        start()
      }
    } else {
      // Stays visible while fading out; it is only removed in doOnEnd.
      binding.roomPriceItemExpandableView.visibility = View.VISIBLE
      ValueAnimator.ofFloat(1f, 0f).apply {
        duration = 300
        addUpdateListener {
          binding.roomPriceItemExpandableView.alpha = it.animatedValue as Float
        }
        interpolator = AccelerateDecelerateInterpolator()
        // Hidden once faded out, unless expanded again meanwhile.
        doOnEnd { if (!expanded) binding.roomPriceItemExpandableView.visibility = View.GONE }
        start()
      }
    }
    // Runs alongside the fade and finishes 100 ms after it (400 ms against 300 ms).
    ValueAnimator.ofFloat(
      if (value) 0f else 180f,
      if (value) 180f else 0f
    ).apply {
      duration = 400
      addUpdateListener {
        expandImage.rotation = it.animatedValue as Float
        aboutPrice.requestLayout()
      }
      start()
    }
  }

  /**
   * Each text setter writes into a lateinit view, so it must not run before init has assigned the
   * views; init assigns the views first and only then sets these properties.
   */
  var titleString: String? = null
    set(value) {
      field = value
      title.text = field
    }
  var priceString: String? = null
    set(value) {
      field = value
      price.text = field
    }
  var aboutPriceString: String? = null
    set(value) {
      field = value
      aboutPrice.text = field
    }
  /**
   * Visibility follows the text actually displayed: null and "" both hide the container, title and
   * body. Measuring with UNSPECIFIED specs makes each view's measured size current right away
   * instead of waiting for the next layout pass.
   */
  var priceIncludesString: String? = ""
    set(value) {
      field = value
      priceIncludes.text = value ?: ""
      listOf(
        binding.roomPriceItemPriceIncludesContainer,
        binding.roomPriceItemPriceIncludesTitle,
        binding.roomPriceItemPriceIncludes
      ).forEach {
        it.visibility = if (priceIncludes.text.isNotEmpty()) View.VISIBLE else View.GONE
        it.requestLayout()
        it.measure(
          View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
          View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
      }
    }

  /**
   * Same rule as priceIncludesString. setCancellationTermsBulletString also goes through this
   * setter before it replaces the text with a spanned version.
   */
  var cancellationTermsString: String? = ""
    set(value) {
      field = value
      cancellationTerms.text = value ?: ""
      listOf(
        binding.roomPriceItemCancellationTermsContainer,
        binding.roomPriceItemCancellationTermsTitle,
        binding.roomPriceItemCancellationTerms
      ).forEach {
        it.visibility = if (cancellationTerms.text.isNotEmpty()) View.VISIBLE else View.GONE
        it.requestLayout()
        it.measure(
          View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
          View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
      }
    }

  var advancePaymentRequired = false

  /**
   * Written once by the first-layout listener in init with the expandable section's height, taken
   * while that section is still visible. It stays 0 until that layout happens.
   */
  var originalHeight = 0 // Original height of the view
  /**
   * Unlike the two setters above, this one passes null straight to the view and never changes
   * visibility.
   */
  var paymentTermsString: String? = null
    set(value) {
      field = value
      paymentTerms.text = value
      paymentTerms.requestLayout()
    }

  var paymentTitleString: String? = null
    set(value) {
      field = value
      paymentTitle.text = value
      paymentTitle.requestLayout()
    }

  /**
   * Requests layout of the whole item, not just the subtitle.
   */
  var selectButtonSubtitleString: String? = null
    set(value) {
      field = value
      selectButtonSubtitle.text = value
      requestLayout()
    }

  init {
    // The inflated children are attached to this view, which lets findChildViewById find them by
    // id below.
    LayoutInflater.from(context).inflate(R.layout.room_price_item_view, this)

    // Every view of the layout must be present; the first missing one fails the binding
    requireChildView(R.id.divider)
    val aboutPriceView = requireChildView(R.id.roomPriceItemAboutPrice) as TextView
    requireChildView(R.id.roomPriceItemAdvancePaymentContainer) as ConstraintLayout
    val advancePaymentTermsView = requireChildView(R.id.roomPriceItemAdvancePaymentTerms) as TextView
    val advancePaymentTitleView = requireChildView(R.id.roomPriceItemAdvancePaymentTitle) as TextView
    val cancellationTermsView = requireChildView(R.id.roomPriceItemCancellationTerms) as TextView
    val cancellationTermsContainerView =
      requireChildView(R.id.roomPriceItemCancellationTermsContainer) as ConstraintLayout
    val cancellationTermsTitleView = requireChildView(R.id.roomPriceItemCancellationTermsTitle) as TextView
    val expandImageView = requireChildView(R.id.roomPriceItemExpandImage) as ImageView
    val expandableView = requireChildView(R.id.roomPriceItemExpandableView) as ConstraintLayout
    val headerView = requireChildView(R.id.roomPriceItemHeader) as ConstraintLayout
    val priceView = requireChildView(R.id.roomPriceItemPrice) as TextView
    val priceIncludesView = requireChildView(R.id.roomPriceItemPriceIncludes) as TextView
    val priceIncludesContainerView =
      requireChildView(R.id.roomPriceItemPriceIncludesContainer) as ConstraintLayout
    val priceIncludesTitleView = requireChildView(R.id.roomPriceItemPriceIncludesTitle) as TextView
    val selectButtonView = requireChildView(R.id.roomPriceItemSelectButton) as Button
    val selectButtonSubtitleView = requireChildView(R.id.roomPriceItemSelectButtonSubtitle) as TextView
    val titleView = requireChildView(R.id.roomPriceItemTitle) as TextView

    // The binding is built directly from the resolved views, so the argument order must match its
    // constructor. The divider and the advance payment container are only checked and are not
    // passed.
    binding = ItemDetailBinding(
      aboutPriceView,
      advancePaymentTermsView,
      advancePaymentTitleView,
      cancellationTermsView,
      cancellationTermsContainerView,
      cancellationTermsTitleView,
      expandImageView,
      expandableView,
      headerView,
      priceView,
      priceIncludesView,
      priceIncludesContainerView,
      priceIncludesTitleView,
      selectButtonView,
      selectButtonSubtitleView,
      titleView
    )

    // Background ripple; it can react to state_checked through onCreateDrawableState.
    background = context?.let { ContextDrawables.getDrawable(it, R.drawable.ripple_selectable) }
    title = binding.roomPriceItemTitle
    price = binding.roomPriceItemPrice
    aboutPrice = binding.roomPriceItemAboutPrice
    priceIncludesContainer = binding.roomPriceItemPriceIncludesContainer
    priceIncludes = binding.roomPriceItemPriceIncludes
    cancellationTerms = binding.roomPriceItemCancellationTerms
    paymentTitle = binding.roomPriceItemAdvancePaymentTitle
    paymentTerms = binding.roomPriceItemAdvancePaymentTerms
    expandImage = binding.roomPriceItemExpandImage
    selectButton = binding.roomPriceItemSelectButton
    selectButtonSubtitle = binding.roomPriceItemSelectButtonSubtitle

    context?.let { ContextDrawables.getDrawable(it, R.drawable.icon_expand_less) }
      ?.let { expandedIcon = it }
    context?.let { ContextDrawables.getDrawable(it, R.drawable.icon_expand_more) }
      ?.let { collapsedIcon = it }

    // Forced visible so the first layout gives the section a real height for originalHeight; the
    // listener below then hides it if needed.
    binding.roomPriceItemExpandableView.visibility = View.VISIBLE

    // With no AttributeSet and no default style, values can only come from the theme. Where the
    // theme sets nothing, getString yields null and getBoolean yields false.
    val attributeSource = context.obtainStyledAttributes(
      null,
      R.styleable.ItemDetail,
      0,
      0
    )
    titleString = attributeSource.getString(R.styleable.ItemDetail_itemDetailTitle)
    priceString = attributeSource.getString(R.styleable.ItemDetail_itemDetailPrice)
    aboutPriceString = attributeSource.getString(R.styleable.ItemDetail_itemDetailAboutPrice)
    // Hidden from the start; only setAboutPrice with a non-null estimate shows it.
    aboutPrice.visibility = View.GONE
    priceIncludesString = attributeSource.getString(R.styleable.ItemDetail_itemDetailPriceIncludes)
    cancellationTermsString = attributeSource.getString(R.styleable.ItemDetail_itemDetailCancellationTerms)
    // Assigned directly without animation; the first-layout listener applies the matching
    // visibility.
    expanded = attributeSource.getBoolean(R.styleable.ItemDetail_itemDetailIsExpanded, false)
    selectButton.setOnClickListener {
      // Passes this item, so one callback can tell many items apart.
      onSelected?.invoke(
        this
      )
    }
    binding.roomPriceItemHeader.setOnClickListener { setExpanded(!expanded) }
    // Recycled after the last read; the TypedArray must not be used after this call.
    attributeSource.recycle()
    binding.roomPriceItemExpandableView.requestLayout()
    binding.roomPriceItemExpandableView.apply {
      viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
          // Removes itself on the first call, so the height is captured once and later layouts do
          // not hide the section again.
          viewTreeObserver.removeOnGlobalLayoutListener(this)
          originalHeight = height
          visibility = if (expanded) View.VISIBLE else View.GONE
        }
      })
    }
  }

  fun setType(type: String) {
    // Only stored here.
    this.type = type
  }

  /**
   * Returns the plain string stored by the bullet setter, without its spans.
   */
  fun getCancellationTermsBulletString() = cancellationTermsString

  /**
   * Trims the text, then doubles each line break so that items are separated by a blank line. Each
   * item gets a bullet, and each blank line gets a half-size span. For "A\nB", the text becomes
   * "A\n\nB". The first pass bullets [0,1), shrinks [2,3) and moves on to 3. The second pass finds
   * no break and bullets [3,4).
   */
  fun setCancellationTermsBulletString(value: String?) {
    val text = value ?: ""
    val text2 = SpannableString(
      text.toString()
        .trim()
        .replace("\n", "\n\n")
    )
    // Skips both newlines to reach the start of the next item.
    val length = 2 // length of "\n\n"
    var nextStart = 0
    var terminate = false
    while (nextStart >= 0 && !terminate) {
      var end = text2.indexOf('\n', nextStart)
      if (end < 0) {
        end = text2.length
        terminate = true
      }
      text2.setSpan(
        BulletSpan(
          10,
          ColorLoader.getColor(context, R.color.textColorPrimary),
          8
        ),
        nextStart,
        end,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
      )
      // The last item has no following break to shrink.
      if (!terminate) {
        text2.setSpan(RelativeSizeSpan(0.5F), end + 1, end + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
      }
      nextStart = end + length
    }
    // Order matters: the property setter sets plain text and visibility first, so empty trimmed
    // text hides the section. The next line then replaces the text with the spanned version; in
    // reverse order the plain string would overwrite the spans.
    cancellationTermsString = text2.toString()
    cancellationTerms.text = text2
  }

  fun setAboutPrice(estimate: V1CurrencyEstimate?) {
    // Cleared first so no earlier estimate remains on screen.
    aboutPrice.text = ""
    // A non-null estimate is handed to HotelUtils.showCurrencyEstimate together with the view, and
    // the view is shown. A null estimate hides the view.
    aboutPrice.visibility = estimate?.let {
      HotelUtils.showCurrencyEstimate(it, aboutPrice, 0, 14)
      View.VISIBLE
    } ?: View.GONE
  }

  /**
   * Throws NullPointerException with the resource name; a view of the wrong type fails instead at
   * the cast in init.
   */
  private fun requireChildView(id: Int): View =
    ChildViews.findChildViewById<View>(this, id)
      ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
}
