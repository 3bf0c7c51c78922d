/*
 * Builds and binds the premium list screen. inflate creates the premium layout without attaching
 * it, adds it to the parent on request, then passes the new root to bind. bind checks for five
 * children and keeps four of them plus the CoordinatorLayout root. Any missing child raises a
 * NullPointerException naming the first one absent in lookup order.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import group.deny.app.widgets.StatusLayout;


import net.lorrefen.foxnovel.R;
import net.lorrefen.foxnovel.widgets.ScrollChildSwipeRefreshLayout;


/** View binding for the premium list layout. */
public final class PremiumBinding implements ViewBinding {

  public final CoordinatorLayout rootView;

  public final RecyclerView premiumListView;

  public final StatusLayout stateLayout;

  public final ScrollChildSwipeRefreshLayout premiumRefreshLayout;

  public final Toolbar toolbar;

  /**
   * Argument order differs from field order: the toolbar comes first, then the root, list, state
   * layout and refresh layout.
   */
  public PremiumBinding(Toolbar toolbar, CoordinatorLayout rootView,
      RecyclerView premiumListView, StatusLayout stateLayout,
      ScrollChildSwipeRefreshLayout premiumRefreshLayout) {
    this.rootView = rootView;
    this.premiumListView = premiumListView;
    this.stateLayout = stateLayout;
    this.premiumRefreshLayout = premiumRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent, and
    // bind needs that root to cast it to CoordinatorLayout.
    View root = inflater.inflate(R.layout.premium, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appbar;
      // The app bar must exist for bind to succeed but is not stored in the binding.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, R.id.appbar);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.premium_list_view;
      RecyclerView premiumListView = ViewBindings.findChildViewById(rootView, R.id.premium_list_view);
      if (premiumListView == null) {
        break missingId;
      }

      id = R.id.premium_page_state;
      StatusLayout premiumPageState = ViewBindings.findChildViewById(rootView, R.id.premium_page_state);
      if (premiumPageState == null) {
        break missingId;
      }

      id = R.id.premium_refresh;
      ScrollChildSwipeRefreshLayout premiumRefresh =
          ViewBindings.findChildViewById(rootView, R.id.premium_refresh);
      if (premiumRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast runs only after all five lookups succeed.
      return new PremiumBinding(toolbar, (CoordinatorLayout) rootView, premiumListView,
          premiumPageState, premiumRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
