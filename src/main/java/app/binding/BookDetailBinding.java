/*
 * Holds typed, final references to the views of a book detail layout whose root is a
 * CoordinatorLayout. The static bind searches a hierarchy the caller has already built, looks up
 * each expected child by resource ID in a fixed order, and casts each one to its expected class.
 * It then either builds an instance from the found views or throws, naming the first ID it could
 * not find. Some views are only required to exist and are not kept in fields. getRoot returns the
 * root, and the getters give a second way to reach some of the fields.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import de.hdodenhof.circleimageview.CircleImageView;

import group.deny.app.widgets.StatusLayout;
import group.deny.reader.widget.PlainTextView;

import net.lorrefen.foxnovel.R;
import net.lorrefen.foxnovel.widgets.CustomCollapsingToolbarLayout;
import net.lorrefen.foxnovel.widgets.customratingbar.AndRatingBar;


public final class BookDetailBinding implements ViewBinding {
  /**
   * The same view bind searched, cast to CoordinatorLayout; that cast runs only after every child
   * lookup succeeds, so a root of another class fails with ClassCastException at the very end.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatImageView add;

  @NonNull
  public final AppCompatTextView age;

  @NonNull
  public final AppCompatTextView ageNum;

  @NonNull
  public final AppCompatTextView author;

  @NonNull
  public final AppCompatTextView category;

  /**
   * A ConstraintLayout Group draws nothing itself; the library applies its visibility to the views
   * it references, so one call shows or hides several views together.
   */
  @NonNull
  public final Group commentGroup;

  @NonNull
  public final AppCompatTextView copyrightAuthor;

  @NonNull
  public final AppCompatTextView copyrightName;

  @NonNull
  public final AppCompatImageView cover;

  @NonNull
  public final AppCompatImageView coverBlur;

  /**
   * Its class is not from androidx, and the same holds for listStatus, rating and
   * collapsingToolbar; bind's cast requires the layout to declare that class or a subclass under
   * the ID, or binding fails with ClassCastException.
   */
  @NonNull
  public final PlainTextView desc;

  @NonNull
  public final AppCompatImageView descArrow;

  @NonNull
  public final AppCompatTextView disclaimer;

  @NonNull
  public final AppCompatImageView download;

  @NonNull
  public final AppCompatTextView downloadDiscount;

  @NonNull
  public final LinearLayoutCompat fanRanks;

  /**
   * Kept as a plain View, so any view class is accepted under its ID; indexDivider,
   * recommendDivider and topPanelDivider work the same way.
   */
  @NonNull
  public final View giftDivider;

  @NonNull
  public final LinearLayoutCompat index;

  @NonNull
  public final View indexDivider;

  @NonNull
  public final AppCompatTextView latestChapter;

  /**
   * One of three RecyclerViews here, with recommendList and rvTags; the binding sets no adapter or
   * layout manager, so each shows nothing until the caller supplies them.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final StatusLayout listStatus;

  @NonNull
  public final AndRatingBar rating;

  @NonNull
  public final AppCompatTextView ratingNum;

  @NonNull
  public final MaterialButton read;

  @NonNull
  public final LinearLayoutCompat recommend;

  @NonNull
  public final View recommendDivider;

  @NonNull
  public final RecyclerView recommendList;

  @NonNull
  public final AppCompatTextView sendGift;

  @NonNull
  public final LinearLayoutCompat tags;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final ConstraintLayout topView;

  @NonNull
  public final ConstraintLayout bottomPanel;

  @NonNull
  public final CustomCollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final AppCompatTextView commentItemEdit;

  @NonNull
  public final FrameLayout giftSuccessFrame;

  @NonNull
  public final ImageView giftSuccessImage;

  @NonNull
  public final RecyclerView rvTags;

  @NonNull
  public final AppCompatTextView sendNum;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout topPanel;

  @NonNull
  public final View topPanelDivider;

  @NonNull
  public final AppCompatTextView serialStatus;

  /**
   * The three head views pair by number with the three CardView fields below; bind requires all
   * six plus a user_head_view container, which it checks but does not keep.
   */
  @NonNull
  public final CircleImageView userHead1;

  @NonNull
  public final CircleImageView userHead2;

  @NonNull
  public final CircleImageView userHead3;

  @NonNull
  public final CardView userHeadCard1;

  @NonNull
  public final CardView userHeadCard2;

  @NonNull
  public final CardView userHeadCard3;

  public BookDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageView add, @NonNull AppCompatTextView age,
      @NonNull AppCompatTextView ageNum, @NonNull AppCompatTextView author,
      @NonNull AppCompatTextView category, @NonNull Group commentGroup,
      @NonNull AppCompatTextView copyrightAuthor, @NonNull AppCompatTextView copyrightName,
      @NonNull AppCompatImageView cover, @NonNull AppCompatImageView coverBlur,
      @NonNull PlainTextView desc, @NonNull AppCompatImageView descArrow,
      @NonNull AppCompatTextView disclaimer, @NonNull AppCompatImageView download,
      @NonNull AppCompatTextView downloadDiscount, @NonNull LinearLayoutCompat fanRanks,
      @NonNull View giftDivider, @NonNull LinearLayoutCompat index, @NonNull View indexDivider,
      @NonNull AppCompatTextView latestChapter, @NonNull RecyclerView list,
      @NonNull StatusLayout listStatus, @NonNull AndRatingBar rating,
      @NonNull AppCompatTextView ratingNum, @NonNull MaterialButton read,
      @NonNull LinearLayoutCompat recommend, @NonNull View recommendDivider,
      @NonNull RecyclerView recommendList, @NonNull AppCompatTextView sendGift,
      @NonNull LinearLayoutCompat tags, @NonNull AppCompatTextView title,
      @NonNull ConstraintLayout topView, @NonNull ConstraintLayout bottomPanel,
      @NonNull CustomCollapsingToolbarLayout collapsingToolbar,
      @NonNull AppCompatTextView commentItemEdit, @NonNull FrameLayout giftSuccessFrame,
      @NonNull ImageView giftSuccessImage, @NonNull RecyclerView rvTags,
      @NonNull AppCompatTextView sendNum, @NonNull Toolbar toolbar, @NonNull AppBarLayout topPanel,
      @NonNull View topPanelDivider, @NonNull AppCompatTextView serialStatus,
      @NonNull CircleImageView userHead1, @NonNull CircleImageView userHead2,
      @NonNull CircleImageView userHead3, @NonNull CardView userHeadCard1,
      @NonNull CardView userHeadCard2, @NonNull CardView userHeadCard3) {
    // Every field is final, so these assignments are the only writes and the binding cannot be
    // pointed at other views later.
    this.rootView = rootView;
    this.add = add;
    this.age = age;
    this.ageNum = ageNum;
    this.author = author;
    this.category = category;
    this.commentGroup = commentGroup;
    this.copyrightAuthor = copyrightAuthor;
    this.copyrightName = copyrightName;
    this.cover = cover;
    this.coverBlur = coverBlur;
    this.desc = desc;
    this.descArrow = descArrow;
    this.disclaimer = disclaimer;
    this.download = download;
    this.downloadDiscount = downloadDiscount;
    this.fanRanks = fanRanks;
    this.giftDivider = giftDivider;
    this.index = index;
    this.indexDivider = indexDivider;
    this.latestChapter = latestChapter;
    this.list = list;
    this.listStatus = listStatus;
    this.rating = rating;
    this.ratingNum = ratingNum;
    this.read = read;
    this.recommend = recommend;
    this.recommendDivider = recommendDivider;
    this.recommendList = recommendList;
    this.sendGift = sendGift;
    this.tags = tags;
    this.title = title;
    this.topView = topView;
    this.bottomPanel = bottomPanel;
    this.collapsingToolbar = collapsingToolbar;
    this.commentItemEdit = commentItemEdit;
    this.giftSuccessFrame = giftSuccessFrame;
    this.giftSuccessImage = giftSuccessImage;
    this.rvTags = rvTags;
    this.sendNum = sendNum;
    this.toolbar = toolbar;
    this.topPanel = topPanel;
    this.topPanelDivider = topPanelDivider;
    this.serialStatus = serialStatus;
    this.userHead1 = userHead1;
    this.userHead2 = userHead2;
    this.userHead3 = userHead3;
    this.userHeadCard1 = userHeadCard1;
    this.userHeadCard2 = userHeadCard2;
    this.userHeadCard3 = userHeadCard3;
  }

  /**
   * Returns the root field, typed as a plain View for the ViewBinding interface; it is the same
   * object that was passed to bind.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Every lookup runs against the same rootView in a fixed order; the outcome is either a complete
   * binding or an exception, never null and never a partly filled instance.
   */
  @NonNull
  public static BookDetailBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its ID.
    int id;
    // Each failed check breaks out of this labeled block past the return, leaving id set to the ID
    // just tried, so the code after the block knows which view was absent. For example, if
    // book_detail_age_num is absent while add and age exist, the block exits at that check and no
    // later ID is looked up. If both cover and desc were absent, only cover would be reported.
    missingId: {
      id = R.id.book_detail_add;
      // The cast runs before the null check: a null result passes through it, but a view of
      // another class under this ID throws ClassCastException here instead of the missing-view
      // error.
      AppCompatImageView add = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.book_detail_age;
      // Each later lookup repeats the pattern of setting id, looking up, then breaking on null;
      // setting id before the lookup is what lets the error name the right view.
      AppCompatTextView age = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.book_detail_age_num;
      AppCompatTextView ageNum = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (ageNum == null) {
        break missingId;
      }

      id = R.id.book_detail_author;
      AppCompatTextView author = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.book_detail_category;
      AppCompatTextView category = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.book_detail_comment_group;
      Group commentGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (commentGroup == null) {
        break missingId;
      }

      id = R.id.book_detail_comments_title;
      AppCompatTextView commentsTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (commentsTitle == null) {
        break missingId;
      }

      id = R.id.book_detail_container;
      NestedScrollView container = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.book_detail_copyright_author;
      AppCompatTextView copyrightAuthor = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (copyrightAuthor == null) {
        break missingId;
      }

      id = R.id.book_detail_copyright_name;
      AppCompatTextView copyrightName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (copyrightName == null) {
        break missingId;
      }

      id = R.id.book_detail_copyright_title;
      AppCompatTextView copyrightTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (copyrightTitle == null) {
        break missingId;
      }

      id = R.id.book_detail_cover;
      AppCompatImageView cover = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.book_detail_cover_blur;
      AppCompatImageView coverBlur = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (coverBlur == null) {
        break missingId;
      }

      id = R.id.book_detail_cover_card;
      CardView coverCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (coverCard == null) {
        break missingId;
      }

      id = R.id.book_detail_desc;
      PlainTextView desc = (PlainTextView) ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.book_detail_desc_arrow;
      AppCompatImageView descArrow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (descArrow == null) {
        break missingId;
      }

      id = R.id.book_detail_desc_group;
      Group descGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (descGroup == null) {
        break missingId;
      }

      id = R.id.book_detail_desc_title;
      TextView descTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descTitle == null) {
        break missingId;
      }

      id = R.id.book_detail_disclaimer;
      AppCompatTextView disclaimer = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (disclaimer == null) {
        break missingId;
      }

      id = R.id.book_detail_download;
      AppCompatImageView download = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.book_detail_download_discount;
      AppCompatTextView downloadDiscount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (downloadDiscount == null) {
        break missingId;
      }

      id = R.id.book_detail_fan_ranks;
      LinearLayoutCompat fanRanks = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (fanRanks == null) {
        break missingId;
      }

      id = R.id.book_detail_gift_divider;
      // No cast is needed, because the lookup result already has the field's View type.
      View giftDivider = ViewBindings.findChildViewById(rootView, id);
      if (giftDivider == null) {
        break missingId;
      }

      id = R.id.book_detail_gift_info;
      LinearLayoutCompat giftInfo = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (giftInfo == null) {
        break missingId;
      }

      // Guidelines are required like any visible view; a missing guide stops the binding the same
      // way.
      id = R.id.book_detail_guide1;
      Guideline guide1 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guide1 == null) {
        break missingId;
      }

      id = R.id.book_detail_guide2;
      Guideline guide2 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guide2 == null) {
        break missingId;
      }

      id = R.id.book_detail_index;
      LinearLayoutCompat index = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (index == null) {
        break missingId;
      }

      id = R.id.book_detail_index_divider;
      View indexDivider = ViewBindings.findChildViewById(rootView, id);
      if (indexDivider == null) {
        break missingId;
      }

      id = R.id.book_detail_latest_chapter;
      AppCompatTextView latestChapter = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (latestChapter == null) {
        break missingId;
      }

      id = R.id.book_detail_list;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.book_detail_list_status;
      StatusLayout listStatus = (StatusLayout) ViewBindings.findChildViewById(rootView, id);
      if (listStatus == null) {
        break missingId;
      }

      id = R.id.book_detail_rating;
      AndRatingBar rating = (AndRatingBar) ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.book_detail_rating_num;
      AppCompatTextView ratingNum = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (ratingNum == null) {
        break missingId;
      }

      id = R.id.book_detail_read;
      MaterialButton read = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (read == null) {
        break missingId;
      }

      id = R.id.book_detail_recommend;
      LinearLayoutCompat recommend = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (recommend == null) {
        break missingId;
      }

      id = R.id.book_detail_recommend_divider;
      View recommendDivider = ViewBindings.findChildViewById(rootView, id);
      if (recommendDivider == null) {
        break missingId;
      }

      id = R.id.book_detail_recommend_list;
      RecyclerView recommendList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recommendList == null) {
        break missingId;
      }

      id = R.id.book_detail_recommend_title;
      AppCompatTextView recommendTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (recommendTitle == null) {
        break missingId;
      }

      id = R.id.book_detail_send_gift;
      AppCompatTextView sendGift = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (sendGift == null) {
        break missingId;
      }

      id = R.id.book_detail_tags;
      LinearLayoutCompat tags = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      id = R.id.book_detail_title;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.book_detail_top_view;
      ConstraintLayout topView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // From here the IDs drop the book_detail_ prefix but are still searched under the same root;
      // lookup order still decides which absent view is reported.
      id = R.id.bottom_panel;
      ConstraintLayout bottomPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CustomCollapsingToolbarLayout collapsingToolbar = (CustomCollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.detail_comment_item_edit;
      AppCompatTextView commentItemEdit = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (commentItemEdit == null) {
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

      id = R.id.rv_tags;
      RecyclerView rvTags = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvTags == null) {
        break missingId;
      }

      id = R.id.send_num;
      AppCompatTextView sendNum = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (sendNum == null) {
        break missingId;
      }

      id = R.id.statement;
      AppCompatTextView statement = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (statement == null) {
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

      id = R.id.top_panel_divider;
      View topPanelDivider = ViewBindings.findChildViewById(rootView, id);
      if (topPanelDivider == null) {
        break missingId;
      }

      id = R.id.tv_serial_status;
      AppCompatTextView serialStatus = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (serialStatus == null) {
        break missingId;
      }

      id = R.id.user_head1;
      CircleImageView userHead1 = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (userHead1 == null) {
        break missingId;
      }

      id = R.id.user_head2;
      CircleImageView userHead2 = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (userHead2 == null) {
        break missingId;
      }

      id = R.id.user_head3;
      CircleImageView userHead3 = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (userHead3 == null) {
        break missingId;
      }

      id = R.id.user_head_card1;
      CardView userHeadCard1 = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (userHeadCard1 == null) {
        break missingId;
      }

      id = R.id.user_head_card2;
      CardView userHeadCard2 = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (userHeadCard2 == null) {
        break missingId;
      }

      id = R.id.user_head_card3;
      CardView userHeadCard3 = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (userHeadCard3 == null) {
        break missingId;
      }

      // The last lookup; once it passes, every required ID exists and has passed its cast.
      id = R.id.user_head_view;
      ConstraintLayout userHeadView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (userHeadView == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters one for one. Many neighbours share
      // a class, such as AppCompatTextView, so a swap would still compile but would wire fields to
      // the wrong views.
      return new BookDetailBinding((CoordinatorLayout) rootView, add, age, ageNum, author,
          category, commentGroup, copyrightAuthor, copyrightName, cover, coverBlur, desc, descArrow,
          disclaimer, download, downloadDiscount, fanRanks, giftDivider, index, indexDivider,
          latestChapter, list, listStatus, rating, ratingNum, read, recommend, recommendDivider,
          recommendList, sendGift, tags, title, topView, bottomPanel, collapsingToolbar,
          commentItemEdit, giftSuccessFrame, giftSuccessImage, rvTags, sendNum, toolbar, topPanel,
          topPanelDivider, serialStatus, userHead1, userHead2, userHead3, userHeadCard1,
          userHeadCard2, userHeadCard3);
    }
    // Reached only through a break, with id holding the failing ID; getResourceName turns it into
    // the resource's full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so no caller receives a binding with absent views. For a
    // missing book_detail_desc, the message is the fixed prefix followed by that resource's full
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The views under the names the book detail screen reads them by. */
  public MaterialButton getBookDetailRead() { return read; }
  /**
   * Each getter returns its public field directly, with no checks, so the getter and the field
   * always give the same view.
   */
  public AppCompatImageView getBookDetailAdd() { return add; }
  public PlainTextView getBookDetailDesc() { return desc; }
  public AppCompatImageView getBookDetailDescArrow() { return descArrow; }
  public LinearLayoutCompat getBookDetailIndex() { return index; }
  public AppCompatTextView getDetailCommentItemEdit() { return commentItemEdit; }
  public AppCompatTextView getBookDetailSendGift() { return sendGift; }
  public LinearLayoutCompat getBookDetailFanRanks() { return fanRanks; }
  public AppCompatImageView getBookDetailDownload() { return download; }
  public ConstraintLayout getBookDetailTopView() { return topView; }
  public AppCompatTextView getBookDetailCopyrightAuthor() { return copyrightAuthor; }
  public AppCompatTextView getBookDetailDownloadDiscount() { return downloadDiscount; }
}
