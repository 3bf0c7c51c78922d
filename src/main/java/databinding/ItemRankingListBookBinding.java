/*
 * Binds one ranking row rooted in a ConstraintLayout. bind looks up five children by id, the cover
 * image, intro, rank mark, status and title, and returns them together. The first missing child
 * ends the search, and its resource name is thrown in a NullPointerException.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import net.lorrefen.foxnovel.R;

/**
 * One book row of the ranking list: cover, rank mark, title, status and intro.
 */
public final class ItemRankingListBookBinding implements ViewBinding {
  public final ConstraintLayout rootView;
  public final AppCompatImageView imageview;
  public final AppCompatTextView intro;
  public final AppCompatTextView rankingItemBookTop;
  public final AppCompatTextView statusTv;
  public final AppCompatTextView title;

  public ItemRankingListBookBinding(ConstraintLayout rootView, AppCompatImageView imageview, AppCompatTextView intro, AppCompatTextView rankingItemBookTop, AppCompatTextView statusTv, AppCompatTextView title) {
    this.rootView = rootView;
    this.imageview = imageview;
    this.intro = intro;
    this.rankingItemBookTop = rankingItemBookTop;
    this.statusTv = statusTv;
    this.title = title;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRankingListBookBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The search runs imageview, intro, ranking_item_book_top, status_tv, title; with both intro
      // and title absent, only intro is reported.
      id = R.id.imageview;
      AppCompatImageView imageview = ViewBindings.findChildViewById(rootView, id);
      if (imageview == null) {
        break missingId;
      }
      id = R.id.intro;
      AppCompatTextView intro = ViewBindings.findChildViewById(rootView, id);
      if (intro == null) {
        break missingId;
      }
      id = R.id.ranking_item_book_top;
      AppCompatTextView rankingItemBookTop = ViewBindings.findChildViewById(rootView, id);
      if (rankingItemBookTop == null) {
        break missingId;
      }
      id = R.id.status_tv;
      AppCompatTextView statusTv = ViewBindings.findChildViewById(rootView, id);
      if (statusTv == null) {
        break missingId;
      }
      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new ItemRankingListBookBinding((ConstraintLayout) rootView, imageview, intro, rankingItemBookTop, statusTv, title);
    }
    // id holds the failed lookup, and getResourceName turns it into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
