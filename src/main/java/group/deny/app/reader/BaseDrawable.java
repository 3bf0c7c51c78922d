/*
 * Abstract Drawable base that adds only a shared default index of zero.
 */
package group.deny.app.reader;

import android.graphics.drawable.Drawable;

public abstract class BaseDrawable extends Drawable {

    public static final int DEFAULT_INDEX = 0;
}
