/*
 * Holds typed references to the views of the check-in options screen, so callers can reach them
 * without looking them up again. inflate builds the view tree, finds each child by id and passes
 * 32 of them to the constructor by position, then sets eight non-final fields directly. The
 * constructor's parameter order differs both from the order of the fields and from the id names,
 * so the position of each findViewById call decides which field it fills. No lookup is checked for
 * null, so an id missing from the layout leaves its field null instead of failing at once.
 */
package app.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import fi.zalberen.sokoshotelsmobile.R;
import fi.zalberen.sokoshotelsmobile.component.CheckBoxView;
import fi.zalberen.sokoshotelsmobile.component.CheckInTimeOptionView;
import fi.zalberen.sokoshotelsmobile.component.CustomTextInputView;
import fi.zalberen.sokoshotelsmobile.component.NavigationBarView;
import fi.zalberen.sokoshotelsmobile.component.OkButtonView;
import fi.zalberen.sokoshotelsmobile.component.PaymentOptionView;
import fi.zalberen.sokoshotelsmobile.component.PriceView;

public final class CheckoutLayoutBinding {
    /**
     * Filled from receiptAddressCountrySpinner.
     */
    public final Spinner spinner;
    /**
     * Filled from receiptAddressCheckbox.
     */
    public final CheckBoxView checkBox;
    /**
     * The eleven checkInTime fields are not declared in order; each is filled from the id of the
     * same name, checkInTimeOne to checkInTimeEleven.
     */
    public final CheckInTimeOptionView checkInTimeEight;
    public final CheckInTimeOptionView checkInTimeEleven;
    public final CheckInTimeOptionView checkInTimeFive;
    public final CheckInTimeOptionView checkInTimeFour;
    public final CheckInTimeOptionView checkInTimeNine;
    public final CheckInTimeOptionView checkInTimeOne;
    public final CheckInTimeOptionView checkInTimeSeven;
    public final CheckInTimeOptionView checkInTimeSix;
    public final CheckInTimeOptionView checkInTimeTen;
    public final CheckInTimeOptionView checkInTimeThree;
    public final CheckInTimeOptionView checkInTimeTwo;
    /**
     * Filled from checkInOptionsContent.
     */
    public final ConstraintLayout contentLayout;
    /**
     * Filled from roomUpgradeButton.
     */
    public final OkButtonView okButton;
    /**
     * Filled from checkInOptionPayNowButton; paymentOptionOne holds checkInOptionLaterButton.
     */
    public final PaymentOptionView paymentOptionTwo;
    /**
     * Root of the inflated layout; inflate casts it, so the layout's root element must be a
     * ConstraintLayout.
     */
    public final ConstraintLayout rootLayout;
    /**
     * Filled from receiptAddressCheckboxTextContainer.
     */
    public final ConstraintLayout bottomLayout;
    /**
     * Filled from checkInOptionsTimeGrid.
     */
    public final GridLayout gridLayout;
    /**
     * Filled from checkInOptionsTimes.
     */
    public final ConstraintLayout optionsLayout;
    public final PriceView priceView;
    /**
     * Filled from checkInOptionsHeader.
     */
    public final ConstraintLayout headerLayout;
    /**
     * Filled from receiptAddressInputPostalcode; inputs One to Four are company name, street
     * address, postal code and city, in that order.
     */
    public final CustomTextInputView inputThree;
    public final NavigationBarView navigationBar;
    /**
     * Filled from checkInOptionsChevron.
     */
    public final ImageView imageView;
    public final CustomTextInputView inputOne;
    /**
     * Filled from receiptAddressInfoLinkText.
     */
    public final TextView messageView;
    /**
     * Filled from checkInOptionsFooter.
     */
    public final ConstraintLayout footerLayout;
    public final CustomTextInputView inputTwo;
    public final TextView subtitleView;
    public final TextView titleView;
    public final CustomTextInputView inputFour;
    public final PaymentOptionView paymentOptionOne;
    // Views of the check-in options screen the constructor does not take; inflate sets them.
    public ConstraintLayout guaranteeInfoContainer;
    /**
     * Like guaranteeInfoContainer, these stay null when the binding is built by calling the
     * constructor directly.
     */
    public TextView guaranteeInfoText;
    public LinearLayout paymentOptionsContainer;
    public TextView rateInfo;
    public TextView suppressedRateInfo;
    public TextView packagesHeader;
    public LinearLayout packagesContainer;
    public ConstraintLayout roomUpgradeContainer;

