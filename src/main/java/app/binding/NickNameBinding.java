package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import net.lorrefen.foxnovel.R;

import v1.ViewBinding;

/**
 * Binding for the nickname screen, with its input, save button and toolbar.
 */
public final class NickNameBinding implements ViewBinding {
  public final CoordinatorLayout rootView;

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

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static NickNameBinding bind(@NonNull View rootView) {
    // Every required child view is looked up; the first missing one is reported by resource name.
    int id;
    // Each id is stored before its lookup, so the message after the block names the first missing
    // view.
    missingId: {
      id = R.id.ex_nick_name;
      EditText nickNameInput = (EditText) a.a_2.k(id, rootView);
      if (nickNameInput == null) {
        break missingId;
      }

      id = R.id.save;
      TextView saveButton = (TextView) a.a_2.k(id, rootView);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) a.a_2.k(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      // topPanel's id comes from the com.appsflyer R class. The view must be present, or bind
      // throws.
      id = com.appsflyer.R.id.topPanel;
      AppBarLayout topPanel = (AppBarLayout) a.a_2.k(id, rootView);
      if (topPanel == null) {
        break missingId;
      }

      // The root cast runs only after all four lookups pass. A root that is not a
      // CoordinatorLayout throws ClassCastException at this point.
      return new NickNameBinding((CoordinatorLayout) rootView, nickNameInput, saveButton, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
