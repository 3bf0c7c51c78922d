/*
 * Binds a dialog layout with a ConstraintLayout root to typed references for a cancel TextView, a
 * RecyclerView list and a title TextView. bind looks up five children by id in order and throws a
 * NullPointerException naming the first absent one. Otherwise it builds the binding from the three
 * exposed children plus the cast root.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


import net.lorrefen.foxnovel.R;


public final class DialogActionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView title;

  public DialogActionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
      @NonNull RecyclerView list, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.list = list;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogActionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dialog_action_cancel;
      TextView cancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.dialog_hint_time_group;
      // Required by bind just like the exposed views. If this view or the image below is absent,
      // bind throws, and each must also be of its cast class.
      ConstraintLayout dialogHintTimeGroup = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (dialogHintTimeGroup == null) {
        break missingId;
      }

      id = R.id.dialog_type4_img;
      AppCompatImageView dialogType4Img = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (dialogType4Img == null) {
        break missingId;
      }

      id = R.id.dialog_type4_list;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.user_action_title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a ConstraintLayout fails with
      // ClassCastException only after all five child lookups pass.
      return new DialogActionBinding((ConstraintLayout) rootView, cancel, list, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
