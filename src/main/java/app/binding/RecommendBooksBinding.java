/*
 * Binds a recommended-books layout with a ConstraintLayout root, a close image button and a
 * RecyclerView list. bind finds btn_close and then rv_recommend_book_list, and throws naming
 * whichever is absent first.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;



public final class RecommendBooksBinding implements ViewBinding {
    public final AppCompatImageButton closeButton;
    public final RecyclerView recommendList;
    public final ConstraintLayout rootView;

    public RecommendBooksBinding(ConstraintLayout constraintLayout, AppCompatImageButton appCompatImageButton, RecyclerView recyclerView) {
        this.rootView = constraintLayout;
        this.closeButton = appCompatImageButton;
        this.recommendList = recyclerView;
    }

    @NonNull
    public static RecommendBooksBinding bind(@NonNull View view) {
        int i = R.id.btn_close;
        AppCompatImageButton appCompatImageButton = (AppCompatImageButton) ViewBindings.findChildViewById(view, R.id.btn_close);
        if (appCompatImageButton != null) {
            i = R.id.rv_recommend_book_list;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rv_recommend_book_list);
            if (recyclerView != null) {
                // The root is cast only after both children are found, so a wrong root type shows
                // up as ClassCastException at this point.
                return new RecommendBooksBinding((ConstraintLayout) view, appCompatImageButton, recyclerView);
            }
        }
        // If btn_close is missing, rv_recommend_book_list is never searched and the message names
        // btn_close.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
