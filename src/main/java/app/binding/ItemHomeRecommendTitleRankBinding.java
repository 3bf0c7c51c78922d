/*
 * Binds a title row rooted at a ConstraintLayout and exposes the root twice, as rootView and
 * titleLayout, plus the title TextView. bind requires the AppCompatImageView under
 * store_item_title_iv and the LinearLayoutCompat under store_item_title_more to exist but keeps
 * neither. It throws naming the first of the three IDs that is not found.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;



public final class ItemHomeRecommendTitleRankBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * Refers to the same object as rootView, because bind passes the root for both constructor
     * parameters.
     */
    public final ConstraintLayout titleLayout;
    public final TextView titleName;

    public ItemHomeRecommendTitleRankBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, TextView textView) {
        this.rootView = constraintLayout;
        this.titleLayout = constraintLayout2;
        this.titleName = textView;
    }

    @NonNull
    public static ItemHomeRecommendTitleRankBinding bind(@NonNull View view) {
        // The cast comes before any lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException even when every child exists.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        int i = R.id.store_item_title_iv;
        if (((AppCompatImageView) ViewBindings.findChildViewById(view, R.id.store_item_title_iv)) != null) {
            i = R.id.store_item_title_more;
            if (((LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.store_item_title_more)) != null) {
                i = R.id.store_item_title_name;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.store_item_title_name);
                if (textView != null) {
                    return new ItemHomeRecommendTitleRankBinding(constraintLayout, constraintLayout, textView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
