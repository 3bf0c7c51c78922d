/*
 * Launches a ready-made crop intent through the Activity Result API and turns the reply into the
 * cropper's result object.
 */
package net.lorrefen.foxnovel.app.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.theartofdev.edmodo.cropper.CropImage

/** Starts the crop screen's intent; a cancelled crop gives null. */
class CropImageContract : ActivityResultContract<Intent, CropImage.ActivityResult?>() {
    /**
     * The input intent is already the full crop request, so it is returned unchanged.
     */
    override fun createIntent(context: Context, input: Intent): Intent = input

    override fun parseResult(resultCode: Int, intent: Intent?): CropImage.ActivityResult? =
        if (resultCode == Activity.RESULT_OK) CropImage.getActivityResult(intent) else null
}
