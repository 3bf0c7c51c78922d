/*
 * Binds a search bar inside a CoordinatorLayout root: an input field, a cancel icon, a search
 * action, a toolbar and a container frame, plus an app bar layout that must be present. bind looks
 * up six ids in order and builds the binding only when every one is found. A missing id is named
 * in a NullPointerException. The input and the action view can each be reached through two fields.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textview.MaterialTextView;

public final class SearchBarBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatEditText searchInput;

  @NonNull
  public final AppCompatImageView searchCancel;

  @NonNull
  public final MaterialTextView searchAction;

  @NonNull
  public final Toolbar toolbar;

  /**
   * searchView and searchViewSearch are set from the same arguments as searchInput and
   * searchAction, so each pair refers to one view. Java permits assigning these final fields here
   * even though they are declared below the constructor.
   */
  public SearchBarBinding(@NonNull CoordinatorLayout rootView, @NonNull FrameLayout container,
      @NonNull AppCompatEditText searchInput, @NonNull AppCompatImageView searchCancel,
      @NonNull MaterialTextView searchAction, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.searchInput = searchInput;
    this.searchCancel = searchCancel;
    this.searchAction = searchAction;
    this.toolbar = toolbar;
    this.searchView = searchInput;
    this.searchViewSearch = searchAction;
  }

  /** The search field (R.id.search_view) under its id's name. */
  @NonNull
  public final AppCompatEditText searchView;

  /** The search button (R.id.search_view_search) under its id's name. */
  @NonNull
  public final MaterialTextView searchViewSearch;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The id search_view fills searchInput and its alias searchView. Field names here follow
      // roles rather than ids: search_view_cancel fills searchCancel, and search_view_search fills
      // searchAction.
      id = net.lorrefen.foxnovel.R.id.search_view;
      AppCompatEditText searchInput = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = net.lorrefen.foxnovel.R.id.search_view_cancel;
      AppCompatImageView searchCancel = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (searchCancel == null) {
        break missingId;
      }

      id = net.lorrefen.foxnovel.R.id.search_view_search;
      MaterialTextView searchAction = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (searchAction == null) {
        break missingId;
      }

      id = net.lorrefen.foxnovel.R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // topPanel must exist for bind to succeed, but the binding keeps no field for it.
      id = R.id.topPanel;
      AppBarLayout topPanel = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // rootView must be a CoordinatorLayout. The cast runs only after all six lookups succeed, so
      // a missing child is reported before a wrong root type.
      return new SearchBarBinding((CoordinatorLayout) rootView, container, searchInput, searchCancel,
          searchAction, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
