// Stand-in for the Facebook SDK's share dialog: with no Facebook app or login here, it can't show and logs the content instead.
package com.facebook.share.widget;

import android.util.Log;
import androidx.fragment.app.Fragment;
import com.facebook.share.model.ShareContent;

public class ShareDialog {
    public enum Mode { AUTOMATIC, NATIVE, WEB, FEED }

    private final Fragment fragment;

    public ShareDialog(Fragment fragment) { this.fragment = fragment; }

    public boolean canShow(ShareContent content, Mode mode) { return false; }

    public void show(ShareContent content, Mode mode) {
        Log.i("FacebookShare", "cannot show " + content + " (" + mode + ") from " + fragment);
    }
}
