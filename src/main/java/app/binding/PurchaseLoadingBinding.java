/*
 * Binds a purchase loading layout, rooted at a FrameLayout, and keeps the loading container and
 * the product page status layout. bind requires four views, checked in this order:
 * fl_loading_purchase, lv_loading, product_page_state and tv_purchase. The loading view and the
 * tv_purchase text are checked but not stored.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.deny.app.widgets.StatusLayout;

import net.lorrefen.foxnovel.R;
import net.lorrefen.foxnovel.widgets.LoadingView;

public final class PurchaseLoadingBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout loadingLayout;

    @NonNull
    public final StatusLayout productPageState;

    @NonNull
    public final FrameLayout rootView;

    public PurchaseLoadingBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout loadingLayout, @NonNull StatusLayout productPageState) {
        this.rootView = rootView;
        this.loadingLayout = loadingLayout;
        this.productPageState = productPageState;
    }

    @NonNull
    public static PurchaseLoadingBinding bind(@NonNull View root) {
        int id2 = R.id.fl_loading_purchase;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, id2);
        if (constraintLayout != null) {
            // lv_loading is looked up without first setting id2, so its else branch sets id2 to
            // lv_loading before the throw; tv_purchase is handled the same way in the branch
            // below.
            if (((LoadingView) ViewBindings.findChildViewById(root, R.id.lv_loading)) != null) {
                id2 = R.id.product_page_state;
                StatusLayout productPageState = (StatusLayout) ViewBindings.findChildViewById(root, id2);
                // The status layout is tested for null first, so tv_purchase is looked up only
                // once product_page_state has been found.
                if (productPageState == null) {
                    id2 = R.id.product_page_state;
                } else if (((AppCompatTextView) ViewBindings.findChildViewById(root, R.id.tv_purchase)) != null) {
                    return new PurchaseLoadingBinding((FrameLayout) root, constraintLayout, productPageState);
                } else {
                    id2 = R.id.tv_purchase;
                }
            } else {
                id2 = R.id.lv_loading;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id2)));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
