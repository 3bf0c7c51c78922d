/*
 * Adds no code to HighlightDrawable and only gives that drawable a final type of its own.
 */
package app.framework.common.ui.reader_group.drawable;

import com.welvano.app.drawable.HighlightDrawable;

public final class PlainBadgeDrawable extends HighlightDrawable {
}
