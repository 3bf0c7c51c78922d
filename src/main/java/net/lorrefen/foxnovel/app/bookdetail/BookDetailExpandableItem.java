/*
 * Wraps one Comment as a row of view type 2 for a multi-type list adapter, with mutable expanded
 * and selected flags kept beside the fixed comment.
 */
package net.lorrefen.foxnovel.app.bookdetail;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import app.feedback.data.Comment;

public final class BookDetailExpandableItem implements MultiItemEntity {
    public final Comment data;

    public boolean isExpanded;

    public boolean isSelected;

    public BookDetailExpandableItem(final Comment data) {
        this.data = data;
    }

    @Override
    public final int getItemType() {
        return 2;
    }
}