    /**
     * Returns the ConstraintLayout that was passed to the constructor first, which is the inflated
     * root when inflate built the binding.
     */
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /** Inflates layout/fragment_checkin_options.xml (CheckInOptionsFragment) and binds its views. */
    public static CheckoutLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the call returns the layout's own root rather than the
        // parent; the parent is still passed so the root gets its layout parameters.
        View root = inflater.inflate(R.layout.fragment_checkin_options, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) parent.addView(root);
        // Arguments map to constructor parameters by position only. findViewById takes its return
        // type from each parameter, so a view of the wrong class throws ClassCastException here.
        // Swapping two ids whose views have the same type still compiles and binds the wrong view
        // without any error.
        CheckoutLayoutBinding b = new CheckoutLayoutBinding((ConstraintLayout) root, root.findViewById(R.id.checkInOptionsTimeGrid),
            root.findViewById(R.id.checkInOptionsTitle), root.findViewById(R.id.checkInOptionsContent),
            root.findViewById(R.id.checkInOptionsNavigationBar), root.findViewById(R.id.checkInOptionLaterButton),
            root.findViewById(R.id.checkInOptionPayNowButton), root.findViewById(R.id.checkInOptionsHeader),
            root.findViewById(R.id.checkInOptionsSubtitle), root.findViewById(R.id.checkInOptionsPriceView),
            root.findViewById(R.id.roomUpgradeButton), root.findViewById(R.id.checkInOptionsFooter),
            root.findViewById(R.id.checkInTimeOne), root.findViewById(R.id.checkInTimeTwo), root.findViewById(R.id.checkInTimeThree),
            root.findViewById(R.id.checkInTimeFour), root.findViewById(R.id.checkInTimeFive), root.findViewById(R.id.checkInTimeSix),
            root.findViewById(R.id.checkInTimeSeven), root.findViewById(R.id.checkInTimeEight), root.findViewById(R.id.checkInTimeNine),
            root.findViewById(R.id.checkInTimeTen), root.findViewById(R.id.checkInTimeEleven), root.findViewById(R.id.checkInOptionsTimes),
            root.findViewById(R.id.receiptAddressCheckbox), root.findViewById(R.id.receiptAddressCheckboxTextContainer),
            root.findViewById(R.id.receiptAddressCountrySpinner), root.findViewById(R.id.checkInOptionsChevron),
            root.findViewById(R.id.receiptAddressInfoLinkText), root.findViewById(R.id.receiptAddressInputCompanyname),
            root.findViewById(R.id.receiptAddressInputStreetaddress), root.findViewById(R.id.receiptAddressInputPostalcode),
            root.findViewById(R.id.receiptAddressInputCity));
        // These lookups run after construction because the constructor has no parameters for them;
        // an id the layout lacks yields null, and nothing checks for it.
        b.guaranteeInfoContainer = root.findViewById(R.id.guaranteeInfoContainer);
        b.guaranteeInfoText = root.findViewById(R.id.guaranteeInfoText);
        b.paymentOptionsContainer = root.findViewById(R.id.paymentOptionsContainer);
        b.rateInfo = root.findViewById(R.id.rateInfo);
        b.suppressedRateInfo = root.findViewById(R.id.suppressedRateInfo);
        b.packagesHeader = root.findViewById(R.id.packagesHeader);
        b.packagesContainer = root.findViewById(R.id.packagesContainer);
        b.roomUpgradeContainer = root.findViewById(R.id.roomUpgradeContainer);
        return b;
    }

    /**
     * Takes the root first and then 32 views; callers must follow this parameter order, not the
     * field order. Each argument is stored as given, with no null or type check.
     */
    public CheckoutLayoutBinding(ConstraintLayout constraintLayout, GridLayout gridLayout2, TextView textView, ConstraintLayout constraintLayout2, NavigationBarView navigationBarView, PaymentOptionView paymentOptionView, PaymentOptionView paymentOptionView2, ConstraintLayout constraintLayout3, TextView textView2, PriceView priceView2, OkButtonView okButtonView, ConstraintLayout constraintLayout4, CheckInTimeOptionView checkInTimeOptionView, CheckInTimeOptionView checkInTimeOptionView2, CheckInTimeOptionView checkInTimeOptionView3, CheckInTimeOptionView checkInTimeOptionView4, CheckInTimeOptionView checkInTimeOptionView5, CheckInTimeOptionView checkInTimeOptionView6, CheckInTimeOptionView checkInTimeOptionView7, CheckInTimeOptionView checkInTimeOptionView8, CheckInTimeOptionView checkInTimeOptionView9, CheckInTimeOptionView checkInTimeOptionView10, CheckInTimeOptionView checkInTimeOptionView11, ConstraintLayout constraintLayout5, CheckBoxView checkBoxView, ConstraintLayout constraintLayout6, Spinner spinner2, ImageView imageView2, TextView textView3, CustomTextInputView customTextInputView, CustomTextInputView customTextInputView2, CustomTextInputView customTextInputView3, CustomTextInputView customTextInputView4) {
        this.rootLayout = constraintLayout;
        this.gridLayout = gridLayout2;
        this.titleView = textView;
        this.contentLayout = constraintLayout2;
        this.navigationBar = navigationBarView;
        this.paymentOptionOne = paymentOptionView;
        this.paymentOptionTwo = paymentOptionView2;
        this.headerLayout = constraintLayout3;
        this.subtitleView = textView2;
        this.priceView = priceView2;
        this.okButton = okButtonView;
        this.footerLayout = constraintLayout4;
        // Time options One to Eleven are consecutive parameters, 13th to 23rd counting the root.
        this.checkInTimeOne = checkInTimeOptionView;
        this.checkInTimeTwo = checkInTimeOptionView2;
        this.checkInTimeThree = checkInTimeOptionView3;
        this.checkInTimeFour = checkInTimeOptionView4;
        this.checkInTimeFive = checkInTimeOptionView5;
        this.checkInTimeSix = checkInTimeOptionView6;
        this.checkInTimeSeven = checkInTimeOptionView7;
        this.checkInTimeEight = checkInTimeOptionView8;
        this.checkInTimeNine = checkInTimeOptionView9;
        this.checkInTimeTen = checkInTimeOptionView10;
        this.checkInTimeEleven = checkInTimeOptionView11;
        // optionsLayout and bottomLayout are both ConstraintLayout parameters (24th and 26th
        // counting the root), so passing them the wrong way round still compiles.
        this.optionsLayout = constraintLayout5;
        this.checkBox = checkBoxView;
        this.bottomLayout = constraintLayout6;
        this.spinner = spinner2;
        this.imageView = imageView2;
        this.messageView = textView3;
        // inputOne to inputFour are the last four parameters and keep their order: company name,
        // street address, postal code and city when inflate builds the binding.
        this.inputOne = customTextInputView;
        this.inputTwo = customTextInputView2;
        this.inputThree = customTextInputView3;
        this.inputFour = customTextInputView4;
    }
}
