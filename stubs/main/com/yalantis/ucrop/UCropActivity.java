// Stand-in for the uCrop image cropper (not served): the crop screen crops as soon as it opens (see
// GestureCropImageView) and returns the output uri, or the error with RESULT_ERROR.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.view.GestureCropImageView;

public class UCropActivity extends Activity {
    private GestureCropImageView cropImageView;

    public GestureCropImageView getCropImageView() {
        return cropImageView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        cropImageView = new GestureCropImageView(this, extras == null ? new Bundle() : extras);
        // The image is cropped at once with no screen, while uCrop's activity waits for the user
        // to adjust the frame and confirm.
        cropAndSaveImage();
    }

    protected void cropAndSaveImage() {
        cropImageView.cropAndSaveImage(compressFormat(), compressQuality(), new BitmapCropCallback() {
            @Override
            public void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
                // The crop offsets are dropped here, while uCrop also returns them as extras in
                // the result.
                setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, resultUri)
                        .putExtra(UCrop.EXTRA_OUTPUT_CROP_ASPECT_RATIO, cropImageView.getTargetAspectRatio())
                        .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH, imageWidth)
                        .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_HEIGHT, imageHeight));
                finish();
            }

            @Override
            public void onCropFailure(Throwable t) {
                setResultError(t);
                finish();
            }
        });
    }

    protected Bitmap.CompressFormat compressFormat() {
        String name = getIntent().getStringExtra(UCrop.Options.EXTRA_COMPRESSION_FORMAT_NAME);
        return name == null ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.valueOf(name);
    }

    protected int compressQuality() {
        return getIntent().getIntExtra(UCrop.Options.EXTRA_COMPRESSION_QUALITY, 90);
    }

    public void setResultError(Throwable throwable) {
        setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, throwable));
    }
}
