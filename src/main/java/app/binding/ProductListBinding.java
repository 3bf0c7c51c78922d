/*
 * Binds a product list screen whose root is a CoordinatorLayout. inflate builds the view from
 * R.layout.payment_dialog, optionally adds it to a parent, then hands it to bind. bind requires an
 * Epoxy list, a StatusLayout, a MaterialToolbar and an app bar. It keeps all of them except the
 * app bar and throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import group.deny.app.widgets.StatusLayout;

import net.lorrefen.foxnovel.R;

/**
 * A view binding class for the product list view.
 */
public final class ProductListBinding implements ViewBinding {
    public final CoordinatorLayout rootView;

    public final EpoxyRecyclerView listView;

    public final StatusLayout statusLayout;

    public final MaterialToolbar toolbar;

    public ProductListBinding(final CoordinatorLayout rootView,
            final EpoxyRecyclerView listView, final StatusLayout statusLayout,
            final MaterialToolbar toolbar) {
        this.rootView = rootView;

        this.listView = listView;
        this.statusLayout = statusLayout;
        this.toolbar = toolbar;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ProductListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
      // Inflates with attachToRoot false, so parent only supplies layout params and the view is
      // not added yet; adding is done explicitly below.
      View root = inflater.inflate(R.layout.payment_dialog, parent, false);
      // When attachToParent is true, parent must be non-null or addView throws
      // NullPointerException; when it is false, parent may be null.
      if (attachToParent) {
        parent.addView(root);
      }
      // bind runs after any addView, so if a child is missing, the view stays attached to parent
      // when the exception is thrown.
      return bind(root);
    }

    @NonNull
    public static ProductListBinding bind(@NonNull final View root) {
        // Each missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            id = R.id.product_list;
            EpoxyRecyclerView productList = (EpoxyRecyclerView) ViewBindings.findChildViewById(root, id);
            if (productList == null) {
                break missingId;
            }

            id = R.id.product_page_state;
            StatusLayout productPageState = (StatusLayout) ViewBindings.findChildViewById(root, id);
            if (productPageState == null) {
                break missingId;
            }

            // Cast to MaterialToolbar, so the view under R.id.toolbar must be that class or a
            // subclass of it.
            id = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(root, id);
            if (toolbar == null) {
                break missingId;
            }

            // Checked only for presence; no field keeps the app bar.
            id = R.id.topPanel;
            AppBarLayout topPanel = (AppBarLayout) ViewBindings.findChildViewById(root, id);
            if (topPanel == null) {
                break missingId;
            }

            return new ProductListBinding((CoordinatorLayout) root, productList, productPageState,
                    toolbar);
        }
        final String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
