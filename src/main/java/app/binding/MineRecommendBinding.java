/*
 * Binds a card whose only looked-up child is the recommendation banner; the root view is itself
 * the card.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;

import elritix.io.component.widget.BannerView;

/**
 * Exposes the root twice, as rootView and as cardView, and both point at the same CardView object.
 */
public final class MineRecommendBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final BannerView recommendBanner;

  @NonNull
  public final CardView cardView;

  public MineRecommendBinding(@NonNull CardView rootView, @NonNull BannerView recommendBanner,
      @NonNull CardView cardView) {
    this.rootView = rootView;
    this.recommendBanner = recommendBanner;
    this.cardView = cardView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static MineRecommendBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The banner is the one required child; if it is absent, the block exits and its resource
      // name goes into the exception.
      id = R.id.mine_recommend_banner;
      BannerView recommendBanner = (BannerView) ViewBindings.findChildViewById(rootView, id);
      if (recommendBanner == null) {
        break missingId;
      }

      // The card needs no lookup because the root is cast directly, which throws
      // ClassCastException if the root is not a CardView.
      CardView cardView = (CardView) rootView;

      return new MineRecommendBinding(cardView, recommendBanner, cardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
