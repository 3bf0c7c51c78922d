/*
 * Holds references to a library screen's views for a FrameLayout root. bind resolves a fixed list
 * of ids under that root and keeps a subset of the found views in final fields. It jumps out of a
 * labeled block at the first missing id, so one shared failure path can report that id by name. A
 * few accessors after getRoot expose fields under other names, and getRefreshIcon looks up its
 * view on each call instead of at bind time.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import group.deny.app.widgets.StatusLayout;

import net.lorrefen.foxnovel.R;

public final class LibraryFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView actionMoreIcon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatImageView dropButton;

  @NonNull
  public final FrameLayout dropLayout;

  @NonNull
  public final FrameLayout expandBottom;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final LinearLayoutCompat menuGroup;

  @NonNull
  public final MaterialCardView rollBottomCard;

  /**
   * contentRoot is the LinearLayout with id root, not the FrameLayout rootView that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout contentRoot;

  @NonNull
  public final EpoxyRecyclerView recyclerView;

  @NonNull
  public final MaterialButton selectAllButton;

  @NonNull
  public final MaterialButton selectCancelButton;

  @NonNull
  public final ImageView shelfSearchIcon;

  @NonNull
  public final StatusLayout stateLayout;

  /**
   * titleText is the view with id title. The library_title view is only checked for presence in
   * bind.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final FrameLayout topBar;

  /**
   * Arguments are stored in the order given, so callers must match this parameter order exactly.
   * Some neighbouring parameters share a type, such as dropButton with closeIcon and
   * selectAllButton with selectCancelButton, so passing two of them in swapped order would still
   * compile but bind the wrong views.
   */
  public LibraryFragmentBinding(@NonNull FrameLayout rootView, @NonNull ImageView actionMoreIcon,
      @NonNull LinearLayout container, @NonNull AppCompatImageView dropButton,
      @NonNull FrameLayout dropLayout, @NonNull FrameLayout expandBottom,
      @NonNull AppCompatImageView closeIcon, @NonNull LinearLayoutCompat menuGroup,
      @NonNull MaterialCardView rollBottomCard, @NonNull LinearLayout contentRoot,
      @NonNull EpoxyRecyclerView recyclerView, @NonNull MaterialButton selectAllButton,
      @NonNull MaterialButton selectCancelButton, @NonNull ImageView shelfSearchIcon,
      @NonNull StatusLayout stateLayout, @NonNull TextView titleText,
      @NonNull FrameLayout topBar) {
    this.rootView = rootView;
    this.actionMoreIcon = actionMoreIcon;
    this.container = container;
    this.dropButton = dropButton;
    this.dropLayout = dropLayout;
    this.expandBottom = expandBottom;
    this.closeIcon = closeIcon;
    this.menuGroup = menuGroup;
    this.rollBottomCard = rollBottomCard;
    this.contentRoot = contentRoot;
    this.recyclerView = recyclerView;
    this.selectAllButton = selectAllButton;
    this.selectCancelButton = selectCancelButton;
    this.shelfSearchIcon = shelfSearchIcon;
    this.stateLayout = stateLayout;
    this.titleText = titleText;
    this.topBar = topBar;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /** The free order layout's names for the list, the more and cancel buttons, and its refresh icon. */
  public EpoxyRecyclerView getRv() { return recyclerView; }
  public ImageView getActionMore() { return actionMoreIcon; }
  public MaterialButton getSelectCancel() { return selectCancelButton; }
  /**
   * getRefreshIcon is resolved with findViewById on every call rather than in bind. bind therefore
   * does not require refresh_icon, and this returns null whenever the layout has no such view.
   */
  public ImageView getRefreshIcon() { return rootView.findViewById(R.id.refresh_icon); }

  /**
   * Every id below must resolve or bind throws. This includes dot_count, drop_tips_down,
   * drop_tips_up, library_title, shelf_edit and shelf_history, which are checked but not passed to
   * the constructor. The root must also be a FrameLayout, or the final cast throws
   * ClassCastException.
   */
  @NonNull
  public static LibraryFragmentBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so the failure path after it can still read the
    // last id tried.
    int id;
    // Each break leaves the block with id still set to the view that was not found. Only a pass
    // where every lookup succeeds reaches the return.
    missingId: {
      id = R.id.action_more;
      ImageView actionMore = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (actionMore == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.dot_count;
      AppCompatImageView dotCount = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (dotCount == null) {
        break missingId;
      }

      id = R.id.drop_btn;
      AppCompatImageView dropBtn = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (dropBtn == null) {
        break missingId;
      }

      id = R.id.drop_layout;
      FrameLayout dropLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (dropLayout == null) {
        break missingId;
      }

      id = R.id.drop_tips_down;
      TextView dropTipsDown = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dropTipsDown == null) {
        break missingId;
      }

      id = R.id.drop_tips_up;
      TextView dropTipsUp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dropTipsUp == null) {
        break missingId;
      }

      id = R.id.expend_bottom;
      FrameLayout expendBottom = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (expendBottom == null) {
        break missingId;
      }

      id = R.id.imv_close;
      AppCompatImageView imvClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imvClose == null) {
        break missingId;
      }

      id = R.id.library_title;
      TextView libraryTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (libraryTitle == null) {
        break missingId;
      }

      id = R.id.menu_group;
      LinearLayoutCompat menuGroup = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (menuGroup == null) {
        break missingId;
      }

      id = R.id.roll_bottom;
      MaterialCardView rollBottom = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (rollBottom == null) {
        break missingId;
      }

      id = R.id.root;
      LinearLayout root = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.rv;
      EpoxyRecyclerView rv = (EpoxyRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.select_all;
      MaterialButton selectAll = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.select_cancel;
      MaterialButton selectCancel = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (selectCancel == null) {
        break missingId;
      }

      id = R.id.shelf_edit;
      ImageView shelfEdit = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (shelfEdit == null) {
        break missingId;
      }

      id = R.id.shelf_history;
      ImageView shelfHistory = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (shelfHistory == null) {
        break missingId;
      }

      id = R.id.shelf_search;
      ImageView shelfSearch = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (shelfSearch == null) {
        break missingId;
      }

      id = R.id.state_layout;
      StatusLayout stateLayout = (StatusLayout) ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_bar;
      FrameLayout topBar = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order: dropBtn fills dropButton, imvClose
      // fills closeIcon, root fills contentRoot, and title fills titleText.
      return new LibraryFragmentBinding((FrameLayout) rootView, actionMore, container, dropBtn,
          dropLayout, expendBottom, imvClose, menuGroup, rollBottom, root, rv, selectAll,
          selectCancel, shelfSearch, stateLayout, title, topBar);
    }
    // For example, if every lookup up to drop_layout succeeds but drop_layout is missing, id
    // equals R.id.drop_layout here. getResourceName then yields its package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
