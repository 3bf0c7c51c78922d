// Stand-in for the uCrop image cropper (not served): instead of a gesture view, it cuts the source image's
// centre to the asked aspect ratio, scales it down to the maximum size and saves it to the output uri.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.callback.BitmapCropCallback;
import java.io.InputStream;
import java.io.OutputStream;

public class GestureCropImageView {
    private final Context context;
    private final Bundle options;

    public GestureCropImageView(Context context, Bundle options) {
        this.context = context;
        this.options = options;
    }

    /** Width over height of the crop; 0 when the options name none. */
    public float getTargetAspectRatio() {
        float y = options.getFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 0f);
        return y == 0f ? 0f : options.getFloat(UCrop.EXTRA_ASPECT_RATIO_X, 0f) / y;
    }

    public void cropAndSaveImage(Bitmap.CompressFormat format, int quality, BitmapCropCallback callback) {
        Uri source = options.getParcelable(UCrop.EXTRA_INPUT_URI);
        Uri output = options.getParcelable(UCrop.EXTRA_OUTPUT_URI);
        try (InputStream in = context.getContentResolver().openInputStream(source)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            float ratio = getTargetAspectRatio();
            int cw = ratio > 0f ? Math.min(w, Math.round(h * ratio)) : w;
            int ch = ratio > 0f ? Math.min(h, Math.round(cw / ratio)) : h;
            int x = (w - cw) / 2;
            int y = (h - ch) / 2;
            Bitmap cropped = Bitmap.createBitmap(bitmap, x, y, cw, ch);
            int maxW = options.getInt(UCrop.EXTRA_MAX_SIZE_X, 0);
            int maxH = options.getInt(UCrop.EXTRA_MAX_SIZE_Y, 0);
            if (maxW > 0 && maxH > 0 && (cw > maxW || ch > maxH)) {
                float scale = Math.min(maxW / (float) cw, maxH / (float) ch);
                cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cw * scale)), Math.max(1, Math.round(ch * scale)), true);
            }
            try (OutputStream out = context.getContentResolver().openOutputStream(output)) {
                cropped.compress(format, quality, out);
            }
            callback.onBitmapCropped(output, x, y, cropped.getWidth(), cropped.getHeight());
        } catch (Exception | OutOfMemoryError e) {
            callback.onCropFailure(e);
        }
    }
}
