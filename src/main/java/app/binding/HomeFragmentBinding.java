/*
 * Binds the home fragment's layout. It resolves nine child views under the root in a fixed order
 * and fails with the resource name of the first one not found. Only six of them, plus the root,
 * are kept in final fields; the other three only have to exist for bind to succeed.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;


import net.lorrefen.foxnovel.R;


public final class HomeFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * A plain View, so bind applies no cast to it and any view class with id bg_search is accepted.
   */
  @NonNull
  public final View bgSearch;

  /**
   * Filled from the view with id img_main_message, not from an id matching this field's name.
   * mainMessageRedDot likewise comes from img_main_message_red_dot.
   */
  @NonNull
  public final LottieAnimationView mainMessage;

  @NonNull
  public final View mainMessageRedDot;

  @NonNull
  public final ViewPager2 mainTypePager;

  @NonNull
  public final MagicIndicator mainTypeTab;

  @NonNull
  public final AppBarLayout topPanel;

  /**
   * Parameter order follows field order, matching the argument order in bind's return statement;
   * the constructor stores values without checking them.
   */
  public HomeFragmentBinding(@NonNull ConstraintLayout rootLayout, @NonNull View bgSearch,
      @NonNull LottieAnimationView mainMessage, @NonNull View mainMessageRedDot,
      @NonNull ViewPager2 mainTypePager, @NonNull MagicIndicator mainTypeTab,
      @NonNull AppBarLayout topPanel) {
    this.rootLayout = rootLayout;
    this.bgSearch = bgSearch;
    this.mainMessage = mainMessage;
    this.mainMessageRedDot = mainMessageRedDot;
    this.mainTypePager = mainTypePager;
    this.mainTypeTab = mainTypeTab;
    this.topPanel = topPanel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bg_search;
      View bgSearch = ViewBindings.findChildViewById(rootView, R.id.bg_search);
      if (bgSearch == null) {
        break missingId;
      }

      // home_page_rewards, search_image and toolbar are looked up and must exist. bind does not
      // pass them on, so the binding exposes no reference to them.
      id = R.id.home_page_rewards;
      ImageView homePageRewards = (ImageView) ViewBindings.findChildViewById(rootView, R.id.home_page_rewards);
      if (homePageRewards == null) {
        break missingId;
      }

      id = R.id.img_main_message;
      LottieAnimationView imgMainMessage = (LottieAnimationView) ViewBindings.findChildViewById(rootView, R.id.img_main_message);
      if (imgMainMessage == null) {
        break missingId;
      }

      id = R.id.img_main_message_red_dot;
      View imgMainMessageRedDot = ViewBindings.findChildViewById(rootView, R.id.img_main_message_red_dot);
      if (imgMainMessageRedDot == null) {
        break missingId;
      }

      id = R.id.main_type_pager;
      ViewPager2 mainTypePager = (ViewPager2) ViewBindings.findChildViewById(rootView, R.id.main_type_pager);
      if (mainTypePager == null) {
        break missingId;
      }

      id = R.id.main_type_tab;
      MagicIndicator mainTypeTab = (MagicIndicator) ViewBindings.findChildViewById(rootView, R.id.main_type_tab);
      if (mainTypeTab == null) {
        break missingId;
      }

      id = R.id.search_image;
      AppCompatImageView search = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.search_image);
      if (search == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topPanel;
      AppBarLayout topPanel = (AppBarLayout) ViewBindings.findChildViewById(rootView, R.id.topPanel);
      if (topPanel == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all child lookups. A wrong root type
      // therefore surfaces as ClassCastException only once every child was found.
      return new HomeFragmentBinding((ConstraintLayout) rootView, bgSearch, imgMainMessage,
          imgMainMessageRedDot, mainTypePager, mainTypeTab, topPanel);
    }
    // Names the first absent id. For instance, a layout lacking main_type_tab passes five lookups
    // and fails before search_image, toolbar or topPanel are searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
