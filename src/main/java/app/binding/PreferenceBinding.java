/*
 * Binds a CoordinatorLayout screen holding a commit text view, an EpoxyRecyclerView list, a
 * StatusLayout and a Toolbar. bind looks up five ids in order and exits the labelled block at the
 * first absent one. It then either builds the binding from the found views or throws with the
 * missing id's resource name. The app bar must be present but is not exposed.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;

import group.deny.app.widgets.StatusLayout;


import net.lorrefen.foxnovel.R;


public final class PreferenceBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatTextView preferenceCommit;

  @NonNull
  public final EpoxyRecyclerView preferenceList;

  @NonNull
  public final StatusLayout preferenceState;

  @NonNull
  public final Toolbar toolbar;

  public PreferenceBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatTextView preferenceCommit, @NonNull EpoxyRecyclerView preferenceList,
      @NonNull StatusLayout preferenceState, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.preferenceCommit = preferenceCommit;
    this.preferenceList = preferenceList;
    this.preferenceState = preferenceState;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it identifies the view that was missing.
    int id;
    missingId: {
      id = R.id.preference_commit;
      AppCompatTextView preferenceCommit = ViewBindings.findChildViewById(rootView, id);
      if (preferenceCommit == null) {
        break missingId;
      }

      id = R.id.preference_list;
      EpoxyRecyclerView preferenceList = ViewBindings.findChildViewById(rootView, id);
      if (preferenceList == null) {
        break missingId;
      }

      id = R.id.preference_state;
      StatusLayout preferenceState = ViewBindings.findChildViewById(rootView, id);
      if (preferenceState == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The app bar is found under the topPanel id and is required but not kept. Because the
      // toolbar is checked first, the error names toolbar when both views are absent.
      id = R.id.topPanel;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      // Casting assumes a CoordinatorLayout root; another root type throws ClassCastException
      // after every lookup has already succeeded.
      return new PreferenceBinding((CoordinatorLayout) rootView, preferenceCommit, preferenceList,
          preferenceState, toolbar);
    }
    // The message ends in the entry name of the id that failed, such as id/topPanel when only the
    // app bar is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
