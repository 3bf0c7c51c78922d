/*
 * Holds a wrapped drawable, a colour and a 4dp inset, and supplies the base drawable with a small
 * coloured text paint.
 */
package app.framework.common.ui.reader_group.drawable;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import util.DisplayUtils;

import com.welvano.app.drawable.CommentBaseDrawable;

public final class TextBadgeDrawable extends CommentBaseDrawable {

    public final Drawable drawable;
    public final int color;
    public final int inset;

    public TextBadgeDrawable(Drawable drawable, int color) {
        this.drawable = drawable;
        this.color = color;

        // The dp value is converted once here, so inset holds pixels.
        this.inset = (int) DisplayUtils.dpToPx(4);
    }

    @Override
    public final Paint getPaint() {
        // A new anti-aliased paint is built on every call, with its 9sp text size converted to
        // pixels.
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        p.setTextSize(DisplayUtils.spToPx(9.0F));

        return p;
    }
}
