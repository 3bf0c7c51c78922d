/*
 * Holds typed references to the views of the comment dialog layout, so callers can reach them
 * without repeated lookups. The static bind method walks a fixed list of child ids under a given
 * root and casts each view it finds to its expected widget type. It then passes them all to the
 * constructor. If any id is not found, it stops at that id and throws with the id's resource name.
 * After bind returns, every field is final and set to a view found by bind, so the binding never
 * changes which views it holds.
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


public final class CommentDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat bottomLayout;

  @NonNull
  public final AppCompatImageButton btnDialogChange;

  @NonNull
  public final AppCompatTextView btnSubmit;

  @NonNull
  public final ConstraintLayout commentsList;

  @NonNull
  public final ConstraintLayout commentsTitle;

  @NonNull
  public final AppCompatTextView dialogTitle;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatEditText etComment;

  @NonNull
  public final FrameLayout listContainer;

  @NonNull
  public final ShimmerFrameLayout loadingLayout;

  /**
   * When built by bind, this is the same object as rootView: bind casts the root itself to fill it
   * rather than looking up a child id.
   */
  @NonNull
  public final LinearLayoutCompat contentRoot;

  /**
   * Found under R.id.rv_comments, whose name differs from this field. getCommentsRecycler returns
   * this same object.
   */
  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final StatusLayout statusLayout;

  /**
   * Stores each view as given, without checks. The non-null annotations are only hints, so a
   * direct caller must pass real views itself, whereas bind makes sure each one was found.
   */
  public CommentDialogBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat bottomLayout, @NonNull AppCompatImageButton btnDialogChange,
      @NonNull AppCompatTextView btnSubmit, @NonNull ConstraintLayout commentsList,
      @NonNull ConstraintLayout commentsTitle, @NonNull AppCompatTextView dialogTitle,
      @NonNull View divider, @NonNull AppCompatEditText etComment,
      @NonNull FrameLayout listContainer, @NonNull ShimmerFrameLayout loadingLayout,
      @NonNull LinearLayoutCompat contentRoot, @NonNull RecyclerView recyclerview,
      @NonNull StatusLayout statusLayout) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.btnDialogChange = btnDialogChange;
    this.btnSubmit = btnSubmit;
    this.commentsList = commentsList;
    this.commentsTitle = commentsTitle;
    this.dialogTitle = dialogTitle;
    this.divider = divider;
    this.etComment = etComment;
    this.listContainer = listContainer;
    this.loadingLayout = loadingLayout;
    this.contentRoot = contentRoot;
    this.recyclerview = recyclerview;
    this.statusLayout = statusLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the outer LinearLayoutCompat that bind was given, the view that ViewBinding callers
    // treat as the layout's root.
    return rootView;
  }

  @NonNull
  public static CommentDialogBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break out of the labeled block it holds the first id that
    // was not found. Ids after it are never tried.
    int id;
    missingId: {
      id = R.id.bottom_layout;
      // findChildViewById searches the views beneath rootView, not rootView itself. If the id
      // belongs to a view of another type, the cast throws ClassCastException instead of the
      // missing-id error.
      LinearLayoutCompat bottomLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btn_dialog_change;
      AppCompatImageButton btnDialogChange = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnDialogChange == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      AppCompatTextView btnSubmit = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.comments_list;
      ConstraintLayout commentsList = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (commentsList == null) {
        break missingId;
      }

      id = R.id.comments_title;
      ConstraintLayout commentsTitle = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (commentsTitle == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      AppCompatTextView dialogTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.et_comment;
      AppCompatEditText etComment = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.list_container;
      FrameLayout listContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      ShimmerFrameLayout loadingLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      // Not a lookup: the root itself is cast. A root that is not a LinearLayoutCompat fails here
      // with ClassCastException before rv_comments and status_layout are checked.
      LinearLayoutCompat contentRoot = (LinearLayoutCompat) rootView;

      id = R.id.rv_comments;
      RecyclerView recyclerview = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.status_layout;
      StatusLayout statusLayout = (StatusLayout) ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      // contentRoot is passed twice, once in the rootView position and once as contentRoot, so
      // both fields refer to one view.
      return new CommentDialogBinding(contentRoot, bottomLayout, btnDialogChange,
          btnSubmit, commentsList, commentsTitle, dialogTitle, divider, etComment, listContainer,
          loadingLayout, contentRoot, recyclerview, statusLayout);
    }
    // Reached only through a break. getResourceName turns the int id into its full resource name,
    // such as one ending in bottom_layout, so the message says which layout item is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The comments list under the name the chapter comment dialog uses. */
  @NonNull
  public RecyclerView getCommentsRecycler() {
    return recyclerview;
  }
}
