/*
 * Binds the reader screen layout, whose root is a CustomDrawerLayout. It exposes the page view
 * with its loading and status layers, the top and bottom panels, the catalog panel, the
 * gift-success overlay, the settings view and a touch overlay. The drawer contents are exposed
 * too: a tab indicator, pager, chapter index and bookmark list. bind performs 27 child lookups in
 * a fixed order and stops at the first absent one with a NullPointerException naming it. The root
 * itself is stored twice, as rootView and as readerDrawer, and getPager is a second route to
 * drawerViewPager.
 */
package app.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.welvano.app.view.ReaderView;

import group.deny.app.reader.InsetsHeaderLayout;
import group.deny.app.reader.InsetsNavigationLayout;
import group.deny.app.widgets.StatusLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lorrefen.foxnovel.R;
import net.lorrefen.foxnovel.app.reader.ReaderSettingView;
import net.lorrefen.foxnovel.widgets.CustomDrawerLayout;
import net.lorrefen.foxnovel.widgets.LimitChronometer;
import net.lorrefen.foxnovel.widgets.LoadingView;

import elritix.io.component.widget.CustomTouchView;

public final class ReaderGroupFragBinding implements ViewBinding {
  public final CustomDrawerLayout rootView;

  /**
   * One of three StatusLayout fields, alongside readerIndexLayout and readerStatus. Each is bound
   * to its own id, so pick the one that matches the area being updated.
   */
  public final StatusLayout bookmarkStatusLayout;

  /**
   * A RecyclerView, whereas readerIndex is a ListView, so the two lists need different adapter
   * types.
   */
  public final RecyclerView bookmarksList;

  public final TextView chaptersTotalDes;

  /**
   * Plain View with no cast in bind, so any view class may carry id divider.
   */
  public final View divider;

  /**
   * The older androidx ViewPager, not ViewPager2, so code driving it uses a PagerAdapter.
   */
  public final ViewPager drawerViewPager;

  public final FrameLayout giftSuccessFrame;

  public final ImageView giftSuccessImage;

  public final LimitChronometer limitTime;

  public final MagicIndicator magicIndicator;

  public final TextView readerBookName;

  public final InsetsNavigationLayout readerBottomPanel;

  public final AppCompatTextView readerCatalogCurrentChapter;

  public final InsetsHeaderLayout readerCatalogPanel;

  public final TextView readerCatalogPositionPointerBottom;

  public final TextView readerCatalogPositionPointerTop;

  public final FrameLayout readerContainer;

  /**
   * Not a searched child: bind assigns the root view itself here, so readerDrawer and rootView are
   * the same object.
   */
  public final CustomDrawerLayout readerDrawer;

  /**
   * Holds the stub itself. Once a ViewStub is inflated it removes itself from the hierarchy, so
   * the inflated content must be taken from inflate() or found by its own id, not through this
   * field.
   */
  public final ViewStub readerGuider;

  /**
   * A ListView, set up with a ListAdapter, unlike the RecyclerView in bookmarksList.
   */
  public final ListView readerIndex;

  public final StatusLayout readerIndexLayout;

  public final LoadingView readerLoadingIndicator;

  public final ReaderView readerPageView;

  public final FrameLayout readerSettingBackground;

  public final ReaderSettingView readerSettingView;

  public final StatusLayout readerStatus;

  public final Toolbar toolbar;

  public final AppBarLayout topPanel;

  public final CustomTouchView touchView;

