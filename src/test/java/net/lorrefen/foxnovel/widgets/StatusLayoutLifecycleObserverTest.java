/*
 * Checks StatusLayoutLifecycleObserver on a StatusLayout that wraps a single TextView in a plain
 * activity. showErrorWithRetry on its own does not switch to the error state: the message and
 * retry listener it gets appear on the next showError. The test then goes back to content, and
 * after the activity is destroyed it checks that further state calls leave the layout unchanged.
 */
package net.lorrefen.foxnovel.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import group.deny.app.widgets.StatusLayout;
import java.util.concurrent.atomic.AtomicInteger;
import net.lorrefen.foxnovel.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A page's states: the error view with its message and retry, back to content, released on destroy. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // FoxnovelApp is not in the build yet
public class StatusLayoutLifecycleObserverTest {
    @Test
    public void errorStateWithRetryThenContentAndReleaseOnDestroy() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        StatusLayout layout = new StatusLayout(activity);
        TextView content = new TextView(activity);
        layout.addView(content);
        activity.setContentView(layout);
        StatusLayoutLifecycleObserver states = new StatusLayoutLifecycleObserver(layout);
        // Ties the observer to the activity's lifecycle; the destroy at the end of the test
        // depends on this binding.
        states.bind(activity);

        AtomicInteger retries = new AtomicInteger();
        states.showErrorWithRetry("No network", v -> retries.incrementAndGet());
        // Still false here, because only showError switches the state.
        assertFalse(states.isError());
        states.showError();
        assertTrue(states.isError());
        // The error state hides the layout's content child.
        assertEquals(View.GONE, content.getVisibility());
        TextView desc = (TextView) layout.getView(StatusLayout.State.ERROR, R.id.state_error_desc);
        assertEquals("No network", desc.getText().toString());
        // The retry button inside the error view calls the listener given above, once per click.
        layout.getView(StatusLayout.State.ERROR, R.id.state_error_retry).performClick();
        assertEquals(1, retries.get());

        states.showContent();
        assertEquals(View.VISIBLE, content.getVisibility());
        // The parent of the message is the error view, hidden again once content shows.
        assertEquals(View.GONE, ((View) desc.getParent()).getVisibility());

        // After destroy the observer no longer acts, so showEmpty leaves the layout in CONTENT.
        controller.destroy();
        states.showEmpty();
        assertEquals(StatusLayout.State.CONTENT, layout.getState());
    }
}
