/*
 * Binds a search result row whose root is a ConstraintLayout. bind finds the cover, description,
 * name, score, a LineLimitFlowLayout and a state text. It throws a NullPointerException naming the
 * first missing id, and otherwise returns a binding holding all of them. The score and the flow
 * layout are each exposed through two fields that the constructor sets to the same object.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;
import net.lorrefen.foxnovel.widgets.LineLimitFlowLayout;

/**
 * A view binding class for the search book item view.
 */
public final class SearchBookItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final AppCompatImageView coverView;

    public final TextView descView;

    public final TextView nameView;

    public final AppCompatTextView scoreView;

    public final LineLimitFlowLayout flowLayout;

    public final TextView stateView;

    /**
     * Parameters come in a different order from the fields: descView, nameView and stateView come
     * first and rootView is sixth. bind passes its arguments in this order.
     */
    public SearchBookItemBinding(final TextView descView, final TextView nameView,
            final TextView stateView, final AppCompatImageView coverView,
            final AppCompatTextView scoreView, final ConstraintLayout rootView,
            final LineLimitFlowLayout flowLayout) {
        this.rootView = rootView;

        this.coverView = coverView;
        this.descView = descView;
        this.nameView = nameView;
        this.scoreView = scoreView;
        this.flowLayout = flowLayout;
        this.stateView = stateView;
        // The aliases are final, so they must be set here. After construction, bookScore is the
        // same object as scoreView and searchItemBookFl the same as flowLayout.
        this.bookScore = scoreView;
        this.searchItemBookFl = flowLayout;
    }

    /** R.id.book_score under its id's name. */
    public final AppCompatTextView bookScore;

    /** R.id.search_item_book_fl under its id's name. */
    public final LineLimitFlowLayout searchItemBookFl;

    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchBookItemBinding bind(@NonNull final View root) {
        // Each missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            // Declared without a value and assigned by the lookups below. Each null case breaks
            // out before these are used, so definite assignment holds at the constructor call.
            final TextView descView;
            final TextView nameView;
            id = R.id.book_cover;
            AppCompatImageView bookCover = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
            if (bookCover == null) {
                break missingId;
            }

            id = R.id.book_desc;
            descView = (TextView) ViewBindings.findChildViewById(root, id);
            if (descView == null) {
                break missingId;
            }

            id = R.id.book_name;
            nameView = (TextView) ViewBindings.findChildViewById(root, id);
            if (nameView == null) {
                break missingId;
            }

            id = R.id.book_score;
            AppCompatTextView bookScore = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
            if (bookScore == null) {
                break missingId;
            }

            // The view must be a LineLimitFlowLayout; any other class under this id throws
            // ClassCastException.
            id = R.id.search_item_book_fl;
            LineLimitFlowLayout searchItemBookFl = (LineLimitFlowLayout) ViewBindings.findChildViewById(root, id);
            if (searchItemBookFl == null) {
                break missingId;
            }

            id = R.id.search_item_book_state;
            TextView searchItemBookState = (TextView) ViewBindings.findChildViewById(root, id);
            if (searchItemBookState == null) {
                break missingId;
            }

            // Arguments follow the constructor's order, so searchItemBookState goes third although
            // it was found last.
            return new SearchBookItemBinding(descView, nameView, searchItemBookState, bookCover,
                    bookScore, (ConstraintLayout) root, searchItemBookFl);
        }
        final String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
