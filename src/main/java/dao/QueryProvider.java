package dao;

/**
 * Subclasses fetch a jc.BookInfo by int id and execute one.
 */
public abstract class QueryProvider {

    public abstract jc.BookInfo getQueryById(int id);

    public abstract void executeQuery(jc.BookInfo query);
}
