/*
 * Binds a channel banner layout whose root is a FrameLayout: bind looks up the banner pager and
 * its title by id and builds the holder, or throws naming the first id it cannot find.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import elritix.io.component.widget.BannerView;
import net.lorrefen.foxnovel.R;

/**
 * A channel page's banner: the pager of banner images and the current banner's title.
 */
public final class ChannelRecommendBannerBinding implements ViewBinding {
  public final FrameLayout rootView;
  public final FrameLayout rootLayout;
  public final BannerView bannerView;
  public final TextView bannerTitle;

  public ChannelRecommendBannerBinding(FrameLayout rootView, BannerView bannerView, TextView bannerTitle) {
    this.rootView = rootView;
    // rootLayout is the same view as rootView.
    this.rootLayout = rootView;
    this.bannerView = bannerView;
    this.bannerTitle = bannerTitle;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelRecommendBannerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id holding the view that was
    // missing.
    missingId: {
      id = R.id.banner_view;
      BannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }
      id = R.id.banner_title;
      TextView bannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitle == null) {
        break missingId;
      }
      // The root is cast to FrameLayout; another root type throws ClassCastException.
      return new ChannelRecommendBannerBinding((FrameLayout) rootView, bannerView, bannerTitle);
    }
    // getResourceName turns the int id into its resource name, so the message names the view
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
