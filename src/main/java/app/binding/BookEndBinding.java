/*
 * Holds typed references to the views of a book-end screen layout, so callers can reach them
 * without repeated lookups. The static bind method walks a fixed list of child ids under a given
 * root. It stops at the first id it cannot find and throws with that id's resource name; otherwise
 * it passes the found views to the constructor. The constructor only stores its arguments in final
 * fields, and getRoot returns the root layout, so a binding stays tied to the view tree it was
 * bound to.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import group.deny.app.widgets.StatusLayout;
import group.deny.reader.widget.PlainTextView;


import net.lorrefen.foxnovel.R;
import net.lorrefen.foxnovel.app.bookdetail.ScoreViewBookEnd;
import net.lorrefen.foxnovel.app.bookdetail.StarView;
import net.lorrefen.foxnovel.app.bookdetail.VerticalScrollView;


public final class BookEndBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind fills it by casting the view it was given, so the layout's
   * top-level element must be a ConstraintLayout or bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ScoreViewBookEnd bookScore;

  @NonNull
  public final TextView bookStatus;

  @NonNull
  public final TextView bookStatusDesc;

  @NonNull
  public final TextView readNow;

  @NonNull
  public final TextView recommendBookCategory;

  @NonNull
  public final LinearLayout recommendBookChapter;

  @NonNull
  public final PlainTextView recommendBookChapterContent;

  @NonNull
  public final TextView recommendBookChapterTitle;

  @NonNull
  public final AppCompatImageView recommendBookCover;

  @NonNull
  public final TextView recommendBookName;

  @NonNull
  public final StarView recommendBookRating;

  @NonNull
  public final RecyclerView recommendList;

  @NonNull
  public final StatusLayout recommendStatusLayout;

  @NonNull
  public final VerticalScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  public BookEndBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ScoreViewBookEnd bookScore, @NonNull TextView bookStatus,
      @NonNull TextView bookStatusDesc, @NonNull TextView readNow,
      @NonNull TextView recommendBookCategory, @NonNull LinearLayout recommendBookChapter,
      @NonNull PlainTextView recommendBookChapterContent,
      @NonNull TextView recommendBookChapterTitle, @NonNull AppCompatImageView recommendBookCover,
      @NonNull TextView recommendBookName, @NonNull StarView recommendBookRating,
      @NonNull RecyclerView recommendList, @NonNull StatusLayout recommendStatusLayout,
      @NonNull VerticalScrollView scrollView, @NonNull Toolbar toolbar) {
    this.rootLayout = rootLayout;
    this.bookScore = bookScore;
    this.bookStatus = bookStatus;
    this.bookStatusDesc = bookStatusDesc;
    this.readNow = readNow;
    this.recommendBookCategory = recommendBookCategory;
    this.recommendBookChapter = recommendBookChapter;
    this.recommendBookChapterContent = recommendBookChapterContent;
    this.recommendBookChapterTitle = recommendBookChapterTitle;
    this.recommendBookCover = recommendBookCover;
    this.recommendBookName = recommendBookName;
    this.recommendBookRating = recommendBookRating;
    this.recommendList = recommendList;
    this.recommendStatusLayout = recommendStatusLayout;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same root layout on every call; the binding never creates or replaces views after
   * construction.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  /**
   * Builds the binding only when every required child is present, searching them in a fixed order.
   * The labelled block is left by break on the first null lookup, with id still holding that
   * view's id, so the error names exactly the first missing view and later views are never
   * searched. Each result is cast to its declared type, so a view of another class under the same
   * id throws ClassCastException instead.
   */
  @NonNull
  public static BookEndBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it identifies the view that was not found.
    int id;
    missingId: {
      id = R.id.book_score;
      ScoreViewBookEnd bookScore = (ScoreViewBookEnd) ViewBindings.findChildViewById(rootView, R.id.book_score);
      if (bookScore == null) {
        break missingId;
      }

      id = R.id.book_status;
      TextView bookStatus = (TextView) ViewBindings.findChildViewById(rootView, R.id.book_status);
      if (bookStatus == null) {
        break missingId;
      }

      id = R.id.book_status_desc;
      TextView bookStatusDesc = (TextView) ViewBindings.findChildViewById(rootView, R.id.book_status_desc);
      if (bookStatusDesc == null) {
        break missingId;
      }

      id = R.id.read_now;
      TextView readNow = (TextView) ViewBindings.findChildViewById(rootView, R.id.read_now);
      if (readNow == null) {
        break missingId;
      }

      // The barrier must exist for bind to succeed, yet it is not handed to the constructor, so
      // removing it from the layout makes bind fail here.
      id = R.id.recommend_book_barrier;
      Barrier recommendBookBarrier = (Barrier) ViewBindings.findChildViewById(rootView, R.id.recommend_book_barrier);
      if (recommendBookBarrier == null) {
        break missingId;
      }

      id = R.id.recommend_book_category;
      TextView recommendBookCategory = (TextView) ViewBindings.findChildViewById(rootView, R.id.recommend_book_category);
      if (recommendBookCategory == null) {
        break missingId;
      }

      id = R.id.recommend_book_chapter;
      LinearLayout recommendBookChapter = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.recommend_book_chapter);
      if (recommendBookChapter == null) {
        break missingId;
      }

      id = R.id.recommend_book_chapter_content;
      PlainTextView recommendBookChapterContent = (PlainTextView) ViewBindings.findChildViewById(rootView, R.id.recommend_book_chapter_content);
      if (recommendBookChapterContent == null) {
        break missingId;
      }

      id = R.id.recommend_book_chapter_title;
      TextView recommendBookChapterTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.recommend_book_chapter_title);
      if (recommendBookChapterTitle == null) {
        break missingId;
      }

      id = R.id.recommend_book_cover;
      AppCompatImageView recommendBookCover = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.recommend_book_cover);
      if (recommendBookCover == null) {
        break missingId;
      }

      id = R.id.recommend_book_name;
      TextView recommendBookName = (TextView) ViewBindings.findChildViewById(rootView, R.id.recommend_book_name);
      if (recommendBookName == null) {
        break missingId;
      }

      id = R.id.recommend_book_rating;
      StarView recommendBookRating = (StarView) ViewBindings.findChildViewById(rootView, R.id.recommend_book_rating);
      if (recommendBookRating == null) {
        break missingId;
      }

      id = R.id.recommend_list;
      RecyclerView recommendList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recommend_list);
      if (recommendList == null) {
        break missingId;
      }

      id = R.id.recommend_status_layout;
      StatusLayout recommendStatusLayout = (StatusLayout) ViewBindings.findChildViewById(rootView, R.id.recommend_status_layout);
      if (recommendStatusLayout == null) {
        break missingId;
      }

      // recommend_title, and topPanel further down, are checked the same way as the barrier: their
      // absence stops bind, yet no field keeps them.
      id = R.id.recommend_title;
      TextView recommendTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.recommend_title);
      if (recommendTitle == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      VerticalScrollView scrollView = (VerticalScrollView) ViewBindings.findChildViewById(rootView, R.id.scroll_view);
      if (scrollView == null) {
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

      // Reached only when all eighteen lookups succeeded. The root view itself is cast here, not
      // searched for.
      return new BookEndBinding((ConstraintLayout) rootView, bookScore, bookStatus, bookStatusDesc,
          readNow, recommendBookCategory, recommendBookChapter, recommendBookChapterContent,
          recommendBookChapterTitle, recommendBookCover, recommendBookName, recommendBookRating,
          recommendList, recommendStatusLayout, scrollView, toolbar);
    }
    // Turns the numeric id into its full resource name. For example, if recommend_book_cover is
    // absent, id holds R.id.recommend_book_cover and the message ends with a name of the form
    // package:id/recommend_book_cover.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown for a missing view rather than a null argument; the message carries the resource name
    // of that view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
