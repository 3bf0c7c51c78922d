package net.lorrefen.foxnovel.app.profile

import com.yalantis.ucrop.UCropActivity

/** The avatar crop screen: a finished crop is reported through ProfileThemeCallback, with result code 2 on success. */
class ImageUCopActivity : UCropActivity() {
    override fun cropAndSaveImage() {
        cropImageView.cropAndSaveImage(compressFormat(), compressQuality(), ProfileThemeCallback(this))
    }
}
