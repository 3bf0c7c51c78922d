// Stand-in for the LINE SDK's login button (the SDK isn't served): a plain button whose click goes to
// the listener the app set on it; no LINE login is started.
package com.linecorp.linesdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

public class LoginButton extends Button {
    public LoginButton(Context context) {
        super(context);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The button's own click handler: the click goes to the app's listener. */
    public static void j(LoginButton button, View.OnClickListener listener, View view) {
        listener.onClick(view);
    }
}
