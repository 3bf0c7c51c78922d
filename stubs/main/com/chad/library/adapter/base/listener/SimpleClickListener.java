// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served): a list touch listener that turns a
// tap or a long press on a row into an item click or item long click with the row's position.
package com.chad.library.adapter.base.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {
    private RecyclerView recyclerView;
    private GestureDetector detector;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (recyclerView != rv) {
            recyclerView = rv;
            detector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent event) {
                    View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
                    int position = positionOf(child);
                    if (position >= 0) onItemClick((BaseQuickAdapter) recyclerView.getAdapter(), child, position);
                    return false;
                }

                @Override
                public void onLongPress(MotionEvent event) {
                    View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
                    int position = positionOf(child);
                    if (position >= 0) onItemLongClick((BaseQuickAdapter) recyclerView.getAdapter(), child, position);
                }
            });
        }
        detector.onTouchEvent(e);
        return false;
    }

    private int positionOf(View child) {
        if (child == null || !(recyclerView.getAdapter() instanceof BaseQuickAdapter)) return -1;
        BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
        int position = recyclerView.getChildAdapterPosition(child) - adapter.getHeaderLayoutCount();
        return position < adapter.getData().size() ? position : -1;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /**
     * Only item clicks and long clicks reach subclasses in this stub; the library's
     * SimpleClickListener also has abstract onItemChildClick and onItemChildLongClick for the
     * child views a row registers.
     */
    public abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemLongClick(BaseQuickAdapter adapter, View view, int position);
}
