// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served): a touch listener for a list whose
// rows' child clicks (the views each row registers with addOnClickListener) go to
// onSimpleItemChildClick.
package com.chad.library.adapter.base.listener;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemChildClickListener implements RecyclerView.OnItemTouchListener {
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // The rows report their child clicks to the adapter; this takes them from there.
        if (rv.getAdapter() instanceof BaseQuickAdapter) {
            ((BaseQuickAdapter<?, ?>) rv.getAdapter()).setOnItemChildClickListener(this::onSimpleItemChildClick);
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public abstract void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position);
}
