/*
 * Wraps the root LinearLayoutCompat of the password-setting layout and seven child views, each
 * found by its id. bind finds every child in a fixed order, then passes them and the root to the
 * constructor, which only stores them. getRoot returns that root so a dialog or parent view can
 * attach it.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;

/**
 * Binds the new-password step of the forgot-password dialog, nested in ResetPasswordBinding.
 */
public final class SetPasswordBinding implements ViewBinding {
  public final LinearLayoutCompat rootView;
  public final AppCompatImageView btnClose;
  public final AppCompatTextView btnComplete;
  public final FrameLayout btnCompleteContainer;
  public final AppCompatEditText editPwd;
  public final ProgressBar emailSetPwdLoadingProgress;
  public final AppCompatTextView pwdErrorTips;
  public final AppCompatImageView pwdVisibilityToggle;

  public SetPasswordBinding(LinearLayoutCompat rootView, AppCompatImageView btnClose,
      AppCompatTextView btnComplete, FrameLayout btnCompleteContainer, AppCompatEditText editPwd,
      ProgressBar emailSetPwdLoadingProgress, AppCompatTextView pwdErrorTips,
      AppCompatImageView pwdVisibilityToggle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnComplete = btnComplete;
    this.btnCompleteContainer = btnCompleteContainer;
    this.editPwd = editPwd;
    this.emailSetPwdLoadingProgress = emailSetPwdLoadingProgress;
    this.pwdErrorTips = pwdErrorTips;
    this.pwdVisibilityToggle = pwdVisibilityToggle;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static SetPasswordBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a break it names the first child
    // that was not found.
    int id;
    // Labeled block: each failed lookup breaks out of it, skipping the return and falling through
    // to the throw below. Only when all seven lookups succeed does the block return.
    missingId: {
      id = R.id.btn_close;
      // Lookups run in this order, so when btn_close and edit_pwd are both missing, the error
      // names btn_close.
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }
      id = R.id.btn_complete;
      AppCompatTextView btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }
      id = R.id.btn_complete_container;
      FrameLayout btnCompleteContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnCompleteContainer == null) {
        break missingId;
      }
      id = R.id.edit_pwd;
      AppCompatEditText editPwd = ViewBindings.findChildViewById(rootView, id);
      if (editPwd == null) {
        break missingId;
      }
      id = R.id.email_set_pwd_loading_progress;
      ProgressBar emailSetPwdLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (emailSetPwdLoadingProgress == null) {
        break missingId;
      }
      id = R.id.pwd_error_tips;
      AppCompatTextView pwdErrorTips = ViewBindings.findChildViewById(rootView, id);
      if (pwdErrorTips == null) {
        break missingId;
      }
      id = R.id.pwd_visibility_toggle;
      AppCompatImageView pwdVisibilityToggle = ViewBindings.findChildViewById(rootView, id);
      if (pwdVisibilityToggle == null) {
        break missingId;
      }
      // The root is cast to LinearLayoutCompat. A root of another class throws ClassCastException
      // here, after all seven children were found, rather than the missing-view error.
      return new SetPasswordBinding((LinearLayoutCompat) rootView, btnClose, btnComplete,
          btnCompleteContainer, editPwd, emailSetPwdLoadingProgress, pwdErrorTips,
          pwdVisibilityToggle);
    }
    // getResourceName turns the numeric id into its resource name, so the message shows a readable
    // name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null. A missing view fails at bind time with this NullPointerException
    // rather than later, at its first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
