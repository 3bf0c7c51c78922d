/*
 * Binds the reader guideline layout. bind casts the root to ConstraintLayout, confirms four
 * Guideline children for the bottom, left, right and top edges, and returns a binding whose
 * rootView and contentLayout are the same root. getRoot and getGuideReaderRoot both return it.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


import net.lorrefen.foxnovel.R;


/** View binding for the reader guideline layout. */
public final class ReaderGuidelinesBinding implements ViewBinding {

  public final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind passes the root for both.
   */
  public final ConstraintLayout contentLayout;

  public ReaderGuidelinesBinding(ConstraintLayout rootView, ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
  }

  /** The guide's root, under the name the reader's guide listener reads. */
  public final ConstraintLayout getGuideReaderRoot() {
    return rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ReaderGuidelinesBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root of the wrong type fails with
    // ClassCastException even when the guidelines are present.
    ConstraintLayout view = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.reader_guider_bottom;
      // The four guidelines are checked for presence only and are not kept; a missing one still
      // aborts binding with its resource name.
      Guideline readerGuiderBottom = ViewBindings.findChildViewById(rootView, R.id.reader_guider_bottom);
      if (readerGuiderBottom == null) {
        break missingId;
      }

      id = R.id.reader_guider_left;
      Guideline readerGuiderLeft = ViewBindings.findChildViewById(rootView, R.id.reader_guider_left);
      if (readerGuiderLeft == null) {
        break missingId;
      }

      id = R.id.reader_guider_right;
      Guideline readerGuiderRight = ViewBindings.findChildViewById(rootView, R.id.reader_guider_right);
      if (readerGuiderRight == null) {
        break missingId;
      }

      id = R.id.reader_guider_top;
      Guideline readerGuiderTop = ViewBindings.findChildViewById(rootView, R.id.reader_guider_top);
      if (readerGuiderTop == null) {
        break missingId;
      }

      return new ReaderGuidelinesBinding(view, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
