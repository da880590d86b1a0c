/*
 * Holds 38 typed view references for one large screen, set once by a single constructor with 39
 * parameters. The fields are grouped by view type, but the constructor takes the views in its own
 * order, so an argument's position alone decides which field it fills. Many parameters share a
 * type: nine ConstraintLayouts besides the root, eleven TextViews and four Buttons. Swapping two
 * of the same type therefore compiles and binds the wrong view without error. No argument is
 * checked for null.
 */
package app.ui2;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;

import fi.zalberen.sokoshotelsmobile.component.DownloadableImageView;
import fi.zalberen.sokoshotelsmobile.component.NavigationBarWhiteView;
import fi.zalberen.sokoshotelsmobile.component.TopGradientBarView;

public final class MainLayoutBinding {

    /**
     * bottomBar, layoutSeven and listLayout are the three LinearLayout fields; their parameters
     * are the 2nd, 32nd and 11th.
     */
    public final LinearLayout bottomBar;
    public final LinearLayout layoutSeven;

    public final LinearLayout listLayout;

    /**
     * animationView is the 4th parameter; animationTwo and animationThree are the 38th and 39th,
     * the last two.
     */
    public final LottieAnimationView animationView;
    public final LottieAnimationView animationTwo;
    public final LottieAnimationView animationThree;

    /**
     * titleView is the 10th parameter and labelView the 17th; textOne to textNine are the 19th to
     * 22nd, 27th and 28th, 30th and 31st, and 35th.
     */
    public final TextView titleView;
    public final TextView labelView;
    public final TextView textOne;
    public final TextView textTwo;
    public final TextView textThree;
    public final TextView textFour;
    public final TextView textFive;
    public final TextView textSix;
    public final TextView textSeven;
    public final TextView textEight;
    public final TextView textNine;

    /**
     * imageBanner is the 23rd parameter and imageBannerTwo the 37th; both are
     * DownloadableImageViews, so only their position keeps them apart.
     */
    public final DownloadableImageView imageBanner;
    public final DownloadableImageView imageBannerTwo;

    public final NestedScrollView scrollView;

    /**
     * containerOne to containerSeven are parameters 12, 13, 15, 18, 24, 26 and 33, mixed in with
     * other views; contentLayout (3rd) and cardLayout (6th) are the other two ConstraintLayouts.
     */
    public final ConstraintLayout containerOne;
    public final ConstraintLayout containerTwo;
    public final ConstraintLayout containerThree;
    public final ConstraintLayout containerFour;
    public final ConstraintLayout containerFive;
    public final ConstraintLayout containerSix;
    public final ConstraintLayout containerSeven;
    public final ConstraintLayout contentLayout;
    public final ConstraintLayout cardLayout;

    /**
     * buttonOne is the 5th parameter and buttonTwo to buttonFour the 7th to 9th, with cardLayout
     * between them.
     */
    public final Button buttonOne;
    public final Button buttonTwo;
    public final Button buttonThree;
    public final Button buttonFour;

    /**
     * iconView is the 16th parameter, imageTwo the 25th and iconThree the 34th.
     */
    public final ImageView iconView;
    public final ImageView imageTwo;
    public final ImageView iconThree;

    /**
     * gradientBar (36th) and navigationBar (14th) are the only fields of their types, so the
     * compiler catches either one in the wrong place.
     */
    public final TopGradientBarView gradientBar;
    public final NavigationBarWhiteView navigationBar;

    /**
     * The root comes first; each of the other parameters is stored once, in the field of the same
     * name.
     */
    public MainLayoutBinding(ConstraintLayout rootLayout,
                             LinearLayout bottomBar,
                             ConstraintLayout contentLayout,
                             LottieAnimationView animationView,
                             Button buttonOne,
                             ConstraintLayout cardLayout,
                             Button buttonTwo,
                             Button buttonThree,
                             Button buttonFour,
                             TextView titleView,
                             LinearLayout listLayout,
                             ConstraintLayout containerOne,
                             ConstraintLayout containerTwo,
                             NavigationBarWhiteView navigationBar,
                             ConstraintLayout containerThree,
                             ImageView iconView,
                             TextView labelView,
                             ConstraintLayout containerFour,
                             TextView textOne,
                             TextView textTwo,
                             TextView textThree,
                             TextView textFour,
                             DownloadableImageView imageBanner,
                             ConstraintLayout containerFive,
                             ImageView imageTwo,
                             ConstraintLayout containerSix,
                             TextView textFive,
                             TextView textSix,
                             NestedScrollView scrollView,
                             TextView textSeven,
                             TextView textEight,
                             LinearLayout layoutSeven,
                             ConstraintLayout containerSeven,
                             ImageView iconThree,
                             TextView textNine,
                             TopGradientBarView gradientBar,
                             DownloadableImageView imageBannerTwo,
                             LottieAnimationView animationTwo,
                             LottieAnimationView animationThree) {
        this.bottomBar = bottomBar;
        this.contentLayout = contentLayout;
        this.animationView = animationView;
        this.buttonOne = buttonOne;
        this.cardLayout = cardLayout;
        this.buttonTwo = buttonTwo;
        this.buttonThree = buttonThree;
        this.buttonFour = buttonFour;
        this.titleView = titleView;
        this.listLayout = listLayout;
        this.containerOne = containerOne;
        this.containerTwo = containerTwo;
        this.navigationBar = navigationBar;
        this.containerThree = containerThree;
        this.iconView = iconView;
        this.labelView = labelView;
        this.containerFour = containerFour;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.imageBanner = imageBanner;
        this.containerFive = containerFive;
        this.imageTwo = imageTwo;
        this.containerSix = containerSix;
        this.textFive = textFive;
        this.textSix = textSix;
        this.scrollView = scrollView;
        this.textSeven = textSeven;
        this.textEight = textEight;
        this.layoutSeven = layoutSeven;
        this.containerSeven = containerSeven;
        this.iconThree = iconThree;
        this.textNine = textNine;
        this.gradientBar = gradientBar;
        this.imageBannerTwo = imageBannerTwo;
        this.animationTwo = animationTwo;
        this.animationThree = animationThree;
    }
}
