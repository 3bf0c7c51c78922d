package dao;

/**
 * Subclasses fetch an entity.BookInfo by int id and execute one.
 */
public abstract class QueryProvider {

    public abstract entity.BookInfo getQueryById(int id);

    public abstract void executeQuery(entity.BookInfo query);
}
