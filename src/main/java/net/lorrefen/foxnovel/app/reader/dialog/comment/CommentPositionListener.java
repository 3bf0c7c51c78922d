/*
 * One-method callback that receives a single selected position as an int.
 */
package net.lorrefen.foxnovel.app.reader.dialog.comment;

public interface CommentPositionListener {

    public void onPositionSelected(int position);
}
