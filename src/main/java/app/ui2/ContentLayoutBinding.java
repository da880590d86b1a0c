/*
 * Holds the views of three different layouts in one set of fields, with one constructor per
 * layout. The fields are typed View or ViewGroup so that each constructor can store its own
 * concrete classes. This compiles only because NavigationBarView, CustomTextInputView,
 * CheckBoxView, NavigationBarWhiteView, DownloadableImageView and WebView are all ViewGroup
 * subclasses. A field's name therefore tells little about what it holds: imageView is a
 * DownloadableImageView in the first and third constructors but a CustomTextInputView in the
 * second.
 */
package app.ui2;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import fi.zalberen.sokoshotelsmobile.component.CheckBoxView;
import fi.zalberen.sokoshotelsmobile.component.CustomTextInputView;
import fi.zalberen.sokoshotelsmobile.component.DownloadableImageView;
import fi.zalberen.sokoshotelsmobile.component.ListSeparatorView;
import fi.zalberen.sokoshotelsmobile.component.NavigationBarView;
import fi.zalberen.sokoshotelsmobile.component.NavigationBarWhiteView;
import fi.zalberen.sokoshotelsmobile.component.PriceView;
import fi.zalberen.sokoshotelsmobile.component.TopGradientBarView;

public final class ContentLayoutBinding {
    /**
     * Narrowing any field's type breaks at least one constructor; for example, contentView
     * receives a ConstraintLayout, a NavigationBarView or a WebView.
     */
    public final ViewGroup contentView;
    public final ViewGroup gridContainer;
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout headerLayout;
    public final TextView titleView;
    public final ViewGroup imageView;
    public final ViewGroup scrollView;
    public final ViewGroup listView;
    /**
     * textOne, separatorView and priceView are plain View because, across the constructors, they
     * receive TextView, CustomTextInputView, ListSeparatorView, PriceView and TopGradientBarView.
     */
    public final View textOne;
    public final View separatorView;
    public final View priceView;

    /**
     * Takes only ConstraintLayouts, TextViews and one DownloadableImageView; textOne and
     * separatorView are both TextViews, as are listView and scrollView both ConstraintLayouts, so
     * swapping either pair still compiles.
     */
    public ContentLayoutBinding(ConstraintLayout rootLayout, ConstraintLayout headerLayout, TextView titleView, ConstraintLayout contentView, DownloadableImageView imageView, ConstraintLayout gridContainer, TextView textOne, TextView separatorView, ConstraintLayout listView, ConstraintLayout scrollView, TextView priceView) {
        this.rootLayout = rootLayout;
        this.headerLayout = headerLayout;
        this.titleView = titleView;
        this.contentView = contentView;
        this.imageView = imageView;
        this.gridContainer = gridContainer;
        this.textOne = textOne;
        this.separatorView = separatorView;
        this.listView = listView;
        this.scrollView = scrollView;
        this.priceView = priceView;
    }

    /**
     * Here scrollView holds a ScrollView, and imageView, gridContainer and textOne hold
     * CustomTextInputViews, assigned in parameter order.
     */
    public ContentLayoutBinding(ConstraintLayout rootLayout,
                                NavigationBarView contentView,
                                CustomTextInputView imageView,
                                CustomTextInputView gridContainer,
                                CheckBoxView listView,
                                ConstraintLayout headerLayout,
                                TextView titleView,
                                CustomTextInputView textOne,
                                ListSeparatorView separatorView,
                                ScrollView scrollView,
                                PriceView priceView) {
        this.rootLayout = rootLayout;
        this.contentView = contentView;
        this.imageView = imageView;
        this.gridContainer = gridContainer;
        this.listView = listView;
        this.headerLayout = headerLayout;
        this.titleView = titleView;
        this.textOne = textOne;
        this.separatorView = separatorView;
        this.scrollView = scrollView;
        this.priceView = priceView;
    }

    /**
     * Here contentView is the WebView and scrollView a NestedScrollView; textOne and separatorView
     * are the TextViews in 9th and 11th place, and the TopGradientBarView between them is stored
     * as priceView.
     */
    public ContentLayoutBinding(ConstraintLayout rootLayout, WebView contentView,
                                DownloadableImageView imageView,
                                NavigationBarWhiteView gridContainer,
                                LinearLayout listView,
                                ConstraintLayout headerLayout,
                                TextView titleView,
                                NestedScrollView scrollView,
                                TextView textOne,
                                TopGradientBarView priceView,
                                TextView separatorView) {
        this.rootLayout = rootLayout;
        this.contentView = contentView;
        this.imageView = imageView;
        this.gridContainer = gridContainer;
        this.listView = listView;
        this.headerLayout = headerLayout;
        this.titleView = titleView;
        this.scrollView = scrollView;
        this.textOne = textOne;
        this.priceView = priceView;
        this.separatorView = separatorView;
    }
}
