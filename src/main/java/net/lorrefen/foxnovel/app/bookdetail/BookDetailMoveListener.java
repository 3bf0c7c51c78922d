package net.lorrefen.foxnovel.app.bookdetail;

public interface BookDetailMoveListener {
    /**
     * Receives from and to as positions exactly as the caller passes them.
     */
    void onItemMoved(int from, int to);
}
