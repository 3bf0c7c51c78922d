/*
 * Binds a comment list dialog under a LinearLayoutCompat root. bind looks up twelve child ids in a
 * fixed order and passes the found views, together with the root, to the constructor. The first
 * absent id aborts bind with a NullPointerException that names it. The views include a title, a
 * close button, a paragraph text, a loading shimmer, a status layout, a comments RecyclerView, an
 * edit field and a submit button. contentLayout is not a child but the root itself, so
 * contentLayout and rootView are one object.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import group.deny.app.widgets.StatusLayout;

import net.lorrefen.foxnovel.R;


public final class DialogCommentListBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat bottomLayout;

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final AppCompatTextView submitButton;

  @NonNull
  public final ConstraintLayout commentsList;

  @NonNull
  public final AppCompatTextView dialogTitle;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatEditText commentEdit;

  @NonNull
  public final FrameLayout listContainer;

  @NonNull
  public final ShimmerFrameLayout loadingLayout;

  @NonNull
  public final AppCompatTextView paragraphContent;

  /**
   * Holds the same object as rootView; see the cast in bind.
   */
  @NonNull
  public final LinearLayoutCompat contentLayout;

  @NonNull
  public final RecyclerView commentsRecycler;

  @NonNull
  public final StatusLayout statusLayout;

  public DialogCommentListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat bottomLayout, @NonNull AppCompatImageButton closeButton,
      @NonNull AppCompatTextView submitButton, @NonNull ConstraintLayout commentsList,
      @NonNull AppCompatTextView dialogTitle, @NonNull View divider,
      @NonNull AppCompatEditText commentEdit, @NonNull FrameLayout listContainer,
      @NonNull ShimmerFrameLayout loadingLayout, @NonNull AppCompatTextView paragraphContent,
      @NonNull LinearLayoutCompat contentLayout, @NonNull RecyclerView commentsRecycler,
      @NonNull StatusLayout statusLayout) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.closeButton = closeButton;
    this.submitButton = submitButton;
    this.commentsList = commentsList;
    this.dialogTitle = dialogTitle;
    this.divider = divider;
    this.commentEdit = commentEdit;
    this.listContainer = listContainer;
    this.loadingLayout = loadingLayout;
    this.paragraphContent = paragraphContent;
    this.contentLayout = contentLayout;
    this.commentsRecycler = commentsRecycler;
    this.statusLayout = statusLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommentListBinding bind(@NonNull View rootView) {
    // id always carries the id of the lookup in progress, so the exception after the block names
    // exactly the view that was absent. For example, it names R.id.et_comment if the edit field is
    // missing, even when all six lookups before it succeeded.
    int id;
    missingId: {
      id = R.id.bottom_layout;
      LinearLayoutCompat bottomLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btn_dialog_close;
      AppCompatImageButton closeButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      AppCompatTextView submitButton = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.comments_list;
      ConstraintLayout commentsList = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (commentsList == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      AppCompatTextView dialogTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // Kept as a plain View. Unlike the other lookups it has no cast, so a view of any type with
      // this id is accepted.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.et_comment;
      AppCompatEditText commentEdit = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (commentEdit == null) {
        break missingId;
      }

      id = R.id.list_container;
      FrameLayout listContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      // ShimmerFrameLayout comes from the Facebook shimmer library. A view of another class under
      // this id makes the cast throw ClassCastException.
      ShimmerFrameLayout loadingLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.paragraph_content;
      AppCompatTextView paragraphContent = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (paragraphContent == null) {
        break missingId;
      }

      // No lookup happens here: the root doubles as the content layout. The cast throws
      // ClassCastException if the root is not a LinearLayoutCompat, and it does so before the
      // remaining two lookups run.
      LinearLayoutCompat contentLayout = (LinearLayoutCompat) rootView;

      id = R.id.rv_comments;
      RecyclerView commentsRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (commentsRecycler == null) {
        break missingId;
      }

      id = R.id.status_layout;
      StatusLayout statusLayout = (StatusLayout) ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list. Several neighbours share a
      // type such as AppCompatTextView, so a swap would still compile.
      return new DialogCommentListBinding((LinearLayoutCompat) rootView, bottomLayout, closeButton,
          submitButton, commentsList, dialogTitle, divider, commentEdit, listContainer,
          loadingLayout, paragraphContent, contentLayout, commentsRecycler, statusLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
