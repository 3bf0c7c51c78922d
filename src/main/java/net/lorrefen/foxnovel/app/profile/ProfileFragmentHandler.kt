/*
 * Drives avatar and nickname editing on the profile page, with one class acting as result
 * callback, menu listener and Rx consumer, and the constructor's kind choosing the branch in each.
 * A picked image Uri (kind 0) becomes a square crop request run by ImageUCopActivity, and the crop
 * result (other kinds) publishes the cropped File on avatarSubject. The consumer later shows that
 * same File in the avatar view and dismisses the upload dialog. The menu listener uses the edit
 * item's title as the mode flag.
 */
package net.lorrefen.foxnovel.app.profile

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.Toolbar
import app.binding.ProfileBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.yalantis.ucrop.UCrop
import io.reactivex.functions.Consumer as Transformer
import group.deny.app.util.AppUtils as ToastHelper
import java.io.File
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.view.LoadingDialog
import util.DisplayUtils

class ProfileFragmentHandler(private val fragment: ProfileFragment, private val kind: Int) : ActivityResultCallback<Any?>, Toolbar.OnMenuItemClickListener, Transformer<Any> {

    override fun accept(t: Any?) {
        when (kind) {
            // Kind 3 only closes the upload dialog, without a toast or avatar refresh.
            3 -> {
                (fragment.uploadDialog.value as LoadingDialog).dismiss()
            }
            else -> {
                val context = fragment.requireContext()
                val message = fragment.getString(R.string.user_info_page_upload_complete)
                // Cancels the toast held in the shared ToastHelper.toast slot before storing the
                // new one, so messages replace each other instead of queuing; every toast in this
                // class follows this pattern.
                ToastHelper.toast?.cancel()
                val toast = Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT)
                ToastHelper.toast = toast
                toast?.setText(message)
                ToastHelper.toast?.show()
                // Reads avatarSubject's current value as a File, so it relies on the crop handler
                // having published one first.
                com.bumptech.glide.Glide.with(fragment).load(fragment.getNicknameViewModel().avatarSubject.getValue() as File).into((fragment.binding as ProfileBinding).avatar)
                (fragment.uploadDialog.value as LoadingDialog).dismiss()
            }
        }
    }

    override fun onActivityResult(it: Any?) {
        when (kind) {
            0 -> {
                val uri = it as Uri?
                if (uri != null) {
                    val file = fragment.requireContext().applicationContext.cacheDir
                    var cachePath: String? = null
                    if (file != null) {
                        // Crops go into a boxing folder under the app cache, created on first use;
                        // if that throws, cachePath stays null and the storage error toast
                        // replaces cropping.
                        val path = file.absolutePath + "/boxing"
                        try {
                            if (!TextUtils.isEmpty(path)) {
                                val dir = File(path)
                                if (!dir.exists()) {
                                    dir.mkdirs()
                                }
                            }
                            cachePath = path
                        } catch (e: Exception) {
                        }
                    }
                    if (cachePath == null || cachePath.isEmpty()) {
                        val context = fragment.requireContext()
                        val message = fragment.getString(R.string.error_reading_storage_device)
                        ToastHelper.toast?.cancel()
                        val toast = Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT)
                        ToastHelper.toast = toast
                        toast?.setText(message)
                        ToastHelper.toast?.show()
                    } else {
                        // The output is named after the current time in milliseconds, so a time of
                        // 123456789 gives 123456789.jpg and each crop gets a new file.
                        val avatarUri = Uri.Builder().scheme("file").appendPath(cachePath)
                            .appendPath("${System.currentTimeMillis()}.jpg").build()
                        // Fixes a 1:1 crop with free-style resizing off, scaled to at most 200 by
                        // 200 pixels and saved as JPEG at full quality.
                        val options = UCrop.Options().apply {
                            setCompressionFormat(Bitmap.CompressFormat.JPEG)
                            setCompressionQuality(100)
                            setFreeStyleCropEnabled(false)
                            withAspectRatio(1f, 1f)
                            withMaxResultSize(200, 200)
                            setToolbarTitle(fragment.getString(R.string.crop_avatar_page_title))
                            setHideBottomControls(true)
                        }
                        // setClass swaps UCrop's target for ImageUCopActivity and keeps the extras
                        // UCrop.of put on the intent, so the crop runs there and reports back with
                        // code 2.
                        val intent = UCrop.of(uri, avatarUri).withOptions(options)
                            .getIntent(fragment.requireContext()).setClass(
                                fragment.requireContext(), ImageUCopActivity::class.java
                            )
                        fragment.cropImageLauncher.launch(intent)
                    }
                }
            }
            else -> {
                val result = it as ActivityResult
                // ImageUCopActivity reports a successful crop with result code 2
                if (result.resultCode == 2) {
                    val data = result.data
                    if (data != null) {
                        // Publishing here is what lets accept later load the file into the avatar
                        // view; a result without data is ignored.
                        fragment.getNicknameViewModel().avatarSubject.onNext(
                            File(UCrop.getOutput(data)?.path.toString())
                        )
                        (fragment.uploadDialog.value as LoadingDialog).setCancelable(true)
                    }
                }
            }
        }
    }

    /**
     * Only the mode_edit item changes anything, but every item is tracked and the click is always
     * consumed by returning true.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.mode_edit) {
            // A title equal to the edit string means view mode, so this branch enters edit mode,
            // and setting the title is what records the new mode.
            if (item.title == fragment.getString(R.string.profile_mode_edit)) {
                item.title = fragment.getString(R.string.profile_mode_done)
                (fragment.binding as ProfileBinding).userEmailGroup.visibility = View.GONE
                (fragment.binding as ProfileBinding).snsGroup.visibility = View.GONE
                (fragment.binding as ProfileBinding).accountSecurityTitle.visibility = View.GONE
                (fragment.binding as ProfileBinding).nickNameDivide.visibility = View.VISIBLE
                (fragment.binding as ProfileBinding).takePhotoFlag.visibility = View.VISIBLE
                (fragment.binding as ProfileBinding).nickName.run {
                    isEnabled = true
                    setPadding(DisplayUtils.dpToPx(16).toInt(), 0, DisplayUtils.dpToPx(10).toInt(), 0)
                    setBackgroundResource(R.drawable.bg_profile_edit_mode)
                    setSelection(length())
                    requestFocus()
                    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // Flag 1 is InputMethodManager.SHOW_IMPLICIT; with the cursor moved past the
                    // last character, typing continues the current name.
                    imm.showSoftInput(this, 1)
                }
            } else {
                val oldNickName = (fragment.binding as ProfileBinding).nickName.hint?.toString()?.trim()
                val newNickName = (fragment.binding as ProfileBinding).nickName.text.toString().trim()
                // A blank name keeps the page in edit mode and only shows the input hint toast.
                if (newNickName.isBlank()) {
                    val context = fragment.requireContext()
                    val message = fragment.getString(R.string.nickname_input_hint)
                    ToastHelper.toast?.cancel()
                    val toast = Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT)
                    ToastHelper.toast = toast
                    toast?.setText(message)
                    ToastHelper.toast?.show()
                } else {
                    item.title = fragment.getString(R.string.profile_mode_edit)
                    (fragment.binding as ProfileBinding).userEmailGroup.visibility = View.VISIBLE
                    (fragment.binding as ProfileBinding).snsGroup.visibility = View.VISIBLE
                    (fragment.binding as ProfileBinding).accountSecurityTitle.visibility = View.VISIBLE
                    (fragment.binding as ProfileBinding).nickNameDivide.visibility = View.GONE
                    (fragment.binding as ProfileBinding).takePhotoFlag.visibility = View.INVISIBLE
                    (fragment.binding as ProfileBinding).nickName.run {
                        setEnabled(false)
                        setPadding(0, 0, 0, 0)
                        setBackground(null)
                    }
                    // Both sides are trimmed, so hint "Fox" and text " Fox " count as equal and
                    // send nothing; only a real change reaches nickSubject.
                    if (oldNickName != newNickName) {
                        fragment.getNicknameViewModel().nickSubject.onNext(newNickName)
                    }
                }
            }
        }
        SensorsDataAutoTrackHelper.trackMenuItem(item)
        return true
    }
}
