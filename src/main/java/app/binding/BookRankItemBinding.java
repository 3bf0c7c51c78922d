/*
 * Binds one ranking row. bind finds the rank number, tag flow layout, cover, score, title and
 * total-views text under the ConstraintLayout root and passes them to the constructor. The
 * constructor also copies three of them into extra fields, so score and rankingItemBookScore name
 * the same view object, as do pvTotal and tvTotalPv, and tagsLayout and rankingItemBookFl. A
 * lookup that finds nothing aborts the whole bind with an exception naming that id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;
import net.lorrefen.foxnovel.widgets.LineLimitFlowLayout;


public final class BookRankItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView rankingItemRank;

  @NonNull
  public final LineLimitFlowLayout tagsLayout;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView score;

  @NonNull
  public final TextView title;

  @NonNull
  public final AppCompatTextView pvTotal;

  public BookRankItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView rankingItemRank, @NonNull LineLimitFlowLayout tagsLayout,
      @NonNull ImageView cover, @NonNull TextView score, @NonNull TextView title,
      @NonNull AppCompatTextView pvTotal) {
    this.rootView = rootView;
    this.rankingItemRank = rankingItemRank;
    this.tagsLayout = tagsLayout;
    this.cover = cover;
    this.score = score;
    this.title = title;
    this.pvTotal = pvTotal;
    // The aliases take the constructor arguments rather than doing new lookups, so they are the
    // same instances as the fields above. Code that builds the binding directly gets them filled
    // as well.
    this.rankingItemBookScore = score;
    this.tvTotalPv = pvTotal;
    this.rankingItemBookFl = tagsLayout;
  }

  /** R.id.ranking_item_book_score under its id's name. */
  public final TextView rankingItemBookScore;

  /** R.id.tv_total_pv under its id's name. */
  public final AppCompatTextView tvTotalPv;

  /** R.id.ranking_item_book_fl under its id's name. */
  public final LineLimitFlowLayout rankingItemBookFl;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BookRankItemBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup so that, after a break, it still names the view that
    // was not found. For example, a row without R.id.ranking_item_book_fl breaks after the second
    // lookup, the message names that id, and no later lookups run.
    int id;
    missingId: {
      id = R.id.item_ranking_book_rank;
      TextView rankingItemRank = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rankingItemRank == null) {
        break missingId;
      }

      id = R.id.ranking_item_book_fl;
      LineLimitFlowLayout tagsLayout = (LineLimitFlowLayout) ViewBindings.findChildViewById(rootView, id);
      if (tagsLayout == null) {
        break missingId;
      }

      id = R.id.ranking_item_book_iv;
      ImageView cover = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.ranking_item_book_score;
      TextView score = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = R.id.ranking_item_book_title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_total_pv;
      AppCompatTextView pvTotal = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (pvTotal == null) {
        break missingId;
      }

      return new BookRankItemBinding((ConstraintLayout) rootView, rankingItemRank, tagsLayout,
          cover, score, title, pvTotal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
