/*
 * Builds a password-reset screen from three included sub-layouts inside a FrameLayout root,
 * binding each child root with its own binding class. bind finds root_input_email, root_set_pwd
 * and root_verify_code in that order and binds each one as soon as it is found. An exception from
 * a nested bind therefore leaves this method before the later IDs are looked up.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;



public final class ResetPasswordBinding implements ViewBinding {
    public final FrameLayout rootView;
    /**
     * Same FrameLayout as rootView; bind passes the root for both parameters.
     */
    public final FrameLayout rootContainer;
    public final EmailInputBinding inputEmail;
    public final SetPasswordBinding setPassword;
    public final EmailVerifyBinding verifyCode;

    public ResetPasswordBinding(FrameLayout frameLayout, FrameLayout frameLayout2, EmailInputBinding emailInputBinding, SetPasswordBinding setPasswordBinding, EmailVerifyBinding emailVerifyBinding) {
        this.rootView = frameLayout;
        this.rootContainer = frameLayout2;
        this.inputEmail = emailInputBinding;
        this.setPassword = setPasswordBinding;
        this.verifyCode = emailVerifyBinding;
    }

    @NonNull
    public static ResetPasswordBinding bind(@NonNull View view) {
        FrameLayout frameLayout = (FrameLayout) view;
        int i = R.id.root_input_email;
        View findViewById = ViewBindings.findChildViewById(view, R.id.root_input_email);
        if (findViewById != null) {
            // EmailInputBinding.bind throws its own NullPointerException, naming the inner ID,
            // when the included email layout lacks a required view; with no catch here, that
            // exception passes through unchanged.
            EmailInputBinding bind = EmailInputBinding.bind(findViewById);
            i = R.id.root_set_pwd;
            View findViewById2 = ViewBindings.findChildViewById(view, R.id.root_set_pwd);
            if (findViewById2 != null) {
                SetPasswordBinding bind2 = SetPasswordBinding.bind(findViewById2);
                i = R.id.root_verify_code;
                View findViewById3 = ViewBindings.findChildViewById(view, R.id.root_verify_code);
                if (findViewById3 != null) {
                    return new ResetPasswordBinding(frameLayout, frameLayout, bind, bind2, EmailVerifyBinding.bind(findViewById3));
                }
            }
        }
        // Covers only the three include IDs; i never holds an ID from inside an included layout.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
