// Stand-in for AnyLayer's Layer (the AnyLayer library is not served on Maven Central): a view
// inflated from a layout and shown over the activity's content until it is dismissed; it tells
// its initialize, show and dismiss listeners and binds click listeners to its child views.
package per.goweii.anylayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class Layer {
    public interface OnInitializeListener {
        void onInitialize(Layer layer);
    }

    public interface OnShowListener {
        default void onShowing(Layer layer) {
        }

        default void onShown(Layer layer) {
        }
    }

    public interface OnDismissListener {
        default void onDismissing(Layer layer) {
        }

        default void onDismissed(Layer layer) {
        }
    }

    /** Where and how the layer is shown. */
    public static class Config {
        public int contentViewId;
        public float offsetX;
        public float offsetY;
        public DialogLayer.AnimStyle animStyle;
    }

    private final Context context;
    private final Config config = new Config();
    private final List<OnInitializeListener> initializeListeners = new ArrayList<>();
    private final List<OnShowListener> showListeners = new ArrayList<>();
    private final List<OnDismissListener> dismissListeners = new ArrayList<>();
    private final List<Object[]> clickBindings = new ArrayList<>();
    private View view;

    public Layer(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public Config config() {
        return config;
    }

    public Layer contentView(int layoutId) {
        config.contentViewId = layoutId;
        return this;
    }

    public Layer animStyle(DialogLayer.AnimStyle style) {
        config.animStyle = style;
        return this;
    }

    public Layer addOnInitializeListener(OnInitializeListener listener) {
        initializeListeners.add(listener);
        return this;
    }

    public Layer addOnShowListener(OnShowListener listener) {
        showListeners.add(listener);
        return this;
    }

    public Layer addOnDismissListener(OnDismissListener listener) {
        dismissListeners.add(listener);
        return this;
    }

    /** Binds listener to the child views with the given ids (the whole layer when none is given). */
    public Layer addOnClickListener(View.OnClickListener listener, int... ids) {
        clickBindings.add(new Object[] {listener, ids});
        return this;
    }

    public boolean isShown() {
        return view != null && view.getParent() != null;
    }

    public View getView() {
        return view;
    }

    public View getView(int id) {
        return view == null ? null : view.findViewById(id);
    }

    private ViewGroup host() {
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? ((Activity) c).findViewById(android.R.id.content) : null;
    }

    /**
     * Nothing reads config.animStyle: the view is added with no enter animation and onShown comes
     * at once after onShowing, whereas AnyLayer animates the layer in and tells onShown when that
     * ends.
     */
    public void show() {
        if (isShown()) return;
        ViewGroup host = host();
        if (view == null) {
            view = LayoutInflater.from(context).inflate(config.contentViewId, host, false);
            view.setTranslationX(config.offsetX);
            view.setTranslationY(config.offsetY);
            for (Object[] binding : clickBindings) {
                View.OnClickListener listener = (View.OnClickListener) binding[0];
                int[] ids = (int[]) binding[1];
                if (ids.length == 0) view.setOnClickListener(listener);
                for (int id : ids) {
                    View child = view.findViewById(id);
                    if (child != null) child.setOnClickListener(listener);
                }
            }
            for (OnInitializeListener listener : initializeListeners) listener.onInitialize(this);
        }
        for (OnShowListener listener : showListeners) listener.onShowing(this);
        if (host != null) host.addView(view);
        for (OnShowListener listener : showListeners) listener.onShown(this);
    }

    public void dismiss() {
        dismiss(true);
    }

    /**
     * withAnim is ignored: the view is removed at once and onDismissed follows onDismissing
     * straight away, whereas AnyLayer plays the exit animation first when withAnim is true.
     */
    public void dismiss(boolean withAnim) {
        if (!isShown()) return;
        for (OnDismissListener listener : dismissListeners) listener.onDismissing(this);
        ((ViewGroup) view.getParent()).removeView(view);
        for (OnDismissListener listener : dismissListeners) listener.onDismissed(this);
    }
}
