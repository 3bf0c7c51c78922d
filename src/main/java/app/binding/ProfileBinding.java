/*
 * Binds the account center layout R.layout.account_center2 to its CoordinatorLayout root and
 * sixteen typed child views. These are the avatar, four iv_bind_* icons, a photo flag, the
 * nickname editor and divider, a toolbar, the sns, header, email and user id groups, and three
 * text fields. inflate creates the layout and passes its root to bind; bind can also take a root
 * inflated elsewhere. bind looks up twenty-one ids in a fixed order and stops at the first absent
 * one with a NullPointerException naming it. Five of the views it looks up are required for
 * success but are not stored.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import net.lorrefen.foxnovel.R;


public final class ProfileBinding implements ViewBinding {
  /**
   * The same object passed to bind, cast to CoordinatorLayout and returned unchanged by getRoot.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final AppCompatImageView facebookIcon;

  @NonNull
  public final AppCompatImageView googleIcon;

  @NonNull
  public final AppCompatImageView lineIcon;

  @NonNull
  public final AppCompatImageView twitterIcon;

  @NonNull
  public final AppCompatImageView takePhotoFlag;

  @NonNull
  public final AppCompatEditText nickName;

  /**
   * Typed as a plain View, so a view of any class under nick_name_divide satisfies the lookup.
   */
  @NonNull
  public final View nickNameDivide;

  @NonNull
  public final ConstraintLayout snsGroup;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout topHeader;

  @NonNull
  public final AppCompatTextView accountSecurityTitle;

  @NonNull
  public final TextView userEmail;

  @NonNull
  public final ConstraintLayout userEmailGroup;

  @NonNull
  public final TextView userIdValue;

  @NonNull
  public final ConstraintLayout userIdGroup;

  public ProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CircleImageView avatar, @NonNull AppCompatImageView facebookIcon,
      @NonNull AppCompatImageView googleIcon, @NonNull AppCompatImageView lineIcon,
      @NonNull AppCompatImageView twitterIcon, @NonNull AppCompatImageView takePhotoFlag,
      @NonNull AppCompatEditText nickName, @NonNull View nickNameDivide,
      @NonNull ConstraintLayout snsGroup, @NonNull Toolbar toolbar,
      @NonNull ConstraintLayout topHeader, @NonNull AppCompatTextView accountSecurityTitle,
      @NonNull TextView userEmail, @NonNull ConstraintLayout userEmailGroup,
      @NonNull TextView userIdValue, @NonNull ConstraintLayout userIdGroup) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.facebookIcon = facebookIcon;
    this.googleIcon = googleIcon;
    this.lineIcon = lineIcon;
    this.twitterIcon = twitterIcon;
    this.takePhotoFlag = takePhotoFlag;
    this.nickName = nickName;
    this.nickNameDivide = nickNameDivide;
    this.snsGroup = snsGroup;
    this.toolbar = toolbar;
    this.topHeader = topHeader;
    this.accountSecurityTitle = accountSecurityTitle;
    this.userEmail = userEmail;
    this.userEmailGroup = userEmailGroup;
    this.userIdValue = userIdValue;
    this.userIdGroup = userIdGroup;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false gives the root layout params from parent without adding
    // it. The addView below then attaches it at most once.
    View root = inflater.inflate(R.layout.account_center2, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it. With a null
    // parent and false, the root is returned unattached.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any addView, so a missing child surfaces as an exception while the
    // root is already inside the parent.
    return bind(root);
  }

  @NonNull
  public static ProfileBinding bind(@NonNull View rootView) {
    // Every required child must be present; the first missing id is reported.
    int id;
    // Each assignment to id comes before its lookup, so after a break id is the one that failed.
    // For example, for a root missing only user_email, the message names user_email and the
    // lookups from user_email_arrow onward do not run.
    missingId: {
      id = R.id.account_center_header_avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, R.id.account_center_header_avatar);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_bind_facebook;
      AppCompatImageView facebookIcon = ViewBindings.findChildViewById(rootView, R.id.iv_bind_facebook);
      if (facebookIcon == null) {
        break missingId;
      }

      id = R.id.iv_bind_google;
      AppCompatImageView googleIcon = ViewBindings.findChildViewById(rootView, R.id.iv_bind_google);
      if (googleIcon == null) {
        break missingId;
      }

      id = R.id.iv_bind_line;
      AppCompatImageView lineIcon = ViewBindings.findChildViewById(rootView, R.id.iv_bind_line);
      if (lineIcon == null) {
        break missingId;
      }

      id = R.id.iv_bind_twitter;
      AppCompatImageView twitterIcon = ViewBindings.findChildViewById(rootView, R.id.iv_bind_twitter);
      if (twitterIcon == null) {
        break missingId;
      }

      id = R.id.iv_take_photo_flag;
      AppCompatImageView takePhotoFlag = ViewBindings.findChildViewById(rootView, R.id.iv_take_photo_flag);
      if (takePhotoFlag == null) {
        break missingId;
      }

      id = R.id.nick_name;
      AppCompatEditText nickName = ViewBindings.findChildViewById(rootView, R.id.nick_name);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.nick_name_divide;
      View nickNameDivide = ViewBindings.findChildViewById(rootView, R.id.nick_name_divide);
      if (nickNameDivide == null) {
        break missingId;
      }

      // nick_name_title must be present for bind to succeed, as must sns_arrow, topPanel,
      // user_email_arrow and user_nick_name_group, even though no field keeps any of them.
      id = R.id.nick_name_title;
      TextView nickNameTitle = ViewBindings.findChildViewById(rootView, R.id.nick_name_title);
      if (nickNameTitle == null) {
        break missingId;
      }

      id = R.id.sns_arrow;
      AppCompatImageView snsArrow = ViewBindings.findChildViewById(rootView, R.id.sns_arrow);
      if (snsArrow == null) {
        break missingId;
      }

      id = R.id.sns_group;
      ConstraintLayout snsGroup = ViewBindings.findChildViewById(rootView, R.id.sns_group);
      if (snsGroup == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_header;
      ConstraintLayout topHeader = ViewBindings.findChildViewById(rootView, R.id.top_header);
      if (topHeader == null) {
        break missingId;
      }

      id = R.id.topPanel;
      AppBarLayout topPanel = ViewBindings.findChildViewById(rootView, R.id.topPanel);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.tv_account_security_title;
      AppCompatTextView accountSecurityTitle = ViewBindings.findChildViewById(rootView, R.id.tv_account_security_title);
      if (accountSecurityTitle == null) {
        break missingId;
      }

      id = R.id.user_email;
      TextView userEmail = ViewBindings.findChildViewById(rootView, R.id.user_email);
      if (userEmail == null) {
        break missingId;
      }

      id = R.id.user_email_arrow;
      AppCompatImageView userEmailArrow = ViewBindings.findChildViewById(rootView, R.id.user_email_arrow);
      if (userEmailArrow == null) {
        break missingId;
      }

      id = R.id.user_email_group;
      ConstraintLayout userEmailGroup = ViewBindings.findChildViewById(rootView, R.id.user_email_group);
      if (userEmailGroup == null) {
        break missingId;
      }

      // The field userIdValue is filled from R.id.userId, while the group beside it is found under
      // R.id.user_id_group.
      id = R.id.userId;
      TextView userIdValue = ViewBindings.findChildViewById(rootView, R.id.userId);
      if (userIdValue == null) {
        break missingId;
      }

      id = R.id.user_id_group;
      ConstraintLayout userIdGroup = ViewBindings.findChildViewById(rootView, R.id.user_id_group);
      if (userIdGroup == null) {
        break missingId;
      }

      id = R.id.user_nick_name_group;
      ConstraintLayout userNickNameGroup = ViewBindings.findChildViewById(rootView, R.id.user_nick_name_group);
      if (userNickNameGroup == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. Several share the
      // AppCompatImageView or ConstraintLayout type, so a swap would still compile but would bind
      // the wrong view to a field.
      return new ProfileBinding((CoordinatorLayout) rootView, avatar, facebookIcon,
          googleIcon, lineIcon, twitterIcon, takePhotoFlag, nickName, nickNameDivide, snsGroup,
          toolbar, topHeader, accountSecurityTitle, userEmail, userEmailGroup, userIdValue,
          userIdGroup);
    }
    // getResourceName gives the full name of the numeric id, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
