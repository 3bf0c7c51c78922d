/*
 * Binds the account tab's layout. bind wraps the root, and the constructor resolves every view by
 * id through find, including the header, which gets its own nested binding built from the view
 * with id mine_frag_header. Any absent id aborts the bind with a NullPointerException naming that
 * resource, so no partly filled binding is returned.
 */
package reader.kit.ui.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elritix.io.component.widget.BannerView;
import net.lorrefen.foxnovel.R;

/** The views of layout mine_frag (the account tab). */
public final class MineFragBinding implements ViewBinding {
  @NonNull private final View rootView;
  @NonNull public final MineFragHeaderBinding headerView;
  @NonNull public final TextView tvVipAction;
  @NonNull public final BannerView banner;
  @NonNull public final TextView rechargeLog;
  @NonNull public final TextView premiumLog;
  @NonNull public final TextView unlocked;
  @NonNull public final TextView message;
  @NonNull public final TextView share;
  @NonNull public final TextView helpCenter;
  @NonNull public final TextView writeMyStory;
  @NonNull public final TextView setting;
  @NonNull public final TextView rating;

  private MineFragBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // The header's view is looked up first and handed to the nested binding's bind.
    headerView = MineFragHeaderBinding.bind(find(rootView, R.id.mine_frag_header));
    tvVipAction = find(rootView, R.id.tv_vip_action);
    banner = find(rootView, R.id.mine_banner);
    rechargeLog = find(rootView, R.id.recharge_log);
    premiumLog = find(rootView, R.id.premium_log);
    unlocked = find(rootView, R.id.unlocked);
    message = find(rootView, R.id.message);
    share = find(rootView, R.id.share);
    helpCenter = find(rootView, R.id.help_center);
    writeMyStory = find(rootView, R.id.write_my_story);
    setting = find(rootView, R.id.setting);
    rating = find(rootView, R.id.rating);
  }

  /** The view with [id] under [root]; a missing one fails the bind with its resource name. */
  @SuppressWarnings("unchecked")
  static <T extends View> T find(View root, int id) {
    View view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    // The unchecked cast is checked only where the caller assigns the result, so a view of the
    // wrong type fails with ClassCastException in the constructor, not here.
    return (T) view;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MineFragBinding bind(@NonNull View rootView) {
    // Each call builds a new binding; nothing is cached on the view.
    return new MineFragBinding(rootView);
  }
}
