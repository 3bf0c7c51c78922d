/*
 * Binds a web page screen under a ConstraintLayout root: a header with toolbar and image, a status
 * layout, a progress bar, and a WebView inside a swipe-refresh layout. bind casts the root first,
 * then finds eight children by ID in order and throws with the resource name of the first missing
 * one. Seven are kept, and header1 need only be present.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.deny.app.reader.InsetsHeaderLayout;
import group.deny.app.widgets.StatusLayout;

import net.lorrefen.foxnovel.R;


public final class WebViewBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ConstraintLayout header;

  public final StatusLayout statusLayout;

  public final Toolbar toolbar;

  public final ImageFilterView toolbarImage;

  public final ProgressBar progressBar;

  public final SwipeRefreshLayout refreshLayout;

  public final WebView webView;

  public WebViewBinding(ConstraintLayout rootView, ConstraintLayout header,
      StatusLayout statusLayout, Toolbar toolbar,
      ImageFilterView toolbarImage, ProgressBar progressBar,
      SwipeRefreshLayout refreshLayout, WebView webView) {
    this.rootView = rootView;
    this.header = header;
    this.statusLayout = statusLayout;
    this.toolbar = toolbar;
    this.toolbarImage = toolbarImage;
    this.progressBar = progressBar;
    this.refreshLayout = refreshLayout;
    this.webView = webView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewBinding bind(@NonNull View rootView) {
    // Every required child view is looked up; the first missing one is reported by resource name.
    int id;
    missingId: {
      // The cast precedes every lookup, so a root of the wrong type throws ClassCastException
      // before any missing child is reported.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;
      // A break leaves id on the failed lookup; if web_refresh_layout is absent, the six earlier
      // views were found and the message names web_refresh_layout.
      id = R.id.header;
      ConstraintLayout header = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // Cast to InsetsHeaderLayout and required, so the header1 element must be that type, though
      // the binding keeps no field for it.
      id = R.id.header1;
      InsetsHeaderLayout header1 = (InsetsHeaderLayout) ViewBindings.findChildViewById(rootView, id);
      if (header1 == null) {
        break missingId;
      }

      id = R.id.status_layout;
      StatusLayout statusLayout = (StatusLayout) ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarimage;
      ImageFilterView toolbarImage = (ImageFilterView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarImage == null) {
        break missingId;
      }

      id = R.id.web_progress;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.web_refresh_layout;
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.web_view;
      // The WebView is the last lookup, so a layout missing it fails only after the seven other
      // children are found.
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // rootView2 and header are separate ConstraintLayouts passed first and second; both have the
      // same type, so swapping them would still compile.
      return new WebViewBinding(rootView2, header, statusLayout, toolbar, toolbarImage,
          progressBar, refreshLayout, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
