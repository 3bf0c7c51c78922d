/*
 * Binds the agreement screen's views onto a ConstraintLayout root. bind is the only factory, so
 * the caller inflates the view itself. It looks up four children in order and stops at the first
 * missing one, throwing a NullPointerException that names that id.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;

public final class AgreementBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox agreementCheckbox;

  @NonNull
  public final TextView agreementContinue;

  @NonNull
  public final TextView agreementDesc;

  public AgreementBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox agreementCheckbox, @NonNull TextView agreementContinue,
      @NonNull TextView agreementDesc) {
    this.rootView = rootView;
    this.agreementCheckbox = agreementCheckbox;
    this.agreementContinue = agreementContinue;
    this.agreementDesc = agreementDesc;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * rootView must be a ConstraintLayout. The cast happens only at the constructor call, so a wrong
   * root type fails with ClassCastException after all four lookups have succeeded.
   */
  @NonNull
  public static AgreementBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the return to the throw, with id still set to the lookup that failed.
    missingId: {
      id = R.id.agreement_checkbox;
      AppCompatCheckBox agreementCheckbox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (agreementCheckbox == null) {
        break missingId;
      }

      id = R.id.agreement_continue;
      TextView agreementContinue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (agreementContinue == null) {
        break missingId;
      }

      id = R.id.agreement_desc;
      TextView agreementDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (agreementDesc == null) {
        break missingId;
      }

      // agreement_title must exist for bind to succeed, though the binding keeps no field for it.
      id = R.id.agreement_title;
      TextView agreementTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (agreementTitle == null) {
        break missingId;
      }

      return new AgreementBinding((ConstraintLayout) rootView, agreementCheckbox,
          agreementContinue, agreementDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
