/*
 * Immutable value that identifies a comment request by book, comment type, chapter and paragraph
 * index. Every instance made by its one constructor has listType 2. equals compares all five
 * fields and hashCode folds in the same five, so two equal models hash alike and work as map keys.
 */
package net.lorrefen.foxnovel.app.reader.dialog.comment;

public final class RequestCommentModel {

    public final int bookId;

    public final int chapterId;

    public final int indexOfParagraph;

    public final int listType;
    public final int type;

    /**
     * The parameter order is bookId, commentType, chapterId, indexOfParagraph; this differs from
     * the order in which the fields are declared.
     */
    public RequestCommentModel(int bookId, int commentType, int chapterId, int indexOfParagraph) {
        this.bookId = bookId;
        this.type = commentType;
        // Fixed here, not taken from the caller, so each instance has listType 2.
        this.listType = 2;
        this.chapterId = chapterId;
        this.indexOfParagraph = indexOfParagraph;
    }

    @Override
    public int hashCode() {
        // The hash chain starts from bookId times 31. It passes type, listType and chapterId in
        // that order through ModelHelpers.hashStep, and adds indexOfParagraph unscaled at the end.
        int bookHash = Integer.hashCode(bookId) * 31;
        int typeHash = android.support.v4.media.session.ModelHelpers.hashStep(type, bookHash, 31);
        int listTypeHash = android.support.v4.media.session.ModelHelpers.hashStep(listType, typeHash, 31);
        int chapterHash = android.support.v4.media.session.ModelHelpers.hashStep(chapterId, listTypeHash, 31);
        return Integer.hashCode(indexOfParagraph) + chapterHash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Subclasses are impossible because the class is final, so instanceof and an exact class
        // check behave the same.
        if (!(obj instanceof RequestCommentModel)) {
            return false;
        }

        RequestCommentModel other = (RequestCommentModel) obj;
        if (bookId != other.bookId) {
            return false;
        }
        if (type != other.type) {
            return false;
        }
        if (listType != other.listType) {
            return false;
        }
        if (chapterId != other.chapterId) {
            return false;
        }
        return indexOfParagraph == other.indexOfParagraph;
    }

    @Override
    public String toString() {
        // The output lists the fields in the order bookId, type, listType, chapterId,
        // indexOfParagraph.
        StringBuilder sb = new StringBuilder("RequestCommentModel(bookId=");
        sb.append(bookId).append(", type=");
        sb.append(type).append(", listType=");
        sb.append(listType).append(", chapterId=");
        sb.append(chapterId).append(", indexOfParagraph=");
        return android.support.v4.media.session.ModelHelpers.endDescription(sb, indexOfParagraph, ")");
    }
}
