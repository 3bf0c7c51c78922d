/*
 * Gives typed access to a book home-page layout over a ConstraintLayout root. The exposed views
 * are the cover, title, author, age-class image, description with its view-all text, score,
 * reviews, read count, serial status, a flow layout and three mask views. bind walks seventeen
 * child IDs in a fixed order, keeps fifteen of them, and throws a NullPointerException naming the
 * first one not found. The content and home_page_desc_ctl containers are required but checked only
 * for presence. The single CustomShapeBlurView found under mask2 is stored in two fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.framework.common.ui.reader_group.widgets.blurview.CustomShapeBlurView;

import net.lorrefen.foxnovel.R;
import net.lorrefen.foxnovel.widgets.LineLimitFlowLayout;



public final class ReaderHomePageLayoutBinding implements ViewBinding {
    public final ImageView ageClassImage;
    public final TextView authorText;
    public final AppCompatImageView bookCoverImage;
    public final TextView bookTitleText;
    public final TextView bottomTipsText;
    public final TextView descText;
    public final TextView descViewAll;
    /**
     * Holds the same CustomShapeBlurView instance as maskBlurView, since the constructor assigns
     * one argument to both; changes made through either field affect the same view.
     */
    public final CustomShapeBlurView mask2View;
    /** The blurred backdrop behind the cover (the reader home page names it so). */
    public final CustomShapeBlurView maskBlurView;
    /**
     * Typed as a plain View, so the view under mask3 may be of any class and bind applies no cast
     * to it.
     */
    public final View mask3View;
    public final AppCompatImageView maskImage;
    public final LineLimitFlowLayout readerBookFlow;
    public final TextView readNumText;
    public final TextView reviewsText;
    public final TextView scoreText;
    public final TextView serialStatusText;
    public final ConstraintLayout rootView;

    /**
     * Takes sixteen arguments in bind's lookup order, root first. The thirteenth, a
     * CustomShapeBlurView, fills both mask2View and maskBlurView, which is why the second field
     * has no separate parameter.
     */
    public ReaderHomePageLayoutBinding(ConstraintLayout constraintLayout, TextView textView, TextView textView2, ImageView imageView, TextView textView3, AppCompatImageView appCompatImageView, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, AppCompatImageView appCompatImageView2, CustomShapeBlurView customShapeBlurView, View view, LineLimitFlowLayout lineLimitFlowLayout, TextView textView9) {
        this.rootView = constraintLayout;
        // The two description views come first in the parameter list because book_detail_desc and
        // its view-all text are the first IDs bind looks up.
        this.descText = textView;
        this.descViewAll = textView2;
        this.ageClassImage = imageView;
        this.authorText = textView3;
        this.bookCoverImage = appCompatImageView;
        this.bookTitleText = textView4;
        this.bottomTipsText = textView5;
        this.readNumText = textView6;
        this.reviewsText = textView7;
        this.scoreText = textView8;
        this.maskImage = appCompatImageView2;
        this.mask2View = customShapeBlurView;
        this.maskBlurView = customShapeBlurView;
        this.mask3View = view;
        this.readerBookFlow = lineLimitFlowLayout;
        this.serialStatusText = textView9;
    }

    @NonNull
    public static ReaderHomePageLayoutBinding bind(@NonNull View view) {
        // i is set to each ID just before its lookup, so at the throw it names the lookup that
        // returned null.
        int i = R.id.book_detail_desc;
        final TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.book_detail_desc);
        if (textView != null) {
            i = R.id.book_detail_desc_view_all;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.book_detail_desc_view_all);
            if (textView2 != null) {
                i = R.id.content;
                // The content container must be present but is not stored; home_page_desc_ctl
                // below is handled the same way.
                if (((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.content)) != null) {
                    // The root cast comes after the first three checks, so a wrong root type
                    // throws ClassCastException only when book_detail_desc, its view-all text and
                    // content all exist.
                    ConstraintLayout constraintLayout = (ConstraintLayout) view;
                    i = R.id.home_page_age_class;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.home_page_age_class);
                    if (imageView != null) {
                        i = R.id.home_page_author;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.home_page_author);
                        if (textView3 != null) {
                            i = R.id.home_page_book_cover;
                            final AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.home_page_book_cover);
                            if (appCompatImageView != null) {
                                i = R.id.home_page_book_title;
                                TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.home_page_book_title);
                                if (textView4 != null) {
                                    i = R.id.home_page_bottom_tips;
                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.home_page_bottom_tips);
                                    if (textView5 != null) {
                                        i = R.id.home_page_desc_ctl;
                                        // Presence-only check, like content above; a missing
                                        // description container stops binding before the read
                                        // count is looked up.
                                        if (((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.home_page_desc_ctl)) != null) {
                                            i = R.id.home_page_read_num;
                                            TextView textView6 = (TextView) ViewBindings.findChildViewById(view, R.id.home_page_read_num);
                                            if (textView6 != null) {
                                                i = R.id.home_page_reviews;
                                                TextView textView7 = (TextView) ViewBindings.findChildViewById(view, R.id.home_page_reviews);
                                                if (textView7 != null) {
                                                    i = R.id.home_page_score;
                                                    TextView textView8 = (TextView) ViewBindings.findChildViewById(view, R.id.home_page_score);
                                                    if (textView8 != null) {
                                                        i = R.id.mask;
                                                        final AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.mask);
                                                        if (appCompatImageView2 != null) {
                                                            i = R.id.mask2;
                                                            final CustomShapeBlurView customShapeBlurView = (CustomShapeBlurView) ViewBindings.findChildViewById(view, R.id.mask2);
                                                            if (customShapeBlurView != null) {
                                                                i = R.id.mask3;
                                                                // No cast here: any View class under mask3 is
                                                                // accepted.
                                                                final View findViewById = ViewBindings.findChildViewById(view, R.id.mask3);
                                                                if (findViewById != null) {
                                                                    i = R.id.reader_book_fl;
                                                                    LineLimitFlowLayout lineLimitFlowLayout = (LineLimitFlowLayout) ViewBindings.findChildViewById(view, R.id.reader_book_fl);
                                                                    if (lineLimitFlowLayout != null) {
                                                                        i = R.id.tv_serial_status;
                                                                        TextView textView9 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_serial_status);
                                                                        if (textView9 != null) {
                                                                            // Reached only when all seventeen lookups returned
                                                                            // non-null.
                                                                            return new ReaderHomePageLayoutBinding(constraintLayout, textView, textView2, imageView, textView3, appCompatImageView, textView4, textView5, textView6, textView7, textView8, appCompatImageView2, customShapeBlurView, findViewById, lineLimitFlowLayout, textView9);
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
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if only home_page_score is missing, the eleven earlier lookups succeed, i is
        // R.id.home_page_score, and the message ends with that ID's full resource name. mask,
        // mask2 and the later IDs are not examined.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        // Returns the constructor's first argument, the ConstraintLayout that bind cast from its
        // input.
        return this.rootView;
    }
}
