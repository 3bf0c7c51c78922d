/*
 * Binds a CardView-rooted card with four text views, rank1 through rank4, all required. bind looks
 * them up in numeric order and throws on the first absent one, so a card missing rank2 and rank4
 * reports only rank2.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;


public final class RankCardBinding implements ViewBinding {
  /**
   * The root must be a CardView; bind casts it only after all four lookups pass, and otherwise
   * throws ClassCastException.
   */
  public final CardView rootView;

  public final TextView rank1;

  public final TextView rank2;

  public final TextView rank3;

  public final TextView rank4;

  public RankCardBinding(CardView rootView, TextView rank1,
      TextView rank2, TextView rank3, TextView rank4) {
    this.rootView = rootView;
    this.rank1 = rank1;
    this.rank2 = rank2;
    this.rank3 = rank3;
    this.rank4 = rank4;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RankCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rank1;
      // Each of the four lookups casts to plain TextView, so any TextView subclass in the layout
      // is accepted.
      TextView rank1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rank1 == null) {
        break missingId;
      }

      id = R.id.rank2;
      TextView rank2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rank2 == null) {
        break missingId;
      }

      id = R.id.rank3;
      TextView rank3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rank3 == null) {
        break missingId;
      }

      id = R.id.rank4;
      TextView rank4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rank4 == null) {
        break missingId;
      }

      return new RankCardBinding((CardView) rootView, rank1, rank2, rank3, rank4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
