/*
 * Callback that receives a selected range as start and end ints.
 */
package net.lorrefen.foxnovel.app.reader.dialog.comment;

public interface CommentRangeListener {

    public void onRangeSelected(int start, int end);
}
