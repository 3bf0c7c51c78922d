/*
 * Casts each apply input to Throwable and returns what the disposable's static mapError builds
 * from it.
 */
package app.framework.common.ui.reader_group;

import functions.Acceptor;

public final class CatalogErrorMapper implements Acceptor {
    @Override
    public Object apply(Object o) {
        return BookReaderViewModel$catalogAction$disposable$1.mapError((Throwable) o);
    }
}
