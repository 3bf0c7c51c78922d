/*
 * Builds the measurements for touch gestures on a reading page from the device's ViewConfiguration
 * and keeps the listener to report to. The long-press and tap timeouts are read once when the
 * class loads and are shared by all instances. The constructor stores the listener, rejects a null
 * context, turns long press on, and keeps the maximum fling velocity and the squared touch slop.
 * The remaining flags, focus points, events and velocity tracker start at their defaults.
 */
package group.deny.app.reader;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public final class GestureHandler {
    public static final int LONG_PRESS = ViewConfiguration.getLongPressTimeout();
    public static final int SHOW_PRESS = ViewConfiguration.getTapTimeout();

    static {
        ViewConfiguration.getDoubleTapTimeout();
    }

    public final int maxFlingVelocity;


    public final int touchSlopSquare;
    public final PageGestureListener listener;
    public final androidx.appcompat.app.i_2 handler = new androidx.appcompat.app.i_2(this, 3);
    public boolean inLongPress;
    public boolean inTapRegion;

    public boolean isDoubleTapping;

    public float lastFocusX;
    public float lastFocusY;
    public float downFocusX;
    public float downFocusY;

    public MotionEvent previousUpEvent;
    public MotionEvent currentDownEvent;
    public VelocityTracker velocityTracker;

    public boolean longpressEnabled;

    public GestureHandler(Context context, PageGestureListener gestureListener) {
        this.listener = gestureListener;
        if (gestureListener instanceof GestureDetector.OnDoubleTapListener) {
            GestureDetector.OnDoubleTapListener onDoubleTapListener = (GestureDetector.OnDoubleTapListener) gestureListener;

        }
        // The listener is already stored when this throws, but the handler is never returned;
        // ViewConfiguration.get below needs a non-null context.
        if (context == null) {
            throw new IllegalArgumentException("Context must not be null");
        }
        this.longpressEnabled = true;

        final ViewConfiguration configuration = ViewConfiguration.get(context);
        final int touchSlop = configuration.getScaledTouchSlop();
        final int doubleTapTouchSlop = configuration.getScaledDoubleTapSlop();
        final int minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        this.maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();

        // Stored squared, so a touch slop of 8 px is kept as 64.
        this.touchSlopSquare = touchSlop * touchSlop;
    }

}
