/*
 * Copies an AbsListView's scroll position into three ReaderFragment fields, then asks the fragment
 * to show or hide its panels, using isChapterReachable. On scroll, the refresh happens only on the
 * first call after isFirstPage is set, when the top item is visible, or when the last item is
 * visible. It also happens whenever scrolling comes to rest.
 */
package net.lorrefen.foxnovel.app.reader;

import android.widget.AbsListView;

public final class ReaderScrollListener
    implements AbsListView.OnScrollListener {
    public final net.lorrefen.foxnovel.app.reader.ReaderFragment fragment;

    public ReaderScrollListener(net.lorrefen.foxnovel.app.reader.ReaderFragment readerFragment) {
        this.fragment = readerFragment;
    }

    @Override
    public void onScroll(android.widget.AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For an empty list the fragment fields keep their old values and the panels are not
        // touched.
        if (totalItemCount <= 0) {
            return;
        }
        // The first visible position is stored 1-based: firstVisibleItem 0 becomes 1.
        int firstVisiblePosition = firstVisibleItem + 1;
        ReaderFragment readerFragment = this.fragment;
        readerFragment.prevChapterIndex = firstVisiblePosition;
        // For example, firstVisibleItem 3 with 4 visible items stores 7, one past the last visible
        // index, which equals the count of items seen so far.
        readerFragment.currentPageIndex = firstVisibleItem + visibleItemCount;
        readerFragment.nextPageIndex = totalItemCount;
        // Example: firstVisibleItem 0, 5 visible and 5 in total gives a position of 1, and
        // currentPageIndex 5 equals the total, so the panels refresh. Clearing isFirstPage stops
        // the forced refresh from repeating.
        if (readerFragment.isFirstPage || firstVisiblePosition == 1 || this.fragment.currentPageIndex == totalItemCount) {
            this.fragment.isFirstPage = false;
            ReaderFragment readerFragment2 = this.fragment;
            ReaderFragment.setPanelsVisible(readerFragment2, ReaderFragment.isChapterReachable(readerFragment2));
        }
    }

    @Override
    public void onScrollStateChanged(android.widget.AbsListView absListView, int scrollState) {
        // 0 is AbsListView.SCROLL_STATE_IDLE, so the panels are rechecked each time scrolling
        // stops.
        if (scrollState == 0) {
            net.lorrefen.foxnovel.app.reader.ReaderFragment readerFragment = this.fragment;
            net.lorrefen.foxnovel.app.reader.ReaderFragment.setPanelsVisible(readerFragment, net.lorrefen.foxnovel.app.reader.ReaderFragment.isChapterReachable(readerFragment));
        }
    }
}
