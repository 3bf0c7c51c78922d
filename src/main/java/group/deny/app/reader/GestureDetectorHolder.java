/*
 * Builds one GestureHandler from a context and page gesture listener at construction and holds it.
 */
package group.deny.app.reader;

import android.content.Context;

public final class GestureDetectorHolder {
    public final GestureHandler gestureDetector;

    public GestureDetectorHolder(Context context, PageGestureListener listener) {
        gestureDetector = new GestureHandler(context, listener);
    }
}
