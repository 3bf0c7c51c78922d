package kotlin.reflect;

import app.feedback.data.Comment;
import com.elritix.common.network.model.MessageModel;
import com.elritix.common.network.model.PaginationModel;
import com.elritix.data.comment.network.model.CommentModel;
import dc.MessageResult;
import java.util.ArrayList;
import java.util.List;

/** The comment answers as the comment repository's mappers call them. */
public final class v_2 {
    private v_2() {}

    /** A listed comment; a liked one gets likeStatus 1. It carries no replies. */
    public static Comment x(CommentModel model) {
        return new Comment(model.getId(), model.getUserId(), model.getUserNick(), model.getAvatar(),
                model.getContent(), model.getCreateTime(), model.isLiked() ? 1 : 0, model.getLikeNum(), 0,
                null, 0);
    }

    /** A page of comments, each mapped as above; the paging fields stay. */
    public static PaginationModel<Comment> x(PaginationModel<CommentModel> page) {
        List<Comment> comments = new ArrayList<>();
        for (CommentModel model : page.getData()) {
            comments.add(x(model));
        }
        return new PaginationModel<>(comments, page.getTotal(), page.getNextPage(), page.getMessage(), page.getPageNum());
    }

    public static MessageResult x(MessageModel model) {
        return o_2.J(model);
    }

    /** Opens url in the app's web screen (ExternalWebActivity reads it from the "url" extra). */
    public static void v(android.content.Context context, String url) {
        android.content.Intent intent = new android.content.Intent();
        intent.setClassName(context, "net.lorrefen.foxnovel.app.web.ExternalWebActivity");
        intent.putExtra("url", url);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
