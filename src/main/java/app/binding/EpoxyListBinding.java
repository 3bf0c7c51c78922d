/*
 * Wraps a layout whose root is itself an EpoxyRecyclerView, so there are no children to look up
 * and bind only casts the given view.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;

public final class EpoxyListBinding implements ViewBinding {

    @NonNull
    public final EpoxyRecyclerView rootView;
    @NonNull
    public final EpoxyRecyclerView secondRecyclerView;

    public EpoxyListBinding(@NonNull EpoxyRecyclerView rootView, @NonNull EpoxyRecyclerView secondRecyclerView) {
        this.rootView = rootView;
        this.secondRecyclerView = secondRecyclerView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static EpoxyListBinding bind(@NonNull View view) {
        if (view != null) {
            // The root view is also the list itself
            EpoxyRecyclerView epoxyRecyclerView = (EpoxyRecyclerView) view;
            // rootView and secondRecyclerView end up as one list object, so changes made through
            // either field act on the same view.
            return new EpoxyListBinding(epoxyRecyclerView, epoxyRecyclerView);
        }
        // Reached only for a null view; the message is the literal text rootView, not a resource
        // name.
        throw new NullPointerException("rootView");
    }
}
