/*
 * A stateless row for a multi-type adapter that always reports view type 1.
 */
package net.lorrefen.foxnovel.app.feedback.submit;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public final class FeedbackSubmitItem implements MultiItemEntity {
    @Override
    public final int getItemType() {
        return 1;
    }
}
