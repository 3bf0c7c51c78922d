package com.elritix.data.comment;

import app.feedback.data.Comment;
import com.elritix.common.network.model.MessageModel;
import com.elritix.common.network.model.PaginationModel;
import com.elritix.data.comment.network.model.CommentModel;
import dc.MessageResult;
import java.util.ArrayList;
import java.util.List;

/**
 * The comment answers as the comment repository maps them. Kept out of the kotlin.reflect package: a class
 * there is loaded apart from the app's other classes under Robolectric, so its model types clash (LinkageError).
 */
public final class CommentModelMapper {
    private CommentModelMapper() {}

    /** A listed comment; a liked one gets likeStatus 1. It carries no replies. */
    public static Comment fromModel(CommentModel model) {
        return new Comment(model.getId(), model.getUserId(), model.getUserNick(), model.getAvatar(),
                model.getContent(), model.getCreateTime(), model.isLiked() ? 1 : 0, model.getLikeNum(), 0,
                null, 0);
    }

    /** A page of comments, each mapped as above; the paging fields stay. */
    public static PaginationModel<Comment> fromModel(PaginationModel<CommentModel> page) {
        List<Comment> comments = new ArrayList<>();
        for (CommentModel model : page.getData()) {
            comments.add(fromModel(model));
        }
        return new PaginationModel<>(comments, page.getTotal(), page.getNextPage(), page.getMessage(), page.getPageNum());
    }

    public static MessageResult fromModel(MessageModel model) {
        return new MessageResult(model.getCode(), model.getDesc());
    }
}
