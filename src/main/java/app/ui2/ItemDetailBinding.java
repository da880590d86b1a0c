/*
 * Stores the views of several different screens in one fixed set of 16 fields. Five constructors
 * each take 16 views and assign every field exactly once. Which view lands in which field depends
 * entirely on the constructor: signatureView gets a TextView, a SignaturePaintView or a
 * ConstraintLayout, and iconView an ImageView or a Button. Fields are typed View except where
 * every constructor passes a compatible type. rootLayout and contentLayout always receive a
 * ConstraintLayout, and titleView, subtitleView, detailView and actionButton always receive a
 * TextView or a Button, which extends TextView.
 */
package app.ui2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import fi.zalberen.sokoshotelsmobile.component.NavigationBarView;
import fi.zalberen.sokoshotelsmobile.component.PriceView;
import fi.zalberen.sokoshotelsmobile.fragment.passengerCard.SignaturePaintView;
import fi.zalberen.sokoshotelsmobile.utils.LockableScrollView;

public final class ItemDetailBinding {
    /**
     * Typed TextView so that it can take either the TextView or the Button the constructors pass.
     */
    public final TextView actionButton;
    public final View amountView;
    public final View cardLayout;
    public final ConstraintLayout contentLayout;
    public final View footerLayout;
    /**
     * A NavigationBarView in the second, third and fourth constructors; a TextView in the first
     * and a ConstraintLayout in the fifth.
     */
    public final View navigationBar;
    public final ConstraintLayout rootLayout;
    public final TextView titleView;
    public final View labelView;
    public final TextView subtitleView;
    public final TextView detailView;
    public final View valueView;

    /**
     * All three icon fields hold ImageViews only in the second and third constructors; the others
     * give them Buttons, TextViews or ConstraintLayouts.
     */
    public final View iconView;
    public final View iconTwo;
    public final View iconThree;

    /**
     * A SignaturePaintView only when the third constructor builds the binding.
     */
    public final View signatureView;

    /**
     * Unlike the other constructors, this one takes the root ConstraintLayout fifth; its only
     * ImageView goes to iconView and its Button to iconTwo.
     */
    public ItemDetailBinding(TextView textView, TextView textView2, TextView textView3, TextView textView4, ConstraintLayout constraintLayout, TextView textView5, ImageView imageView, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, TextView textView6, TextView textView7, ConstraintLayout constraintLayout4, TextView textView8, Button button, TextView textView9, TextView textView10) {
        this.titleView = textView;
        this.subtitleView = textView2;
        this.detailView = textView3;
        this.valueView = textView4;
        this.rootLayout = constraintLayout;
        this.labelView = textView5;
        this.iconView = imageView;
        this.contentLayout = constraintLayout2;
        this.footerLayout = constraintLayout3;
        this.amountView = textView6;
        this.actionButton = textView7;
        this.cardLayout = constraintLayout4;
        this.signatureView = textView8;
        this.iconTwo = button;
        this.iconThree = textView9;
        this.navigationBar = textView10;
    }

    /**
     * The three ImageViews go to iconView, iconTwo and iconThree in parameter order (3rd, 7th and
     * 13th), and the NavigationBarView comes last.
     */
    public ItemDetailBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ImageView imageView, TextView textView, TextView textView2, ConstraintLayout constraintLayout3, ImageView imageView2, TextView textView3, TextView textView4, TextView textView5, ConstraintLayout constraintLayout4, TextView textView6, ImageView imageView3, TextView textView7, TextView textView8, NavigationBarView navigationBarView) {
        this.rootLayout = constraintLayout;
        this.contentLayout = constraintLayout2;
        this.iconView = imageView;
        this.titleView = textView;
        this.subtitleView = textView2;
        this.footerLayout = constraintLayout3;
        this.iconTwo = imageView2;
        this.detailView = textView3;
        this.valueView = textView4;
        this.labelView = textView5;
        this.cardLayout = constraintLayout4;
        this.amountView = textView6;
        this.iconThree = imageView3;
        this.actionButton = textView7;
        this.signatureView = textView8;
        this.navigationBar = navigationBarView;
    }

    /**
     * labelView holds the LockableScrollView and amountView the PriceView here, so code that casts
     * these fields must know which constructor built the binding.
     */
    public ItemDetailBinding(ConstraintLayout constraintLayout, NavigationBarView navigationBarView, LockableScrollView lockableScrollView, TextView textView, TextView textView2, ImageView imageView, ImageView imageView2, PriceView priceView, Button button, ConstraintLayout constraintLayout2, SignaturePaintView signaturePaintView, TextView textView3, ImageView imageView3, TextView textView4, ConstraintLayout constraintLayout3, ConstraintLayout constraintLayout4) {
        this.rootLayout = constraintLayout;
        this.navigationBar = navigationBarView;
        this.labelView = lockableScrollView;
        this.titleView = textView;
        this.subtitleView = textView2;
        this.iconView = imageView;
        this.iconTwo = imageView2;
        this.amountView = priceView;
        this.actionButton = button;
        this.contentLayout = constraintLayout2;
        this.signatureView = signaturePaintView;
        this.detailView = textView3;
        this.iconThree = imageView3;
        this.valueView = textView4;
        this.footerLayout = constraintLayout3;
        this.cardLayout = constraintLayout4;
    }

    /**
     * In this constructor footerLayout receives a Button and cardLayout a TextView; the two
     * Buttons are the 6th parameter (footerLayout) and the 14th (iconView).
     */
    public ItemDetailBinding(ConstraintLayout constraintLayout, TextView textView, TextView textView2, TextView textView3, ConstraintLayout constraintLayout2, Button button, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9, NavigationBarView navigationBarView, Button button2, TextView textView10, TextView textView11) {
        this.rootLayout = constraintLayout;
        this.titleView = textView;
        this.subtitleView = textView2;
        this.detailView = textView3;
        this.contentLayout = constraintLayout2;
        this.footerLayout = button;
        this.valueView = textView4;
        this.labelView = textView5;
        this.amountView = textView6;
        this.actionButton = textView7;
        this.signatureView = textView8;
        this.cardLayout = textView9;
        this.navigationBar = navigationBarView;
        this.iconView = button2;
        this.iconTwo = textView10;
        this.iconThree = textView11;
    }

    /**
     * Mostly ConstraintLayouts: ten of them fill the four layout fields plus iconTwo, iconThree,
     * valueView, labelView, signatureView and navigationBar, while the three Buttons go to
     * iconView, amountView and actionButton.
     */
    public ItemDetailBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2,
                             ConstraintLayout constraintLayout3, ConstraintLayout constraintLayout4,
                             Button button, ConstraintLayout constraintLayout5, TextView textView, ConstraintLayout constraintLayout6, ConstraintLayout constraintLayout7, ConstraintLayout constraintLayout8, Button button2, TextView textView2, Button button3, ConstraintLayout constraintLayout9, ConstraintLayout constraintLayout10, TextView textView3) {
        this.rootLayout = constraintLayout;
        this.contentLayout = constraintLayout2;
        this.footerLayout = constraintLayout3;
        this.cardLayout = constraintLayout4;

        this.iconView = button;
        this.iconTwo = constraintLayout5;

        this.titleView = textView;
        this.iconThree = constraintLayout6;
        this.valueView = constraintLayout7;
        this.labelView = constraintLayout8;
        this.amountView = button2;
        this.subtitleView = textView2;
        this.actionButton = button3;
        this.signatureView = constraintLayout9;
        this.navigationBar = constraintLayout10;
        this.detailView = textView3;
    }
}
