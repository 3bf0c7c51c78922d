/*
 * Binds the edit actions bar. bind finds five required children under a LinearLayoutCompat root,
 * in a fixed order (edit, remove mark, its parent, history, unlocked), and stores each in a final
 * field. The first missing child stops the search and raises a NullPointerException carrying its
 * resource name. A root of another type fails the cast at the end.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


import net.lorrefen.foxnovel.R;


/** View binding for the edit actions layout. */
public final class EditBarBinding implements ViewBinding {

  public final LinearLayoutCompat rootView;

  public final AppCompatTextView editView;

  public final AppCompatTextView removeMarkView;

  /**
   * Container found under remove_mark_parent, kept alongside removeMarkView; both must be present
   * for bind to succeed.
   */
  public final LinearLayout removeMarkParent;

  public final AppCompatTextView toHistoryView;

  public final AppCompatTextView toUnlockedView;

  public EditBarBinding(LinearLayoutCompat rootView, AppCompatTextView editView,
      AppCompatTextView removeMarkView, LinearLayout removeMarkParent,
      AppCompatTextView toHistoryView, AppCompatTextView toUnlockedView) {
    this.rootView = rootView;
    this.editView = editView;
    this.removeMarkView = removeMarkView;
    this.removeMarkParent = removeMarkParent;
    this.toHistoryView = toHistoryView;
    this.toUnlockedView = toUnlockedView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static EditBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.edit;
      AppCompatTextView edit = ViewBindings.findChildViewById(rootView, R.id.edit);
      if (edit == null) {
        break missingId;
      }

      id = R.id.remove_mark;
      AppCompatTextView removeMark = ViewBindings.findChildViewById(rootView, R.id.remove_mark);
      if (removeMark == null) {
        break missingId;
      }

      id = R.id.remove_mark_parent;
      LinearLayout removeMarkParent = ViewBindings.findChildViewById(rootView, R.id.remove_mark_parent);
      if (removeMarkParent == null) {
        break missingId;
      }

      id = R.id.to_history;
      AppCompatTextView toHistory = ViewBindings.findChildViewById(rootView, R.id.to_history);
      if (toHistory == null) {
        break missingId;
      }

      id = R.id.to_unlocked;
      AppCompatTextView toUnlocked = ViewBindings.findChildViewById(rootView, R.id.to_unlocked);
      if (toUnlocked == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null. The cast runs here, so a wrong root
      // type shows up as a ClassCastException only after every child is found.
      return new EditBarBinding((LinearLayoutCompat) rootView, edit, removeMark, removeMarkParent,
          toHistory, toUnlocked);
    }
    // id still holds the resource of the lookup that failed; for example, if remove_mark is absent
    // the message names remove_mark, not edit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
