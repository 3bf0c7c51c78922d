/*
 * Binds a web page menu layout rooted at a ConstraintLayout. bind searches for fifteen child views
 * by ID in a fixed order and throws on the first one not found, naming its resource. On success,
 * thirteen of them go to the constructor along with the root. Back, forward, refresh and report
 * each come as a ConstraintLayout button paired with a separate top background view; the rest are
 * the close icon, an external menu list, an external container, a second-line view and the menu
 * title.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;

public final class WebMenuBinding implements ViewBinding {
    /**
     * Holds the view given to bind, cast to ConstraintLayout; getRoot returns it.
     */
    public final ConstraintLayout rootView;

    /**
     * Comes from R.id.back. All four action buttons are held as ConstraintLayout, so the layout
     * must use that class or a subclass for each of their IDs.
     */
    public final ConstraintLayout backButton;

    /**
     * Top background views are held as plain View, so bind casts nothing for them and accepts any
     * view type with the ID.
     */
    public final View backTopBg;

    public final ImageView closeIcon;

    /**
     * Comes from external_menu_list, cast to RecyclerView; the binding holds the list but sets no
     * adapter or layout manager on it.
     */
    public final RecyclerView externalMenuList;

    public final FrameLayout externalView;

    public final ConstraintLayout forwardButton;

    public final View forwardTopBg;

    public final ConstraintLayout refreshButton;

    public final View refreshTopBg;

    public final ConstraintLayout reportButton;

    public final View reportTopBg;

    public final View secondLine;

    public final TextView webMenuTitle;

    /**
     * Arguments follow the field order, with each button just before its top background. Many
     * arguments share a type, so a swapped pair would compile and bind the wrong views.
     */
    public WebMenuBinding(ConstraintLayout rootView, ConstraintLayout backButton,
            View backTopBg, ImageView closeIcon,
            RecyclerView externalMenuList, FrameLayout externalView,
            ConstraintLayout forwardButton, View forwardTopBg,
            ConstraintLayout refreshButton, View refreshTopBg,
            ConstraintLayout reportButton, View reportTopBg,
            View secondLine, TextView webMenuTitle) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.backTopBg = backTopBg;
        this.closeIcon = closeIcon;
        this.externalMenuList = externalMenuList;
        this.externalView = externalView;
        this.forwardButton = forwardButton;
        this.forwardTopBg = forwardTopBg;
        this.refreshButton = refreshButton;
        this.refreshTopBg = refreshTopBg;
        this.reportButton = reportButton;
        this.reportTopBg = reportTopBg;
        this.secondLine = secondLine;
        this.webMenuTitle = webMenuTitle;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static WebMenuBinding bind(@NonNull View rootView) {
        // id is set before each search, so a break leaves the ID of the first view not found.
        int id;
        // Left with id set to the first required view that is missing.
        missingId: {
            id = R.id.back;
            ConstraintLayout backButton = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.back_top_bg;
            // There is no cast here, since findChildViewById already returns a View.
            View backTopBg = ViewBindings.findChildViewById(rootView, id);
            if (backTopBg == null) {
                break missingId;
            }

            id = R.id.close;
            ImageView closeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = R.id.external_menu_list;
            RecyclerView externalMenuList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (externalMenuList == null) {
                break missingId;
            }

            id = R.id.external_view;
            FrameLayout externalView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (externalView == null) {
                break missingId;
            }

            id = R.id.forward;
            ConstraintLayout forwardButton = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (forwardButton == null) {
                break missingId;
            }

            id = R.id.forward_top_bg;
            View forwardTopBg = ViewBindings.findChildViewById(rootView, id);
            if (forwardTopBg == null) {
                break missingId;
            }

            // icon must be found for bind to succeed, but it is not passed to the constructor.
            id = R.id.icon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.refresh;
            ConstraintLayout refreshButton = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (refreshButton == null) {
                break missingId;
            }

            id = R.id.refresh_top_bg;
            View refreshTopBg = ViewBindings.findChildViewById(rootView, id);
            if (refreshTopBg == null) {
                break missingId;
            }

            id = R.id.report;
            ConstraintLayout reportButton = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (reportButton == null) {
                break missingId;
            }

            id = R.id.report_top_bg;
            View reportTopBg = ViewBindings.findChildViewById(rootView, id);
            if (reportTopBg == null) {
                break missingId;
            }

            id = R.id.second_line;
            View secondLine = ViewBindings.findChildViewById(rootView, id);
            if (secondLine == null) {
                break missingId;
            }

            // Checked under the ID title, separate from web_menu_title below. Both must exist, but
            // only web_menu_title becomes a field.
            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.web_menu_title;
            TextView webMenuTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (webMenuTitle == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups succeed. The root cast to ConstraintLayout
            // comes last, so a missing child is always reported first.
            return new WebMenuBinding((ConstraintLayout) rootView, backButton, backTopBg, closeIcon,
                    externalMenuList, externalView, forwardButton, forwardTopBg, refreshButton,
                    refreshTopBg, reportButton, reportTopBg, secondLine, webMenuTitle);
        }
        // getResourceName gives the package:type/entry form of id, so when back_top_bg alone is
        // absent, the message names that entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
