/*
 * Binds a CoordinatorLayout root holding a fragment container and a bottom navigation bar, keeping
 * only the navigation bar. bind checks both children in order and throws a NullPointerException
 * naming the first id not found.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import net.lorrefen.foxnovel.R;

public final class MainHomeBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Filled from R.id.main_home_navigation, so the field name differs from the id name.
   */
  @NonNull
  public final BottomNavigationView bottomNavigation;

  public MainHomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomNavigationView bottomNavigation) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MainHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The fragment container must be present for bind to succeed, yet the binding holds no field
      // for it.
      id = R.id.main_home_container;
      FragmentContainerView mainHomeContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (mainHomeContainer == null) {
        break missingId;
      }

      id = R.id.main_home_navigation;
      BottomNavigationView mainHomeNavigation = (BottomNavigationView) ViewBindings.findChildViewById(rootView, id);
      if (mainHomeNavigation == null) {
        break missingId;
      }

      // rootView is cast to CoordinatorLayout only after both lookups succeed.
      return new MainHomeBinding((CoordinatorLayout) rootView, mainHomeNavigation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
