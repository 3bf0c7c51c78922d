/*
 * Holds the views of a book pager screen whose root is a ConstraintLayout. bind looks up the skip
 * button, indicator, status layout, intro and name texts, three labels and a ViewPager2 under that
 * root. If all are found it returns a binding holding them; otherwise it throws a
 * NullPointerException naming the first missing id. The constructor only stores references,
 * getRoot hands back the root given to bind, and the getters return the same label and pager
 * fields under their view-id names.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.deny.app.widgets.StatusLayout;

import net.lorrefen.foxnovel.R;
import net.lorrefen.foxnovel.widgets.indicator.IndicatorView;

/**
 * A view binding class for the book pager view.
 */
public final class BookPagerBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout; getRoot returns this same object.
     */
    public final ConstraintLayout rootView;

    public final AppCompatTextView skipButton;

    public final IndicatorView indicator;

    public final StatusLayout statusLayout;

    public final AppCompatTextView introView;

    public final AppCompatTextView nameView;

    public final AppCompatTextView labelOne;

    public final AppCompatTextView labelThree;

    public final AppCompatTextView labelTwo;

    public final ViewPager2 pager;

    /**
     * Stores each reference as given, without checks. bind calls this only after every lookup
     * returned non-null, so a binding built through bind has no null fields, while a direct call
     * may pass nulls.
     */
    public BookPagerBinding(final ConstraintLayout rootView,
            final AppCompatTextView skipButton, final IndicatorView indicator,
            final StatusLayout statusLayout, final AppCompatTextView introView,
            final AppCompatTextView nameView, final AppCompatTextView labelOne,
            final AppCompatTextView labelThree, final AppCompatTextView labelTwo,
            final ViewPager2 pager) {
        this.rootView = rootView;

        this.skipButton = skipButton;
        this.indicator = indicator;
        this.statusLayout = statusLayout;
        this.introView = introView;
        this.nameView = nameView;
        this.labelOne = labelOne;
        this.labelThree = labelThree;
        this.labelTwo = labelTwo;
        this.pager = pager;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static BookPagerBinding bind(@NonNull final View root) {
        // Each missing view breaks out with its id, which is reported below.
        int id;
        // Lookups run in this order, from btn_skip to vp_books, so only the first absent view is
        // reported; a layout lacking both tv_book_name and vp_books fails on tv_book_name.
        missingId: {
            id = R.id.btn_skip;
            AppCompatTextView btnSkip = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
            if (btnSkip == null) {
                break missingId;
            }

            id = R.id.indicatorView;
            IndicatorView indicatorView = (IndicatorView) ViewBindings.findChildViewById(root, id);
            if (indicatorView == null) {
                break missingId;
            }

            id = R.id.status_layout;
            StatusLayout statusLayout = (StatusLayout) ViewBindings.findChildViewById(root, id);
            if (statusLayout == null) {
                break missingId;
            }

            id = R.id.tv_book_intro;
            AppCompatTextView tvBookIntro = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
            if (tvBookIntro == null) {
                break missingId;
            }

            id = R.id.tv_book_name;
            AppCompatTextView tvBookName = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
            if (tvBookName == null) {
                break missingId;
            }

            id = R.id.tv_label_one;
            AppCompatTextView tvLabelOne = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
            if (tvLabelOne == null) {
                break missingId;
            }

            id = R.id.tv_label_three;
            AppCompatTextView tvLabelThree = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
            if (tvLabelThree == null) {
                break missingId;
            }

            id = R.id.tv_label_two;
            AppCompatTextView tvLabelTwo = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
            if (tvLabelTwo == null) {
                break missingId;
            }

            id = R.id.vp_books;
            ViewPager2 vpBooks = (ViewPager2) ViewBindings.findChildViewById(root, id);
            if (vpBooks == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeed. The cast runs after the child checks, so
            // a root that is not a ConstraintLayout throws ClassCastException rather than the
            // missing-view error.
            return new BookPagerBinding((ConstraintLayout) root, btnSkip, indicatorView,
                    statusLayout, tvBookIntro, tvBookName, tvLabelOne, tvLabelThree, tvLabelTwo,
                    vpBooks);
        }
        // getResourceName gives the full package:type/entry form, so a missing tv_label_two yields
        // a message ending in ":id/tv_label_two".
        final String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** The fragment reads the tag labels and the pager under their view ids. */
    public AppCompatTextView getTvLabelOne() {
        // labelOne is the view found under R.id.tv_label_one; the getters below map tv_label_two,
        // tv_label_three and vp_books to their fields in the same way.
        return labelOne;
    }

    /**
     * Returns labelTwo, which bind filled from R.id.tv_label_two even though the constructor takes
     * it after labelThree.
     */
    public AppCompatTextView getTvLabelTwo() {
        return labelTwo;
    }

    public AppCompatTextView getTvLabelThree() {
        return labelThree;
    }

    public ViewPager2 getVpBooks() {
        return pager;
    }
}
