/*
 * Binds the message page layout, whose root is a CoordinatorLayout holding a StatusLayout, a
 * Toolbar, a ViewPager2 and a MagicIndicator. bind takes an already inflated root and looks up
 * five ids in order. It either returns a binding with four of those views or throws a
 * NullPointerException naming the first id it could not find. The AppBarLayout with id topPanel
 * must be present but is not stored.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import group.deny.app.widgets.StatusLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

import net.lorrefen.foxnovel.R;


public final class MessagePageBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final StatusLayout messageState;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 typePager;

  @NonNull
  public final MagicIndicator typeTab;

  public MessagePageBinding(@NonNull CoordinatorLayout rootView,
      @NonNull StatusLayout messageState, @NonNull Toolbar toolbar,
      @NonNull ViewPager2 typePager, @NonNull MagicIndicator typeTab) {
    this.rootView = rootView;
    this.messageState = messageState;
    this.toolbar = toolbar;
    this.typePager = typePager;
    this.typeTab = typeTab;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagePageBinding bind(@NonNull View rootView) {
    // Every required child must be present; the first missing id is reported.
    int id;
    // Each lookup first writes its own id into id, so a break leaves the failing id behind for the
    // error path. For example, a root that lacks type_pager reports type_pager and never looks up
    // type_tab.
    missingId: {
      id = R.id.message_page_state;
      StatusLayout messageState = ViewBindings.findChildViewById(rootView, R.id.message_page_state);
      if (messageState == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topPanel;
      AppBarLayout topPanel = ViewBindings.findChildViewById(rootView, R.id.topPanel);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.type_pager;
      ViewPager2 typePager = ViewBindings.findChildViewById(rootView, R.id.type_pager);
      if (typePager == null) {
        break missingId;
      }

      id = R.id.type_tab;
      MagicIndicator typeTab = ViewBindings.findChildViewById(rootView, R.id.type_tab);
      if (typeTab == null) {
        break missingId;
      }

      // The cast requires a CoordinatorLayout root. Any other root type throws ClassCastException
      // here, after all five lookups have succeeded.
      return new MessagePageBinding((CoordinatorLayout) rootView, messageState, toolbar,
          typePager, typeTab);
    }
    // Only this path builds the message, so the exception always names a single id, the first one
    // in the lookup order that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
