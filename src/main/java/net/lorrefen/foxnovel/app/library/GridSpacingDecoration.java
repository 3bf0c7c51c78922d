/*
 * Spaces grid items evenly: 19dp at both outer edges, 19dp between columns and 16dp under each
 * item. Layout managers other than GridLayoutManager get only the base offsets.
 */
package net.lorrefen.foxnovel.app.library;

import android.graphics.Rect;
import android.view.View;

import util.DisplayUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    @Override public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(rect, view, parent, state);
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager)lm;
            int spanCount = glm.getSpanCount();
            // The column is the adapter position modulo spanCount, so position 7 in a 3-span grid
            // sits in column 1.
            int i = parent.getChildAdapterPosition(view) % spanCount; // item column
            float spacing = DisplayUtils.dpToPx(19.0F);
            float edge = DisplayUtils.dpToPx(19.0F);
            float column = i;
            // total horizontal space shared out evenly between the columns
            float total = (spanCount - 1) * spacing + 2.0F * edge;
            float spans = spanCount;
            // Before truncation, left plus right always equals total/spans, so items keep equal
            // widths. For 3 spans and s = 19dp, the columns get (s, s/3), (2s/3, 2s/3) and (s/3,
            // s), which leaves a gap of s between neighbours.
            rect.left = (int) ((spacing - total / spans) * column + edge);
            rect.right = (int) ((i + 1) * total / spans - column * spacing - edge);
            rect.bottom = (int) DisplayUtils.dpToPx(16.0F);
        }
    }

}
