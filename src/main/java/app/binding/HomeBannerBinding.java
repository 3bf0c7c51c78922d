/*
 * Binds the home recommend banner layout: bind requires a single BannerView child and stores it
 * with the FrameLayout root, which getRoot returns.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


import net.lorrefen.foxnovel.R;


import elritix.io.component.widget.BannerView;

/** View binding for the home recommend banner layout. */
public final class HomeBannerBinding implements ViewBinding {

  public final FrameLayout rootView;

  public final BannerView bannerView;

  public HomeBannerBinding(FrameLayout rootView, BannerView bannerView) {
    this.rootView = rootView;
    this.bannerView = bannerView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBannerBinding bind(@NonNull View rootView) {
    BannerView view = ViewBindings.findChildViewById(rootView, R.id.home_recommend_banner);
    // With only one required child there is no labelled block; a missing banner throws at once
    // with its resource name.
    if (view == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.home_recommend_banner);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast only after the banner is found, so a root that is not a FrameLayout throws
    // ClassCastException here.
    return new HomeBannerBinding((FrameLayout) rootView, view);
  }
}
