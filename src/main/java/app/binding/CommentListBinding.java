/*
 * Binds the comment list screen, rooted at a CoordinatorLayout, to typed fields for its add
 * button, pull-to-refresh layout, RecyclerView, status layout, two sort labels, comment count and
 * toolbar. The static bind looks up each view below the root in a fixed order and builds the
 * binding only when every one is found; the first null stops the chain and is reported by its ID.
 * The app bar with ID topPanel is also required but is not kept, so callers can reach it only
 * through the tree returned by getRoot.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import group.deny.app.widgets.StatusLayout;

import net.lorrefen.foxnovel.R;
import net.lorrefen.foxnovel.widgets.ScrollChildSwipeRefreshLayout;

public final class CommentListBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView addComment;

    @NonNull
    public final ScrollChildSwipeRefreshLayout commentListRefresh;

    @NonNull
    public final RecyclerView commentListRv;

    @NonNull
    public final StatusLayout commentListState;

    @NonNull
    public final AppCompatTextView commentSortLatest;

    @NonNull
    public final AppCompatTextView commentSortLiked;

    @NonNull
    public final AppCompatTextView commentsSize;

    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Takes the views that bind has already resolved and does no lookup or null check of its own,
     * so direct callers must pass non-null views, as the annotations state.
     */
    public CommentListBinding(@NonNull CoordinatorLayout rootView, @NonNull AppCompatImageView addComment, @NonNull ScrollChildSwipeRefreshLayout commentListRefresh, @NonNull RecyclerView commentListRv, @NonNull StatusLayout commentListState, @NonNull AppCompatTextView commentSortLatest, @NonNull AppCompatTextView commentSortLiked, @NonNull AppCompatTextView commentsSize, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.addComment = addComment;
        this.commentListRefresh = commentListRefresh;
        this.commentListRv = commentListRv;
        this.commentListState = commentListState;
        this.commentSortLatest = commentSortLatest;
        this.commentSortLiked = commentSortLiked;
        this.commentsSize = commentsSize;
        this.toolbar = toolbar;
    }

    @NonNull
    public static CommentListBinding bind(@NonNull View root) {
        // id2 is reassigned before each lookup, so when a lookup returns null the nested ifs fall
        // straight to the throw with id2 still naming that view; for example, a missing
        // comment_list_rv leaves id2 at R.id.comment_list_rv.
        int id2 = R.id.add_comment;
        AppCompatImageView addComment = (AppCompatImageView) ViewBindings.findChildViewById(root, id2);
        if (addComment != null) {
            id2 = R.id.comment_list_refresh;
            ScrollChildSwipeRefreshLayout commentListRefresh = (ScrollChildSwipeRefreshLayout) ViewBindings.findChildViewById(root, id2);
            if (commentListRefresh != null) {
                id2 = R.id.comment_list_rv;
                RecyclerView commentListRv = (RecyclerView) ViewBindings.findChildViewById(root, id2);
                if (commentListRv != null) {
                    id2 = R.id.comment_list_state;
                    StatusLayout commentListState = (StatusLayout) ViewBindings.findChildViewById(root, id2);
                    if (commentListState != null) {
                        id2 = R.id.comment_sort_latest;
                        AppCompatTextView commentSortLatest = (AppCompatTextView) ViewBindings.findChildViewById(root, id2);
                        if (commentSortLatest != null) {
                            id2 = R.id.comment_sort_liked;
                            AppCompatTextView commentSortLiked = (AppCompatTextView) ViewBindings.findChildViewById(root, id2);
                            if (commentSortLiked != null) {
                                id2 = R.id.comments_size;
                                AppCompatTextView commentsSize = (AppCompatTextView) ViewBindings.findChildViewById(root, id2);
                                if (commentsSize != null) {
                                    id2 = R.id.toolbar;
                                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(root, id2);
                                    if (toolbar != null) {
                                        // The app bar is only checked for presence and has no
                                        // field. Its ID is not stored in id2 before the lookup, so
                                        // when it is missing id2 is set to topPanel afterwards.
                                        if (((AppBarLayout) ViewBindings.findChildViewById(root, R.id.topPanel)) != null) {
                                            // Casting root to CoordinatorLayout throws a
                                            // ClassCastException for any other root type, which is
                                            // separate from the missing-view error.
                                            return new CommentListBinding((CoordinatorLayout) root, addComment, commentListRefresh, commentListRv, commentListState, commentSortLatest, commentSortLiked, commentsSize, toolbar);
                                        }
                                        id2 = R.id.topPanel;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failure path ends here with a NullPointerException whose message is the full
        // resource name from getResourceName, not the numeric ID.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id2)));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
