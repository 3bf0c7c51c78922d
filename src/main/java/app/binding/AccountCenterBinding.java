/*
 * Gives typed field access to the views of the account-center layout. A caller gets an instance in
 * one of two ways. inflate inflates R.layout.account_center and passes the result to bind; bind
 * can also be called on a view that was already inflated. bind looks up each required child id in
 * a fixed order and builds the binding only when every lookup succeeds. The first id not found
 * ends the lookups, and its resource name is reported in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import net.lorrefen.foxnovel.R;

public final class AccountCenterBinding implements ViewBinding {
  /**
   * Returned by getRoot and the same object as the root field, because bind passes the one cast
   * root view for both constructor arguments.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView accountCenterHeaderAvatar;

  @NonNull
  public final CircleImageView accountCenterHeaderAvatarTwo;

  @NonNull
  public final TextView accountCenterHeaderId;

  @NonNull
  public final TextView accountCenterHeaderNick;

  @NonNull
  public final AppCompatImageView bgLoginMethod;

  /**
   * Typed as a plain View, so bind applies no cast here and any view class carrying this id is
   * accepted. earnRewardsRedDot is handled the same way.
   */
  @NonNull
  public final View clickVip;

  @NonNull
  public final ConstraintLayout ctlRewards;

  @NonNull
  public final ConstraintLayout ctlWallet;

  @NonNull
  public final View earnRewardsRedDot;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView topUpValue;

  @NonNull
  public final ConstraintLayout topUpView;

  @NonNull
  public final AppCompatTextView tvVipAction;

  @NonNull
  public final AppCompatTextView tvVipDescribe;

  /**
   * Stores each view as given and checks nothing; only bind ensures that every argument was
   * actually found in the layout.
   */
  public AccountCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView accountCenterHeaderAvatar,
      @NonNull CircleImageView accountCenterHeaderAvatarTwo, @NonNull TextView accountCenterHeaderId,
      @NonNull TextView accountCenterHeaderNick, @NonNull AppCompatImageView bgLoginMethod,
      @NonNull View clickVip, @NonNull ConstraintLayout ctlRewards,
      @NonNull ConstraintLayout ctlWallet, @NonNull View earnRewardsRedDot,
      @NonNull ConstraintLayout root, @NonNull TextView topUpValue,
      @NonNull ConstraintLayout topUpView, @NonNull AppCompatTextView tvVipAction,
      @NonNull AppCompatTextView tvVipDescribe) {
    this.rootView = rootView;
    this.accountCenterHeaderAvatar = accountCenterHeaderAvatar;
    this.accountCenterHeaderAvatarTwo = accountCenterHeaderAvatarTwo;
    this.accountCenterHeaderId = accountCenterHeaderId;
    this.accountCenterHeaderNick = accountCenterHeaderNick;
    this.bgLoginMethod = bgLoginMethod;
    this.clickVip = clickVip;
    this.ctlRewards = ctlRewards;
    this.ctlWallet = ctlWallet;
    this.earnRewardsRedDot = earnRewardsRedDot;
    this.root = root;
    this.topUpValue = topUpValue;
    this.topUpView = topUpView;
    this.tvVipAction = tvVipAction;
    this.tvVipDescribe = tvVipDescribe;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToParent forced to false, so a non-null parent only supplies layout
    // params. The view is then attached by hand when the caller asks for it.
    View root = inflater.inflate(R.layout.account_center, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if bind throws for a missing id, the view has already been
    // added to parent.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, because it is cast for both rootView and root. A child
   * whose id matches but whose class differs from its cast throws ClassCastException.
   */
  @NonNull
  public static AccountCenterBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up. When control leaves the block early, it
    // still names the view that was missing.
    int id;
    // Each break leaves this labeled block and skips the return, landing on the throw below; only
    // a run where every lookup succeeds reaches the constructor. Example: if every view through
    // tv_vip_action is found but tv_vip_describe is not, id equals R.id.tv_vip_describe when the
    // message is built.
    missingId: {
      id = R.id.account_center_header_avatar;
      CircleImageView accountCenterHeaderAvatar = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (accountCenterHeaderAvatar == null) {
        break missingId;
      }

      id = R.id.account_center_header_avatar_two;
      CircleImageView accountCenterHeaderAvatarTwo = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (accountCenterHeaderAvatarTwo == null) {
        break missingId;
      }

      id = R.id.account_center_header_id;
      TextView accountCenterHeaderId = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (accountCenterHeaderId == null) {
        break missingId;
      }

      id = R.id.account_center_header_nick;
      TextView accountCenterHeaderNick = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (accountCenterHeaderNick == null) {
        break missingId;
      }

      // account_center_out, btn_arrow, the three guidelines, iv_rewards, iv_wallet and topUpText
      // are required like the rest. None of them is passed to the constructor, so the layout must
      // contain them even though the binding exposes no field for them.
      id = R.id.account_center_out;
      LinearLayoutCompat accountCenterOut = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (accountCenterOut == null) {
        break missingId;
      }

      id = R.id.bg_login_method;
      AppCompatImageView bgLoginMethod = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (bgLoginMethod == null) {
        break missingId;
      }

      id = R.id.btn_arrow;
      AppCompatImageButton btnArrow = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnArrow == null) {
        break missingId;
      }

      id = R.id.click_vip;
      View clickVip = ViewBindings.findChildViewById(rootView, id);
      if (clickVip == null) {
        break missingId;
      }

      id = R.id.ctl_rewards;
      ConstraintLayout ctlRewards = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (ctlRewards == null) {
        break missingId;
      }

      id = R.id.ctl_wallet;
      ConstraintLayout ctlWallet = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (ctlWallet == null) {
        break missingId;
      }

      id = R.id.earn_rewards_red_dot;
      View earnRewardsRedDot = ViewBindings.findChildViewById(rootView, id);
      if (earnRewardsRedDot == null) {
        break missingId;
      }

      id = R.id.guide_line_1;
      Guideline guideLine1 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideLine1 == null) {
        break missingId;
      }

      id = R.id.guide_line_2;
      Guideline guideLine2 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideLine2 == null) {
        break missingId;
      }

      id = R.id.guide_line_3;
      Guideline guideLine3 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideLine3 == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById searches only below
      // rootView and skips rootView itself.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.iv_rewards;
      AppCompatImageView ivRewards = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRewards == null) {
        break missingId;
      }

      id = R.id.iv_wallet;
      AppCompatImageView ivWallet = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivWallet == null) {
        break missingId;
      }

      id = R.id.topUpText;
      TextView topUpText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (topUpText == null) {
        break missingId;
      }

      id = R.id.topUpValue;
      TextView topUpValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (topUpValue == null) {
        break missingId;
      }

      id = R.id.topUpView;
      ConstraintLayout topUpView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (topUpView == null) {
        break missingId;
      }

      id = R.id.tv_vip_action;
      AppCompatTextView tvVipAction = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVipAction == null) {
        break missingId;
      }

      id = R.id.tv_vip_describe;
      AppCompatTextView tvVipDescribe = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVipDescribe == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Several share a type (two
      // CircleImageViews, several ConstraintLayouts and TextViews), so a swapped pair would still
      // compile but bind the wrong view.
      return new AccountCenterBinding((ConstraintLayout) rootView, accountCenterHeaderAvatar,
          accountCenterHeaderAvatarTwo, accountCenterHeaderId, accountCenterHeaderNick,
          bgLoginMethod, clickVip, ctlRewards, ctlWallet, earnRewardsRedDot, root, topUpValue,
          topUpView, tvVipAction, tvVipDescribe);
    }
    // getResourceName turns the id into a name such as "net.lorrefen.foxnovel:id/tv_vip_action".
    // If the id has no resource entry, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // With the name above, the message reads "Missing required view with ID:
    // net.lorrefen.foxnovel:id/tv_vip_action". bind never returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
