/*
 * Wraps a layout whose root is a FlowLayout and exposes that one view under three field names.
 * bind only casts the root and looks up no children.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import elritix.io.component.widget.FlowLayout;

public final class RecommendHomeToptagsNewBinding implements ViewBinding {
    @NonNull
    public final FlowLayout rootView;

    @NonNull
    public final FlowLayout flowLayout;

    public RecommendHomeToptagsNewBinding(@NonNull FlowLayout rootView, @NonNull FlowLayout flowLayout) {
        this.rootView = rootView;
        this.flowLayout = flowLayout;
        // Assigned from rootView, so when built through bind all three fields hold the same
        // FlowLayout.
        this.rootFlowLayout = rootView;
    }

    /** The root flow layout under the name the preference rows use. */
    @NonNull
    public final FlowLayout rootFlowLayout;

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static RecommendHomeToptagsNewBinding bind(@NonNull View view) {
        if (view != null) {
            FlowLayout flowLayout = (FlowLayout) view;
            return new RecommendHomeToptagsNewBinding(flowLayout, flowLayout);
        }
        // Reached only for a null view; the message is the literal text rootView.
        throw new NullPointerException("rootView");
    }
}
