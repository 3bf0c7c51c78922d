/*
 * Binds the nickname editing screen under a CoordinatorLayout root. bind finds the input field,
 * save button, toolbar and top panel by ID in that order and throws with the resource name of the
 * first missing one. It keeps all of them except the top panel.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import net.lorrefen.foxnovel.R;


public final class NickNameBinding implements ViewBinding {
  public final CoordinatorLayout rootView;

  /**
   * An EditText, so the ex_nick_name element must be one or a subclass for the cast in bind to
   * pass.
   */
  public final EditText nickNameInput;

  public final TextView saveButton;

  public final Toolbar toolbar;

  public NickNameBinding(CoordinatorLayout rootView, EditText nickNameInput,
      TextView saveButton, Toolbar toolbar) {
    this.rootView = rootView;
    this.nickNameInput = nickNameInput;
    this.saveButton = saveButton;
    this.toolbar = toolbar;
  }

  /** The save button, under the name the nickname screen reads. */
  public TextView getSave() {
    return saveButton;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static NickNameBinding bind(@NonNull View rootView) {
    // Every required child view is looked up; the first missing one is reported by resource name.
    int id;
    // A break sends control past the return to the throw, with id naming the failed lookup; a
    // layout lacking the toolbar reports R.id.toolbar even though the input and button were found.
    missingId: {
      id = R.id.ex_nick_name;
      EditText nickNameInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (nickNameInput == null) {
        break missingId;
      }

      id = R.id.save;
      TextView saveButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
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

      // The root is cast only here, after all four lookups succeed.
      return new NickNameBinding((CoordinatorLayout) rootView, nickNameInput, saveButton, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
