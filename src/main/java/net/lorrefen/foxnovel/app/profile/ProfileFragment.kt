/*
 * Runs the profile screen, which shows the user's nickname, id, email and linked social accounts,
 * and lets them change their avatar, copy their id, or open the login, nickname and account
 * screens. onViewCreated subscribes to the view model's streams and adds each subscription to
 * disposables; those streams fill the views, show toasts and close the upload dialog. A new avatar
 * passes through two launchers in turn: pick an image, crop it, then upload the file while a
 * loading dialog stays up. When no user is signed in (id 0), taps go to login, and onResume resets
 * the views to empty values.
 */
package net.lorrefen.foxnovel.app.profile

import com.jakewharton.rxbinding3.view.clicks
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.work.ErrorMessages
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import app.binding.ProfileBinding
import net.lorrefen.foxnovel.app.profile.nickname.NickNameActivity
import net.lorrefen.foxnovel.app.settings.account.AccountSettingActivity as BindEmailActivity
import group.deny.app.util.AppUtils
import group.deny.english.injection.RepositoryProvider
import java.io.File
import net.lorrefen.foxnovel.BaseBindingFragment
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.login.LoginActivity
import net.lorrefen.foxnovel.app.profile.nickname.NickViewModel
import net.lorrefen.foxnovel.view.LoadingDialog
import org.json.JSONObject
import io.reactivex.android.schedulers.AndroidSchedulers
import dao.EmailFormatter
import app.viewmodel.ViewModelFactory

