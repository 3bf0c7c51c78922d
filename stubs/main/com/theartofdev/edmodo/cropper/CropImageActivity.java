// Stand-in for the edmodo image cropper (not served): cuts the source image's centre to the asked aspect
// ratio (minus the padding ratio on each side), saves it as a JPEG in the cache and returns its file uri.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri source = in.getParcelableExtra(CropImage.EXTRA_SOURCE);
        try (InputStream stream = getContentResolver().openInputStream(source)) {
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            int ax = Math.max(1, in.getIntExtra(CropImage.EXTRA_ASPECT_X, 1));
            int ay = Math.max(1, in.getIntExtra(CropImage.EXTRA_ASPECT_Y, 1));
            float pad = in.getFloatExtra(CropImage.EXTRA_PADDING, 0.1f);
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int cw = Math.min(w, h * ax / ay);
            int ch = cw * ay / ax;
            int pw = (int) (cw * pad);
            int ph = (int) (ch * pad);
            Bitmap cropped = Bitmap.createBitmap(bitmap, (w - cw) / 2 + pw, (h - ch) / 2 + ph,
                    Math.max(1, cw - 2 * pw), Math.max(1, ch - 2 * ph));
            File out = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream os = new FileOutputStream(out)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, os);
            }
            setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_RESULT, Uri.fromFile(out)));
        } catch (Exception | OutOfMemoryError e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
