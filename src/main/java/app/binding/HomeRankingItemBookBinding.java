/*
 * Holds the cover image, rank, title and sub-class text views of a ranking list item laid out in a
 * ConstraintLayout. bind searches the children in a fixed order and requires a CardView under
 * item_book_cv without storing it. It builds the binding only after every lookup succeeds;
 * otherwise it throws naming the first absent ID.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;



public final class HomeRankingItemBookBinding implements ViewBinding {
    public final ImageView coverImage;
    public final ConstraintLayout rootView;
    public final TextView rankText;
    public final TextView titleText;
    /**
     * Declared as AppCompatTextView while the other two texts are plain TextView, so the view
     * under sub_class must be an AppCompatTextView or a subclass for the cast in bind to pass.
     */
    public final AppCompatTextView subClassText;

    public HomeRankingItemBookBinding(ConstraintLayout constraintLayout, ImageView imageView, TextView textView, TextView textView2, AppCompatTextView appCompatTextView) {
        this.rootView = constraintLayout;
        this.coverImage = imageView;
        this.rankText = textView;
        this.titleText = textView2;
        this.subClassText = appCompatTextView;
    }

    @NonNull
    public static HomeRankingItemBookBinding bind(@NonNull View view) {
        int i = R.id.item_book_cv;
        if (((CardView) ViewBindings.findChildViewById(view, R.id.item_book_cv)) != null) {
            i = R.id.item_book_iv;
            final ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.item_book_iv);
            if (imageView != null) {
                i = R.id.item_book_rank;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.item_book_rank);
                if (textView != null) {
                    i = R.id.item_book_title;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.item_book_title);
                    if (textView2 != null) {
                        // The root is cast here, between the title and sub_class lookups, so a
                        // wrong root type throws ClassCastException before sub_class is checked.
                        ConstraintLayout constraintLayout = (ConstraintLayout) view;
                        i = R.id.sub_class;
                        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.sub_class);
                        if (appCompatTextView != null) {
                            return new HomeRankingItemBookBinding(constraintLayout, imageView, textView, textView2, appCompatTextView);
                        }
                    }
                }
            }
        }
        // i still holds the ID that failed; e.g. it is R.id.item_book_rank if the rank text is
        // absent, and the title and sub_class are never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
