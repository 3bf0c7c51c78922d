/*
 * Binds the views of a form whose root is a CoordinatorLayout: a type area with nested groups, a
 * text input with a count label, an image grid with its count, a submit button and a toolbar. bind
 * is the only factory. It looks up twelve ids in order and builds the binding only when every one
 * is found. The first id not found is named in a NullPointerException, and nothing is returned.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import net.lorrefen.foxnovel.R;

public final class FeedbackBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final TextView curType;

  @NonNull
  public final TextView feedbackEditCount;

  @NonNull
  public final AppCompatEditText feedbackEditInput;

  @NonNull
  public final MaterialButton feedbackSubmit;

  @NonNull
  public final RecyclerView imgGrid;

  @NonNull
  public final TextView imgGridCount;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayoutCompat typeGroup;

  @NonNull
  public final LinearLayout typeListGroup;

  @NonNull
  public final LinearLayout typeTitleContainer;

  public FeedbackBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView curType,
      @NonNull TextView feedbackEditCount, @NonNull AppCompatEditText feedbackEditInput,
      @NonNull MaterialButton feedbackSubmit, @NonNull RecyclerView imgGrid,
      @NonNull TextView imgGridCount, @NonNull Toolbar toolbar,
      @NonNull LinearLayoutCompat typeGroup, @NonNull LinearLayout typeListGroup,
      @NonNull LinearLayout typeTitleContainer) {
    this.rootView = rootView;
    this.curType = curType;
    this.feedbackEditCount = feedbackEditCount;
    this.feedbackEditInput = feedbackEditInput;
    this.feedbackSubmit = feedbackSubmit;
    this.imgGrid = imgGrid;
    this.imgGridCount = imgGridCount;
    this.toolbar = toolbar;
    this.typeGroup = typeGroup;
    this.typeListGroup = typeListGroup;
    this.typeTitleContainer = typeTitleContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * rootView must be a CoordinatorLayout. The cast happens only at the constructor call, after
   * every lookup succeeds, so a missing child is reported before a wrong root type is.
   */
  @NonNull
  public static FeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the return and falls to the throw, with id set to the
    // failed lookup. For example, a layout that lacks type_list_group but has every earlier id
    // throws with type_list_group's resource name.
    missingId: {
      id = R.id.cur_type;
      TextView curType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (curType == null) {
        break missingId;
      }

      // The three feed_back_ ids fill fields spelled feedback (feedbackEditCount,
      // feedbackEditInput, feedbackSubmit), so searching for the id spelling will not find the
      // fields.
      id = R.id.feed_back_edit_count;
      TextView feedBackEditCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (feedBackEditCount == null) {
        break missingId;
      }

      id = R.id.feed_back_edit_input;
      AppCompatEditText feedBackEditInput = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (feedBackEditInput == null) {
        break missingId;
      }

      id = R.id.feed_back_submit;
      MaterialButton feedBackSubmit = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (feedBackSubmit == null) {
        break missingId;
      }

      id = R.id.img_grid;
      RecyclerView imgGrid = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (imgGrid == null) {
        break missingId;
      }

      id = R.id.img_grid_count;
      TextView imgGridCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (imgGridCount == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The cast to the androidx Toolbar means a view with this id of any other toolbar class
      // fails with ClassCastException.
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // tv_feedback_des_title and type_title are required like the others, but neither is kept in
      // a field, so the binding exposes only ten of the twelve children.
      id = R.id.tv_feedback_des_title;
      AppCompatTextView tvFeedbackDesTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackDesTitle == null) {
        break missingId;
      }

      id = R.id.type_group;
      LinearLayoutCompat typeGroup = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (typeGroup == null) {
        break missingId;
      }

      id = R.id.type_list_group;
      LinearLayout typeListGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (typeListGroup == null) {
        break missingId;
      }

      id = R.id.type_title;
      TextView typeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (typeTitle == null) {
        break missingId;
      }

      id = R.id.type_title_container;
      LinearLayout typeTitleContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (typeTitleContainer == null) {
        break missingId;
      }

      // Argument order follows the constructor. Several arguments share TextView or LinearLayout
      // types, so a swapped pair would still compile and silently bind the wrong view.
      return new FeedbackBinding((CoordinatorLayout) rootView, curType, feedBackEditCount,
          feedBackEditInput, feedBackSubmit, imgGrid, imgGridCount, toolbar, typeGroup,
          typeListGroup, typeTitleContainer);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. An id
    // with no resource entry throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
