// Stand-in for Alibaba's vlayout DelegateAdapter (served only on the Android support library, not AndroidX):
// its section adapter, a RecyclerView adapter that names how its items are laid out.
package com.alibaba.android.vlayout;

import androidx.recyclerview.widget.RecyclerView;

public class DelegateAdapter {
    public abstract static class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public abstract LayoutHelper onCreateLayoutHelper();
    }
}
