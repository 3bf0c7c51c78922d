/*
 * Binds a FrameLayout that wraps an included email code view. bind casts the root, finds the
 * included root by ID, and hands its children to VerifyEmailCodeBinding.bind. Failures inside that
 * nested bind propagate with the nested view's ID, so a message may name a child of the include
 * rather than root_verify_code.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;


public final class VerifyCodeFrameBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final FrameLayout frameLayout;

  public final VerifyEmailCodeBinding verifyCode;

  public VerifyCodeFrameBinding(FrameLayout rootView,
      FrameLayout frameLayout, VerifyEmailCodeBinding verifyCode) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.verifyCode = verifyCode;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifyCodeFrameBinding bind(@NonNull View rootView) {
    FrameLayout frameLayout = (FrameLayout) rootView;
    View verifyCode = ViewBindings.findChildViewById(rootView, R.id.root_verify_code);
    if (verifyCode == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.root_verify_code)));
    }
    VerifyEmailCodeBinding binding_verifyCode = VerifyEmailCodeBinding.bind(verifyCode);

    // The root is passed twice, so rootView and frameLayout are the same object.
    return new VerifyCodeFrameBinding(frameLayout, frameLayout, binding_verifyCode);
  }
}
