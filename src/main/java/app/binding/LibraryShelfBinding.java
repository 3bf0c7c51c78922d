/*
 * Binds the library shelf screen. bind collects the status layout, the selection group, the delete
 * text and the shelf list from under a CoordinatorLayout root and stores them in final fields, and
 * getRoot exposes the root. Lookups run in a fixed order, and the first missing view ends binding
 * with a NullPointerException naming it.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.deny.app.widgets.StatusLayout;


import net.lorrefen.foxnovel.R;


/** View binding for the library shelf layout. */
public final class LibraryShelfBinding implements ViewBinding {

  public final CoordinatorLayout rootView;

  /**
   * Found under library_list_state; the field name differs from the resource id.
   */
  public final StatusLayout stateLayout;

  public final ConstraintLayout selectGroupLayout;

  public final TextView shelfDeleteView;

  public final RecyclerView shelfListView;

  public LibraryShelfBinding(CoordinatorLayout rootView, StatusLayout stateLayout,
      ConstraintLayout selectGroupLayout, TextView shelfDeleteView,
      RecyclerView shelfListView) {
    this.rootView = rootView;
    this.stateLayout = stateLayout;
    this.selectGroupLayout = selectGroupLayout;
    this.shelfDeleteView = shelfDeleteView;
    this.shelfListView = shelfListView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryShelfBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search so that a break leaves it pointing at the failed lookup.
    // For example, with select_group absent the search never reaches shelf_delete and the message
    // names select_group.
    missingId: {
      id = R.id.library_list_state;
      StatusLayout libraryListState = ViewBindings.findChildViewById(rootView, R.id.library_list_state);
      if (libraryListState == null) {
        break missingId;
      }

      id = R.id.select_group;
      ConstraintLayout selectGroup = ViewBindings.findChildViewById(rootView, R.id.select_group);
      if (selectGroup == null) {
        break missingId;
      }

      id = R.id.shelf_delete;
      TextView shelfDelete = ViewBindings.findChildViewById(rootView, R.id.shelf_delete);
      if (shelfDelete == null) {
        break missingId;
      }

      id = R.id.shelf_list;
      RecyclerView shelfList = ViewBindings.findChildViewById(rootView, R.id.shelf_list);
      if (shelfList == null) {
        break missingId;
      }

      // Reached only when all four views are non-null, so every field of the binding is non-null.
      return new LibraryShelfBinding((CoordinatorLayout) rootView, libraryListState, selectGroup,
          shelfDelete, shelfList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
