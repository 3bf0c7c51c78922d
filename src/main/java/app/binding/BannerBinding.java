/*
 * Wraps a layout whose root is itself the banner widget, so bind does no child lookup and both
 * fields refer to one object.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import elritix.io.component.widget.BannerView;


public final class BannerBinding implements ViewBinding {
  public final BannerView rootView;

  public final BannerView banner;

  public BannerBinding(BannerView rootView, BannerView banner) {
    this.rootView = rootView;
    this.banner = banner;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerBinding bind(@NonNull View rootView) {
    // A null root fails here with its name in the message; a root that is not a BannerView fails
    // at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    BannerView bannerView = (BannerView) rootView;
    return new BannerBinding(bannerView, bannerView);
  }
}
