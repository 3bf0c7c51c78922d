package dao;

/**
 * Subclasses fetch a jc.BookInfo by int id and execute one.
 */
public abstract class QueryProvider {

    public abstract jc.BookInfo getQueryById(int id);

    public abstract void executeQuery(jc.BookInfo query);

    /** The stored book with this id, or null. */
    public jc.BookInfo getBook(int id) {
        return getQueryById(id);
    }

    /** Stores each book. */
    public void insert(jc.BookInfo[] books) {
        for (jc.BookInfo book : books) {
            executeQuery(book);
        }
    }
}
