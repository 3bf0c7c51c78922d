/*
 * Wraps a ConstraintLayout root and the views of a check-in success screen, resolved once by bind
 * so callers read fields instead of searching the tree. bind checks eleven IDs in a fixed order
 * and casts each hit to its expected class. The first ID with no match ends the search and its
 * resource name becomes the text of a NullPointerException. When all eleven are found, the
 * constructor receives the cast root and eight of the found views.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import net.lorrefen.foxnovel.R;


public final class CheckinSuccessViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final RecyclerView recommendList;

  @NonNull
  public final ConstraintLayout recommendGroup;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView leftLink;

  @NonNull
  public final ImageView rightLink;

  public CheckinSuccessViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bannerImage, @NonNull MaterialButton button, @NonNull TextView hintText,
      @NonNull RecyclerView recommendList, @NonNull ConstraintLayout recommendGroup,
      @NonNull View divider, @NonNull ImageView leftLink, @NonNull ImageView rightLink) {
    this.rootView = rootView;
    this.bannerImage = bannerImage;
    this.button = button;
    this.hintText = hintText;
    this.recommendList = recommendList;
    this.recommendGroup = recommendGroup;
    this.divider = divider;
    this.leftLink = leftLink;
    this.rightLink = rightLink;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckinSuccessViewBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so after a break it names the view that was just found
    // missing.
    int id;
    missingId: {
      id = R.id.checkin_success_banner_image;
      // findChildViewById searches under the root; a hit of another class makes this cast throw
      // ClassCastException instead of the NullPointerException below.
      ImageView bannerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.checkin_success_button;
      MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.checkin_success_hint;
      TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.checkin_success_recommend;
      RecyclerView recommendList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recommendList == null) {
        break missingId;
      }

      id = R.id.checkin_success_recommend_group;
      ConstraintLayout recommendGroup = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (recommendGroup == null) {
        break missingId;
      }

      id = R.id.divider;
      // divider is kept as a plain View, so a widget of any class under this ID binds.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // This lookup and the two after right_link gate binding like the others: if any of these
      // views is absent, bind throws, although the constructor takes no argument for them.
      id = R.id.iv_success;
      ImageView ivSuccess = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSuccess == null) {
        break missingId;
      }

      id = R.id.left_link;
      ImageView leftLink = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (leftLink == null) {
        break missingId;
      }

      id = R.id.right_link;
      ImageView rightLink = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rightLink == null) {
        break missingId;
      }

      id = R.id.success_result_container;
      ConstraintLayout successResultContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (successResultContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast, not searched for, so a root that is not a ConstraintLayout throws
      // ClassCastException here, after all lookups have succeeded.
      return new CheckinSuccessViewBinding((ConstraintLayout) rootView, bannerImage, button,
          hintText, recommendList, recommendGroup, divider, leftLink, rightLink);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message shows
    // the resource entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
