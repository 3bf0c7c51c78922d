/*
 * Copies list scroll positions into the fragment's shared fields and re-applies control
 * visibility, taken from shouldShowPageHint, after the first layout, at the top or end of the
 * list, and whenever scrolling comes to rest.
 */
package app.framework.common.ui.reader_group;

import android.widget.AbsListView;

public final class WelvaNoScrollListener implements AbsListView.OnScrollListener {

    public final WelvaNoFragment fragment;

    public WelvaNoScrollListener(WelvaNoFragment welvaNoFragment) {
        fragment = welvaNoFragment;
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        // i2 is the total item count, so an empty list returns before any fragment field changes.
        if (i2 <= 0) {
            return;
        }
        fragment.firstVisibleIndex = i + 1;
        // First plus visible count is one past the last visible item. With first 5, 3 visible and
        // 8 total it equals 8, so the end check below passes.
        fragment.visibleRangeStart = i + i1;
        fragment.visibleRangeEnd = i2;

        // refresh once after the first layout, and whenever the top or the end of the list is reached
        if (fragment.isFirstOpen || fragment.firstVisibleIndex == 1 || fragment.visibleRangeStart == fragment.visibleRangeEnd) {
            fragment.isFirstOpen = false;
            WelvaNoFragment.setControlsVisible(fragment, WelvaNoFragment.shouldShowPageHint(fragment));
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int state) {
        if (state == SCROLL_STATE_IDLE) {
            WelvaNoFragment.setControlsVisible(fragment, WelvaNoFragment.shouldShowPageHint(fragment));
        }
    }
}
