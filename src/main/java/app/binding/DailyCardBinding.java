/*
 * Wraps an inflated daily-card view in a typed holder. bind finds each required child by id in
 * order and, when all are found, passes three of them with the root to the constructor, whose
 * final fields then expose them. A child that is not found ends bind with a NullPointerException
 * naming that id.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;

import net.lorrefen.foxnovel.R;

/**
 * Holds the divider line, recycler and title of the daily card. getRoot() returns the root
 * ConstraintLayout.
 */
public final class DailyCardBinding implements ViewBinding {
  /**
   * This is the same object given to bind, cast to ConstraintLayout, so a root of another class
   * fails there with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View dailyLine;

  @NonNull
  public final EpoxyRecyclerView dailyRecycler;

  @NonNull
  public final AppCompatTextView dailyTitle;

  public DailyCardBinding(@NonNull ConstraintLayout rootView, @NonNull View dailyLine,
      @NonNull EpoxyRecyclerView dailyRecycler, @NonNull AppCompatTextView dailyTitle) {
    this.rootView = rootView;
    this.dailyLine = dailyLine;
    this.dailyRecycler = dailyRecycler;
    this.dailyTitle = dailyTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DailyCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The card view must be present for bind to succeed, but no field keeps it.
      id = R.id.cardView;
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.daily_line;
      View dailyLine = ViewBindings.findChildViewById(rootView, id);
      if (dailyLine == null) {
        break missingId;
      }

      id = R.id.rv_daily;
      EpoxyRecyclerView dailyRecycler = (EpoxyRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (dailyRecycler == null) {
        break missingId;
      }

      id = R.id.tv_daily_title;
      AppCompatTextView dailyTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (dailyTitle == null) {
        break missingId;
      }

      return new DailyCardBinding((ConstraintLayout) rootView, dailyLine, dailyRecycler, dailyTitle
          );
    }
    // id was set before the failing lookup, so it names the absent view. For example, with
    // daily_line absent the block breaks with id at R.id.daily_line, and the message ends with its
    // name in package:id/daily_line form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