  /**
   * Parameters follow field declaration order, and bind passes all 29 in that order. Several share
   * a type (four TextViews, three StatusLayouts, three FrameLayouts, two CustomDrawerLayouts), so
   * a swapped argument still compiles and shows up only as the wrong view on screen.
   */
  public ReaderGroupFragBinding(CustomDrawerLayout rootView,
      StatusLayout bookmarkStatusLayout, RecyclerView bookmarksList,
      TextView chaptersTotalDes, View divider,
      ViewPager drawerViewPager, FrameLayout giftSuccessFrame,
      ImageView giftSuccessImage, LimitChronometer limitTime,
      MagicIndicator magicIndicator, TextView readerBookName,
      InsetsNavigationLayout readerBottomPanel,
      AppCompatTextView readerCatalogCurrentChapter,
      InsetsHeaderLayout readerCatalogPanel,
      TextView readerCatalogPositionPointerBottom,
      TextView readerCatalogPositionPointerTop, FrameLayout readerContainer,
      CustomDrawerLayout readerDrawer, ViewStub readerGuider,
      ListView readerIndex, StatusLayout readerIndexLayout,
      LoadingView readerLoadingIndicator, ReaderView readerPageView,
      FrameLayout readerSettingBackground,
      ReaderSettingView readerSettingView, StatusLayout readerStatus,
      Toolbar toolbar, AppBarLayout topPanel,
      CustomTouchView touchView) {
    this.rootView = rootView;
    this.bookmarkStatusLayout = bookmarkStatusLayout;
    this.bookmarksList = bookmarksList;
    this.chaptersTotalDes = chaptersTotalDes;
    this.divider = divider;
    this.drawerViewPager = drawerViewPager;
    this.giftSuccessFrame = giftSuccessFrame;
    this.giftSuccessImage = giftSuccessImage;
    this.limitTime = limitTime;
    this.magicIndicator = magicIndicator;
    this.readerBookName = readerBookName;
    this.readerBottomPanel = readerBottomPanel;
    this.readerCatalogCurrentChapter = readerCatalogCurrentChapter;
    this.readerCatalogPanel = readerCatalogPanel;
    this.readerCatalogPositionPointerBottom = readerCatalogPositionPointerBottom;
    this.readerCatalogPositionPointerTop = readerCatalogPositionPointerTop;
    this.readerContainer = readerContainer;
    this.readerDrawer = readerDrawer;
    this.readerGuider = readerGuider;
    this.readerIndex = readerIndex;
    this.readerIndexLayout = readerIndexLayout;
    this.readerLoadingIndicator = readerLoadingIndicator;
    this.readerPageView = readerPageView;
    this.readerSettingBackground = readerSettingBackground;
    this.readerSettingView = readerSettingView;
    this.readerStatus = readerStatus;
    this.toolbar = toolbar;
    this.topPanel = topPanel;
    this.touchView = touchView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ReaderGroupFragBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup below overwrites id before searching. When a check breaks out of this block, id
    // is therefore the one that failed.
    missingId: {
      id = R.id.bookmark_status_layout;
      StatusLayout bookmarkStatusLayout = (StatusLayout) ViewBindings.findChildViewById(rootView, id);
      if (bookmarkStatusLayout == null) {
        break missingId;
      }

      id = R.id.bookmarks_list;
      RecyclerView bookmarksList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (bookmarksList == null) {
        break missingId;
      }

      id = R.id.chapters_total_des;
      TextView chaptersTotalDes = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (chaptersTotalDes == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.drawer_view_pager;
      ViewPager drawerViewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (drawerViewPager == null) {
        break missingId;
      }

      id = R.id.gift_success_frame;
      FrameLayout giftSuccessFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (giftSuccessFrame == null) {
        break missingId;
      }

      id = R.id.gift_success_image;
      ImageView giftSuccessImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (giftSuccessImage == null) {
        break missingId;
      }

      id = R.id.limit_time;
      LimitChronometer limitTime = (LimitChronometer) ViewBindings.findChildViewById(rootView, id);
      if (limitTime == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = (MagicIndicator) ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.reader_book_name;
      TextView readerBookName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (readerBookName == null) {
        break missingId;
      }

      // The id mixes underscore and camel case (reader_bottomPanel), and the R.id name must match
      // the layout exactly.
      id = R.id.reader_bottomPanel;
      InsetsNavigationLayout readerBottomPanel = (InsetsNavigationLayout) ViewBindings.findChildViewById(rootView, id);
      if (readerBottomPanel == null) {
        break missingId;
      }

      id = R.id.reader_catalog_current_chapter;
      AppCompatTextView readerCatalogCurrentChapter = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (readerCatalogCurrentChapter == null) {
        break missingId;
      }

      id = R.id.reader_catalog_panel;
      InsetsHeaderLayout readerCatalogPanel = (InsetsHeaderLayout) ViewBindings.findChildViewById(rootView, id);
      if (readerCatalogPanel == null) {
        break missingId;
      }

      id = R.id.reader_catalog_position_pointer_bottom;
      TextView readerCatalogPositionPointerBottom = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (readerCatalogPositionPointerBottom == null) {
        break missingId;
      }

      id = R.id.reader_catalog_position_pointer_top;
      TextView readerCatalogPositionPointerTop = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (readerCatalogPositionPointerTop == null) {
        break missingId;
      }

      id = R.id.reader_container;
      FrameLayout readerContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (readerContainer == null) {
        break missingId;
      }

      // Assigned from the root rather than searched. This runs after the first sixteen lookups, so
      // a root of another type throws ClassCastException here once those views exist, before any
      // later id is checked.
      CustomDrawerLayout readerDrawer = (CustomDrawerLayout) rootView;

      id = R.id.reader_guider;
      // bind expects the stub itself. If it has already been inflated it has left the hierarchy,
      // and this lookup no longer finds a ViewStub.
      ViewStub readerGuider = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (readerGuider == null) {
        break missingId;
      }

      id = R.id.reader_index;
      ListView readerIndex = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (readerIndex == null) {
        break missingId;
      }

      id = R.id.reader_index_layout;
      StatusLayout readerIndexLayout = (StatusLayout) ViewBindings.findChildViewById(rootView, id);
      if (readerIndexLayout == null) {
        break missingId;
      }

      id = R.id.reader_loading_indicator;
      LoadingView readerLoadingIndicator = (LoadingView) ViewBindings.findChildViewById(rootView, id);
      if (readerLoadingIndicator == null) {
        break missingId;
      }

      id = R.id.reader_page_view;
      ReaderView readerPageView = (ReaderView) ViewBindings.findChildViewById(rootView, id);
      if (readerPageView == null) {
        break missingId;
      }

      id = R.id.reader_setting_background;
      FrameLayout readerSettingBackground = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (readerSettingBackground == null) {
        break missingId;
      }

      id = R.id.reader_setting_view;
      ReaderSettingView readerSettingView = (ReaderSettingView) ViewBindings.findChildViewById(rootView, id);
      if (readerSettingView == null) {
        break missingId;
      }

      id = R.id.reader_status;
      StatusLayout readerStatus = (StatusLayout) ViewBindings.findChildViewById(rootView, id);
      if (readerStatus == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topPanel;
      AppBarLayout topPanel = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.touch_view;
      CustomTouchView touchView = (CustomTouchView) ViewBindings.findChildViewById(rootView, id);
      if (touchView == null) {
        break missingId;
      }

      // Casts the root a second time; the result is the same object as readerDrawer.
      return new ReaderGroupFragBinding((CustomDrawerLayout) rootView, bookmarkStatusLayout, bookmarksList,
          chaptersTotalDes, divider, drawerViewPager, giftSuccessFrame, giftSuccessImage,
          limitTime, magicIndicator, readerBookName, readerBottomPanel,
          readerCatalogCurrentChapter, readerCatalogPanel, readerCatalogPositionPointerBottom,
          readerCatalogPositionPointerTop, readerContainer, readerDrawer, readerGuider, readerIndex,
          readerIndexLayout, readerLoadingIndicator, readerPageView, readerSettingBackground,
          readerSettingView, readerStatus, toolbar, topPanel, touchView);
    }
    // Example: with reader_index missing, the seventeen lookups before it succeed and the root
    // cast has already run. id equals R.id.reader_index, so the message ends with
    // "id/reader_index".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The drawer's catalog/bookmark pager under the name the tab clicks read it by. */
  public ViewPager getPager() {
    // The field is final and set once at construction, so every call returns the same pager.
    return drawerViewPager;
  }
}
