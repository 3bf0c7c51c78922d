package app.framework.common.ui.reader_group.drawable

import com.welvano.app.drawable.HighlightDrawable

/** The highlight behind the selected paragraph. */
internal class SelectedParagraphDrawable : HighlightDrawable()
