/*
 * Abstract Drawable subclass adding no members; subclasses supply all drawing.
 */
package group.deny.app.reader;

import android.graphics.drawable.Drawable;

public abstract class PlaceholderDrawable extends Drawable {
}
