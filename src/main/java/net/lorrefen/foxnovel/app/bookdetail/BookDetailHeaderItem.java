/*
 * Holds one mutable SearchBook as a multi-type list row that always reports view type 7.
 */
package net.lorrefen.foxnovel.app.bookdetail;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import app.feedback.data.SearchBook;

public final class BookDetailHeaderItem implements MultiItemEntity {

    public SearchBook header;

    @Override
    public final int getItemType() {
        return 7;
    }
}
