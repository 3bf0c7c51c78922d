/*
 * Wraps an already inflated account-tab header: bind passes the root view to the private
 * constructor, which looks up each child once by its id through MineFragBinding.find and keeps it
 * in a final field. Callers then reach the avatar, nickname, id texts and the wallet and rewards
 * blocks through these fields, and getRoot hands back the same root.
 */
package reader.kit.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import net.lorrefen.foxnovel.R;

/** The views of layout mine_frag_header (the account tab's header). */
public final class MineFragHeaderBinding implements ViewBinding {
  @NonNull private final View rootView;
  @NonNull public final ImageView accountCenterHeaderBackground;
  @NonNull public final View headerView;
  @NonNull public final ImageView accountCenterHeaderAvatar;
  @NonNull public final TextView accountCenterHeaderNick;
  @NonNull public final TextView accountCenterHeaderIdLabel;
  @NonNull public final TextView accountCenterHeaderId;
  @NonNull public final ConstraintLayout ctlWallet;
  @NonNull public final ConstraintLayout ctlRewards;

  /**
   * Private, so bind is the only way to build one; every lookup starts from rootView, so it has to
   * be the root inflated from mine_frag_header.
   */
  private MineFragHeaderBinding(@NonNull View rootView) {
    this.rootView = rootView;
    accountCenterHeaderBackground = MineFragBinding.find(rootView, R.id.account_center_header_background);
    // The field is named headerView, but the lookup uses the id mine_header_user.
    headerView = MineFragBinding.find(rootView, R.id.mine_header_user);
    accountCenterHeaderAvatar = MineFragBinding.find(rootView, R.id.account_center_header_avatar);
    accountCenterHeaderNick = MineFragBinding.find(rootView, R.id.account_center_header_nick);
    accountCenterHeaderIdLabel = MineFragBinding.find(rootView, R.id.account_center_header_id_label);
    accountCenterHeaderId = MineFragBinding.find(rootView, R.id.account_center_header_id);
    ctlWallet = MineFragBinding.find(rootView, R.id.ctl_wallet);
    ctlRewards = MineFragBinding.find(rootView, R.id.ctl_rewards);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Nothing is inflated here; the caller inflates the layout and passes its root in.
   */
  @NonNull
  public static MineFragHeaderBinding bind(@NonNull View rootView) {
    return new MineFragHeaderBinding(rootView);
  }
}
