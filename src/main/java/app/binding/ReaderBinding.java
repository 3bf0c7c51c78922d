/*
 * Binds the reader screen, whose root is a CustomDrawerLayout, to typed references for the page
 * view, setting panel, catalog panel, bookmark list, status layouts, toolbar and app bar. bind
 * walks twenty-four child ids in a fixed order and breaks out at the first absent one to throw a
 * NullPointerException with its resource name. When all are found, it passes them with the root
 * into the constructor. The root is stored twice, as rootView and drawerLayout, and three getters
 * hand out the page view, the drawer pager and the root under other names.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import group.deny.app.reader.BookPageView2;
import group.deny.app.reader.InsetsHeaderLayout;
import group.deny.app.reader.InsetsNavigationLayout;
import group.deny.app.widgets.StatusLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lorrefen.foxnovel.R;
import net.lorrefen.foxnovel.app.reader.ReaderSettingView;
import net.lorrefen.foxnovel.widgets.CustomDrawerLayout;
import net.lorrefen.foxnovel.widgets.LimitChronometer;
import net.lorrefen.foxnovel.widgets.LoadingView;



public final class ReaderBinding implements ViewBinding {
  /**
   * The view bind received, cast to CustomDrawerLayout; both getRoot and getReaderContainer return
   * it.
   */
  @NonNull
  public final CustomDrawerLayout rootView;

  @NonNull
  public final RecyclerView bookmarksList;

  @NonNull
  public final View divider;

  @NonNull
  public final ViewPager drawerPager;

  @NonNull
  public final FrameLayout giftSuccessFrame;

  @NonNull
  public final ImageView giftSuccessImage;

  @NonNull
  public final LimitChronometer limitTime;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final InsetsNavigationLayout bottomPanel;

  @NonNull
  public final TextView catalogCurrentChapter;

  @NonNull
  public final InsetsHeaderLayout catalogPanel;

  @NonNull
  public final TextView positionPointerBottom;

  @NonNull
  public final TextView positionPointerTop;

  /**
   * Holds the same object as rootView, because bind casts the root once and passes it for both
   * parameters; views reached through either field are identical.
   */
  @NonNull
  public final CustomDrawerLayout drawerLayout;

  @NonNull
  public final ListView indexList;

  @NonNull
  public final StatusLayout indexLayout;

  @NonNull
  public final LoadingView loadingIndicator;

  @NonNull
  public final BookPageView2 pageView;

  @NonNull
  public final FrameLayout settingBackground;

  @NonNull
  public final ReaderSettingView settingView;

  @NonNull
  public final StatusLayout readerStatus;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Filled from the view looked up under R.id.topPanel.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView totalChaptersText;

  /**
   * Filled from R.id.bookmark_status_layout, not from R.id.reader_status, which goes to
   * readerStatus. statusLayout, readerStatus and indexLayout are three different views.
   */
  @NonNull
  public final StatusLayout statusLayout;

  /**
   * Parameter order does not follow field declaration order: statusLayout comes second and
   * totalChaptersText fourth. Several parameters share a type: five TextViews, three
   * StatusLayouts, two FrameLayouts and two CustomDrawerLayouts. Swapping two of the same type in
   * bind's call would compile and bind the wrong views.
   */
  public ReaderBinding(@NonNull CustomDrawerLayout rootView,
      @NonNull StatusLayout statusLayout,
      @NonNull RecyclerView bookmarksList,
      @NonNull TextView totalChaptersText, @NonNull View divider,
      @NonNull ViewPager drawerPager, @NonNull FrameLayout giftSuccessFrame,
      @NonNull ImageView giftSuccessImage, @NonNull LimitChronometer limitTime,
      @NonNull MagicIndicator magicIndicator, @NonNull TextView bookName,
      @NonNull InsetsNavigationLayout bottomPanel,
      @NonNull TextView catalogCurrentChapter, @NonNull InsetsHeaderLayout catalogPanel,
      @NonNull TextView positionPointerBottom, @NonNull TextView positionPointerTop,
      @NonNull CustomDrawerLayout drawerLayout, @NonNull ListView indexList,
      @NonNull StatusLayout indexLayout, @NonNull LoadingView loadingIndicator,
      @NonNull BookPageView2 pageView, @NonNull FrameLayout settingBackground,
      @NonNull ReaderSettingView settingView, StatusLayout readerStatus, Toolbar toolbar,
      AppBarLayout appBarLayout) {
    this.rootView = rootView;
    this.statusLayout = statusLayout;
    this.bookmarksList = bookmarksList;
    this.totalChaptersText = totalChaptersText;
    this.divider = divider;
    this.drawerPager = drawerPager;
    this.giftSuccessFrame = giftSuccessFrame;
    this.giftSuccessImage = giftSuccessImage;
    this.limitTime = limitTime;
    this.magicIndicator = magicIndicator;
    this.bookName = bookName;
    this.bottomPanel = bottomPanel;
    this.catalogCurrentChapter = catalogCurrentChapter;
    this.catalogPanel = catalogPanel;
    this.positionPointerBottom = positionPointerBottom;
    this.positionPointerTop = positionPointerTop;
    this.drawerLayout = drawerLayout;
    this.indexList = indexList;
    this.indexLayout = indexLayout;
    this.loadingIndicator = loadingIndicator;
    this.pageView = pageView;
    this.settingBackground = settingBackground;
    this.settingView = settingView;
    this.readerStatus = readerStatus;
    this.toolbar = toolbar;
    this.appBarLayout = appBarLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * rootView must be the inflated reader root itself, since it is cast to CustomDrawerLayout and
   * searched for every child id. Each call builds a new binding.
   */
  @NonNull
  public static ReaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bookmark_status_layout;
      // The first lookup in the chain, so if several ids are absent this one is reported; the
      // order of the lookups below decides which id appears in the exception.
      StatusLayout statusLayout = (StatusLayout) ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.bookmarks_list;
      RecyclerView bookmarksList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (bookmarksList == null) {
        break missingId;
      }

      id = R.id.chapters_total_des;
      // Named totalChapters locally but stored in the totalChaptersText field.
      TextView totalChapters = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalChapters == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.drawer_view_pager;
      ViewPager drawerPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (drawerPager == null) {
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
      TextView bookName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.reader_bottomPanel;
      InsetsNavigationLayout bottomPanel = (InsetsNavigationLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.reader_catalog_current_chapter;
      TextView catalogCurrentChapter = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (catalogCurrentChapter == null) {
        break missingId;
      }

      id = R.id.reader_catalog_panel;
      InsetsHeaderLayout catalogPanel = (InsetsHeaderLayout) ViewBindings.findChildViewById(rootView, id);
      if (catalogPanel == null) {
        break missingId;
      }

      id = R.id.reader_catalog_position_pointer_bottom;
      TextView positionPointerBottom = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (positionPointerBottom == null) {
        break missingId;
      }

      id = R.id.reader_catalog_position_pointer_top;
      TextView positionPointerTop = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (positionPointerTop == null) {
        break missingId;
      }

      // The root cast happens here, in the middle of the chain. A root that is not a
      // CustomDrawerLayout throws ClassCastException at this point, even if one of the later
      // children such as R.id.reader_index is also missing.
      CustomDrawerLayout drawerLayout = (CustomDrawerLayout) rootView;

      id = R.id.reader_index;
      ListView indexList = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (indexList == null) {
        break missingId;
      }

      id = R.id.reader_index_layout;
      StatusLayout indexLayout = (StatusLayout) ViewBindings.findChildViewById(rootView, id);
      if (indexLayout == null) {
        break missingId;
      }

      id = R.id.reader_loading_indicator;
      LoadingView loadingIndicator = (LoadingView) ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.reader_page_view;
      BookPageView2 pageView = (BookPageView2) ViewBindings.findChildViewById(rootView, id);
      if (pageView == null) {
        break missingId;
      }

      id = R.id.reader_setting_background;
      FrameLayout settingBackground = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingBackground == null) {
        break missingId;
      }

      id = R.id.reader_setting_view;
      ReaderSettingView settingView = (ReaderSettingView) ViewBindings.findChildViewById(rootView, id);
      if (settingView == null) {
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

      // Passes drawerLayout in two slots, first as the root and again in the drawerLayout
      // position, and topPanel last as the app bar.
      return new ReaderBinding(drawerLayout, statusLayout, bookmarksList,
          totalChapters, divider, drawerPager, giftSuccessFrame, giftSuccessImage, limitTime,
          magicIndicator, bookName, bottomPanel, catalogCurrentChapter, catalogPanel,
          positionPointerBottom, positionPointerTop, drawerLayout, indexList, indexLayout,
          loadingIndicator, pageView, settingBackground, settingView, readerStatus, toolbar,
          topPanel);
    }
    // id still holds the value assigned just before the break. If only R.id.reader_page_view is
    // absent, every earlier lookup has passed, id equals R.id.reader_page_view, and that name
    // appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The page view under the name the reader's handlers use. */
  @NonNull
  public BookPageView2 getReaderPageView() {
    // Returns the BookPageView2 stored by bind from R.id.reader_page_view; no lookup runs on each
    // call.
    return pageView;
  }

  /** The drawer's catalog/bookmark pager under the name the tab clicks read it by. */
  public ViewPager getPager() {
    // Returns the ViewPager found under R.id.drawer_view_pager.
    return drawerPager;
  }

  /** The root drawer under the name the drawer's page listener reads it by. */
  public CustomDrawerLayout getReaderContainer() {
    // Returns rootView, the same object held in drawerLayout.
    return rootView;
  }
}
