/*
 * Holds the views of the about screen once bind has found them under a CoordinatorLayout root.
 * bind looks up each required child by ID in a fixed order and stops at the first one that is
 * absent. It then throws with that ID's resource name. Only when every lookup succeeds does it
 * cast the root and build the instance. The fields are final and set once by the constructor, so a
 * binding never changes which views it points at.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import net.lorrefen.foxnovel.R;


public final class AboutBinding implements ViewBinding {
  /**
   * The same view that bind received, after the cast; getRoot hands it back.
   */
  public final CoordinatorLayout rootView;

  public final FrameLayout privacyLayout;

  public final FrameLayout termsLayout;

  public final TextView versionText;

  public final Toolbar toolbar;

  public AboutBinding(CoordinatorLayout rootView, FrameLayout privacyLayout,
      FrameLayout termsLayout, TextView versionText, Toolbar toolbar) {
    this.rootView = rootView;
    this.privacyLayout = privacyLayout;
    this.termsLayout = termsLayout;
    this.versionText = versionText;
    this.toolbar = toolbar;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutBinding bind(@NonNull View rootView) {
    // Every required child view is looked up; the first missing one is reported by resource name.
    int id;
    // A break from this block skips the return and lands on the throw below, with id still holding
    // the lookup that failed: if about_logo is absent, id is R.id.about_logo and the message names
    // that resource.
    missingId: {
      id = R.id.about_copyright;
      TextView aboutCopyright = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aboutCopyright == null) {
        break missingId;
      }

      id = R.id.about_logo;
      ImageView aboutLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (aboutLogo == null) {
        break missingId;
      }

      id = R.id.about_privacy;
      FrameLayout privacyLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (privacyLayout == null) {
        break missingId;
      }

      id = R.id.about_terms;
      FrameLayout termsLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (termsLayout == null) {
        break missingId;
      }

      id = R.id.about_version;
      TextView versionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topPanel;
      AppBarLayout topPanel = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // The cast comes last, so a root of the wrong type fails with ClassCastException only after
      // all seven lookups pass.
      return new AboutBinding((CoordinatorLayout) rootView, privacyLayout, termsLayout,
          versionText, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
