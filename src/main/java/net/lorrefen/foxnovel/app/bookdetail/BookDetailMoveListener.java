package net.lorrefen.foxnovel.app.bookdetail;

public interface BookDetailMoveListener {
    /**
     * Receives from and to as positions exactly as the caller passes them.
     */
    void onItemMoved(int from, int to);

    /** A comment was posted on the paragraph: the comment list dialog's name for {@link #onItemMoved}. */
    default void onCommentPublished(int chapterId, int paragraphIndex) {
        onItemMoved(chapterId, paragraphIndex);
    }
}
