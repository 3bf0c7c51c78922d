/*
 * Binds a ConstraintLayout panel with a count text, a close image, an edit field, a submit button
 * and a RecyclerView. bind checks six ids in a fixed order and stops at the first one that is
 * absent. It throws a NullPointerException naming that id, or else casts the root and builds the
 * binding. One looked-up title view is required but not kept.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;


import net.lorrefen.foxnovel.R;


public final class ReplyFeedbackBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView imgGridCount;

  @NonNull
  public final AppCompatImageView replyClose;

  /**
   * Declared as AppCompatEditText, so the checked assignment in bind requires the
   * reply_feed_back_edit_input view to be that type or a subclass, or it throws
   * ClassCastException.
   */
  @NonNull
  public final AppCompatEditText replyFeedBackEditInput;

  @NonNull
  public final MaterialButton replyFeedBackSubmit;

  @NonNull
  public final RecyclerView replyImgGrid;

  /**
   * Fields are assigned straight from the parameters, whose order matches the field order. No
   * validation happens here; bind is where presence is enforced.
   */
  public ReplyFeedbackBinding(@NonNull ConstraintLayout rootView, @NonNull TextView imgGridCount,
      @NonNull AppCompatImageView replyClose, @NonNull AppCompatEditText replyFeedBackEditInput,
      @NonNull MaterialButton replyFeedBackSubmit, @NonNull RecyclerView replyImgGrid) {
    this.rootView = rootView;
    this.imgGridCount = imgGridCount;
    this.replyClose = replyClose;
    this.replyFeedBackEditInput = replyFeedBackEditInput;
    this.replyFeedBackSubmit = replyFeedBackSubmit;
    this.replyImgGrid = replyImgGrid;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ReplyFeedbackBinding bind(@NonNull View rootView) {
    // Always holds the most recent id looked up, so the exception after the block names the
    // failing view.
    int id;
    missingId: {
      id = R.id.img_grid_count;
      TextView imgGridCount = ViewBindings.findChildViewById(rootView, id);
      if (imgGridCount == null) {
        break missingId;
      }

      id = R.id.reply_close;
      AppCompatImageView replyClose = ViewBindings.findChildViewById(rootView, id);
      if (replyClose == null) {
        break missingId;
      }

      // The title view must exist for bind to succeed, but it is dropped after the null check and
      // gets no field.
      id = R.id.reply_close_title;
      TextView replyCloseTitle = ViewBindings.findChildViewById(rootView, id);
      if (replyCloseTitle == null) {
        break missingId;
      }

      id = R.id.reply_feed_back_edit_input;
      AppCompatEditText replyFeedBackEditInput = ViewBindings.findChildViewById(rootView, id);
      if (replyFeedBackEditInput == null) {
        break missingId;
      }

      id = R.id.reply_feed_back_submit;
      MaterialButton replyFeedBackSubmit = ViewBindings.findChildViewById(rootView, id);
      if (replyFeedBackSubmit == null) {
        break missingId;
      }

      id = R.id.reply_img_grid;
      RecyclerView replyImgGrid = ViewBindings.findChildViewById(rootView, id);
      if (replyImgGrid == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, and replyCloseTitle is not passed on.
      return new ReplyFeedbackBinding((ConstraintLayout) rootView, imgGridCount, replyClose,
          replyFeedBackEditInput, replyFeedBackSubmit, replyImgGrid);
    }
    // For example, if reply_img_grid is the only missing view, all earlier lookups pass and the
    // message ends in id/reply_img_grid.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
