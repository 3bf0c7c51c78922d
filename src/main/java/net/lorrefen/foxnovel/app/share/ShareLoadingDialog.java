/*
 * Shows the dia_share_loading layout in a dialog. Each time the dialog starts, its window is sized
 * to 57% of the screen width and to the height of its content.
 */
package net.lorrefen.foxnovel.app.share;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import net.lorrefen.foxnovel.R;

public final class ShareLoadingDialog extends Dialog {
    public ShareLoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dia_share_loading);
    }


    @Override
    public final void onStart() {
        super.onStart();
        // For example, a 1080-pixel-wide display gives 615.6, which the int cast truncates to 615.
        float demention = getContext().getResources().getDisplayMetrics().widthPixels * 0.57f;
        int width = (int) demention;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        Window window = getWindow();
        // getWindow can return null, so the size is applied only when a window exists.
        if (window != null) {
            window.setLayout(width, height);
        }
    }
}