class ProfileFragment : BaseBindingFragment<ProfileBinding>(), ScreenAutoTracker {
    /**
     * Created on first access and scoped to this fragment, so every stream subscription and the
     * upload call below share one instance.
     */
    private val mViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelFactory(23)
        )[NickViewModel::class.java]
    }

    /**
     * Registered during property initialisation, because result launchers must be registered
     * before the fragment is started. GetContent gives a null Uri when the user backs out, and the
     * safe call then skips cropping.
     */
    val pickImageLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent(),
        {
            it?.run {
                // The crop is locked to 1:1 with an oval overlay and no initial padding, so the
                // crop window starts at the full image.
                val cropIntent = CropImage.activity(it)
                    .setInitialCropWindowPaddingRatio(0f)
                    .setAspectRatio(1, 1)
                    .setCropShape(CropImageView.CropShape.OVAL)
                    .getIntent(this@ProfileFragment.requireContext())
                // cropImageLauncher is declared below, but this callback reads it only when it
                // runs, after construction has finished.
                cropImageLauncher.launch(cropIntent)
            }
        }
    )

    /**
     * Does nothing if the result, its uri or its path is null. Otherwise the loading dialog shown
     * here stays up until a view model stream closes it.
     */
    val cropImageLauncher = registerForActivityResult(CropImageContract(), {
        it?.uri?.path?.run {
            mUploadDialog.show()
            mViewModel.uploadPhoto(File(this))
        }
    })

    /**
     * Lazy, so requireContext is not called while the fragment is being constructed and has no
     * context yet.
     */
    private val mUploadDialog by lazy {
        LoadingDialog(requireContext())
    }

    /**
     * The screen name and title reported to the analytics SDK's automatic screen tracking.
     */
    override fun getScreenUrl(): String {
        return "profile"
    }

    override fun getTrackProperties(): JSONObject {
        return JSONObject().put("\$title", "profile")
    }

    /**
     * UpdateSuccess toasts and then finishes the host activity. ProfileError toasts a message
     * built from its message and code. Every other state is ignored.
     */
    private fun showMessage(state: PageState) {
        when (state) {
            is UpdateSuccess -> {
                AppUtils.showToast(requireContext(), getString(R.string.nickname_updated))
                requireActivity().finish()
            }
            is ProfileError -> {
                val errorMessage =
                    ErrorMessages.errorText(requireContext(), state.message, state.code)
                AppUtils.showToast(requireContext(), errorMessage)
            }
            else -> {
            }
        }
    }

    /**
     * Handles the account screen opened by meeConnect and the login opened from the id row. Only
     * RESULT_OK for BIND_ACCOUNT_REQ_CODE triggers a refresh.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK -> {
                if (requestCode == BIND_ACCOUNT_REQ_CODE) {
                    mViewModel.requestBindAccounts()
                }
            }
            // This branch does not check requestCode. A result code of 96 from any launched screen
            // shows the already-linked toast.
            BIND_ACCOUNT_ALREADY -> {
                AppUtils.showToast(
                    requireContext(),
                    getString(R.string.account_already_linked)
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Signed-out state: clears the name and id and shows the default avatar. When a user is
        // signed in, the views keep whatever the streams last set.
        if (RepositoryProvider.currentUserId() == 0) {
            binding.nickName.setText("")
            Glide.with(this).load(R.drawable.ic_default_account_avatar).apply(
                RequestOptions().placeholder(
                    R.drawable.ic_default_account_avatar
                ).error(
                    R.drawable.ic_default_account_avatar
                ).centerCrop().dontAnimate()

            ).into(binding.avatar)
            binding.userIdValue.setText("")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.inflateMenu(R.menu.profile_menu)
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        // Every menu item opens the nickname screen, and returning true marks the click as
        // consumed.
        binding.toolbar.setOnMenuItemClickListener {
            startActivity(
                Intent(
                    requireContext(),
                    NickNameActivity::class.java
                )
            )
            return@setOnMenuItemClickListener true
        }

        binding.topHeader.setOnClickListener {
            // Limits the picker to content with an image MIME type.
            pickImageLauncher.launch("image/*")
        }
        // The email row and the social group behave alike: a signed-out user goes to login, a
        // signed-in user goes to the account screen.
        binding.userEmail.setOnClickListener {
            if (RepositoryProvider.currentUserId() == 0) {
                val intent = Intent(requireContext(), LoginActivity::class.java)
                startActivity(intent)
                return@setOnClickListener
            }
            meeConnect()
        }
        binding.snsGroup.setOnClickListener {
            if (RepositoryProvider.currentUserId() == 0) {
                val intent = Intent(requireContext(), LoginActivity::class.java)
                startActivity(intent)
                return@setOnClickListener
            }
            meeConnect()
        }
        // hide() keeps this subscriber from casting the stream back to a subject. observeOn moves
        // every update to the main thread before any view is touched.
        disposables.add(mViewModel.userSubject.hide().observeOn(AndroidSchedulers.mainThread()).doOnNext {
            binding.nickName.hint = it.name
            binding.nickName.setText(it.name)
            binding.userIdValue.setText(it.id.toString())

            // The address is shown only if it is both verified and non-empty. Otherwise the link
            // prompt appears.
            binding.userEmail.text =
                if (it.emailVerified && it.email.isNotEmpty()) EmailFormatter.format(it.email)
                else getString(R.string.account_link_email)
            if (it.email.isNotEmpty()) binding.userEmail.paintFlags = 0
            else binding.userEmail.paintFlags = Paint.UNDERLINE_TEXT_FLAG
            // Grey when an email exists; blue, together with the underline set above, when the
            // email is empty.
            val colorStr =
                if (it.email.isNotEmpty()) "#666666" else "#005AF2"
            binding.userEmail.setTextColor(Color.parseColor(colorStr))
            Glide.with(this).load(it.img).apply(
                RequestOptions().placeholder(
                    R.drawable.ic_default_account_avatar
                ).error(
                    R.drawable.ic_default_account_avatar
                ).centerCrop().dontAnimate()

            ).into(binding.avatar)
        }.subscribe())
        // First hides all four provider icons, then shows one for each link whose provider
        // matches. Unknown provider strings are ignored, repeated providers only re-show the same
        // icon, and a null list leaves every icon hidden.
        disposables.add(mViewModel.toastSubject.hide().observeOn(AndroidSchedulers.mainThread()).subscribe {
            binding.googleIcon.visibility = View.GONE
            binding.facebookIcon.visibility = View.GONE
            binding.lineIcon.visibility = View.GONE
            binding.twitterIcon.visibility = View.GONE
            if (it != null) {
                for (accountLink in it) {
                    when (accountLink.provider) {
                        "facebook" -> {
                            binding.facebookIcon.visibility = View.VISIBLE
                        }
                        "twitter" -> binding.twitterIcon.visibility = View.VISIBLE
                        "google" -> binding.googleIcon.visibility = View.VISIBLE
                        "line" -> binding.lineIcon.visibility = View.VISIBLE
                    }
                }
            }
        })

        disposables.add(mViewModel.errorSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Dismisses the upload dialog on any error, including errors not caused by an
                // upload, before the error toast is shown.
                mUploadDialog.dismiss()
            }
            .subscribe {
                val errorMessage =
                    ErrorMessages.errorText(requireContext(), it.message, it.code)
                AppUtils.showToast(requireContext(), errorMessage)
            })

        // A finished avatar upload shows the new picture and closes the upload dialog.
        disposables.add(mViewModel.uploadedSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .subscribe(ProfileFragmentHandler(this, 1)))

        disposables.add(binding.userIdGroup.clicks()
            .subscribe {
                // A signed-in user gets the displayed id text copied under the clip label
                // "user-id". Otherwise login opens with LoginActivity.DEFAULT_CODE, which
                // onActivityResult takes no action on.
                if (RepositoryProvider.currentUserId() != 0) {
                    //toast while copy succeed
                    val clipboardManager: ClipboardManager =
                        requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboardManager.setPrimaryClip(
                        ClipData.newPlainText(
                            "user-id",
                            binding.userIdValue.text.toString()
                        )
                    )
                    AppUtils.showToast(
                        requireContext(),
                        getString(R.string.nickname_click_id_tip)
                    )
                } else {
                    startActivityForResult(LoginActivity.createIntent(requireContext()), LoginActivity.DEFAULT_CODE)
                }
            })

        // Routes page states to showMessage, so a successful nickname update closes the host
        // activity.
        disposables.add(mViewModel.messageSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .doOnNext(::showMessage).subscribe())
    }

    companion object {
        /**
         * The request code matched in onActivityResult, and the result code that onActivityResult
         * answers with the already-linked toast.
         */
        private const val BIND_ACCOUNT_REQ_CODE = 1001
        private const val BIND_ACCOUNT_ALREADY = 96
    }

    /**
     * Opens the account settings screen, imported under the alias BindEmailActivity, for a result
     * tagged with BIND_ACCOUNT_REQ_CODE.
     */
    private fun meeConnect() {
        Intent(
            requireActivity(),
            BindEmailActivity::class.java
        ).run { startActivityForResult(this, BIND_ACCOUNT_REQ_CODE) }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ProfileBinding {
        // Inflates without attaching to the container; the fragment returns this root view, and
        // the system attaches it.
        return ProfileBinding.inflate(inflater, container, false)
    }


    /** The upload dialog and the view model, under the names the fragment's listeners read them by. */
    val uploadDialog: Lazy<LoadingDialog> = lazy { mUploadDialog }

    /**
     * Returns the same lazily created instance that the subscriptions above use.
     */
    fun getNicknameViewModel(): NickViewModel = mViewModel
}
