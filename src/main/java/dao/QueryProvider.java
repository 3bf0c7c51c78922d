package dao;

/**
 * Subclasses fetch an entity.BookInfo by int id and execute one.
 */
public abstract class QueryProvider {

    public abstract entity.BookInfo getQueryById(int id);

    public abstract void executeQuery(entity.BookInfo query);

    /** The stored book with this id, or null. */
    public entity.BookInfo getBook(int id) {
        return getQueryById(id);
    }

    /** Stores each book. */
    public void insert(entity.BookInfo[] books) {
        for (entity.BookInfo book : books) {
            executeQuery(book);
        }
    }
}
