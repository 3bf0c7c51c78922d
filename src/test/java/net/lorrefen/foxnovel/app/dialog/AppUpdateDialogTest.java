/*
 * Tests AppUpdateDialog on a bare FragmentActivity, using AtomicInteger counters hooked into its
 * positive and negative actions through `show`. The optional case builds the dialog with `create`,
 * taps the positive button, and expects one positive call and the dialog gone. The forced case
 * sets the "dia_negative" and "dia_dismiss" arguments directly. Tapping its negative button still
 * runs the negative action once, but the dialog stays added.
 */
package net.lorrefen.foxnovel.app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import androidx.fragment.app.FragmentActivity;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The update prompt: an optional update closes on either button, a forced one stays open. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // FoxnovelApp is not in the build yet
public class AppUpdateDialogTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own freshly set-up
     * activity.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    private AppUpdateDialog show(AppUpdateDialog dialog, AtomicInteger positives, AtomicInteger negatives) {
        // The setters take Kotlin functions returning Unit, so the Java lambdas return
        // Unit.INSTANCE.
        dialog.setOnPositiveAction(() -> { positives.incrementAndGet(); return Unit.INSTANCE; });
        dialog.setOnNegativeAction(() -> { negatives.incrementAndGet(); return Unit.INSTANCE; });
        dialog.show(activity.getSupportFragmentManager(), null);
        // Commits the show transaction so getBinding() is ready when the caller uses it.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void optionalUpdateRunsTheActionAndCloses() {
        AtomicInteger positives = new AtomicInteger();
        AtomicInteger negatives = new AtomicInteger();
        // The first argument to create is the one expected as the title.
        AppUpdateDialog dialog = show(AppUpdateDialog.create("New version", "Faster pages", "Later", "Update"), positives, negatives);
        assertEquals("New version", dialog.getBinding().dialogTitle.getText().toString());
        dialog.getBinding().positiveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, positives.get());
        assertEquals(0, negatives.get());
        // isAdded is false once the dialog has been dismissed and removed.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void forcedUpdateStaysOpenWhenDeclined() {
        AppUpdateDialog forced = new AppUpdateDialog();
        Bundle args = new Bundle();
        args.putString("dia_negative", "Quit");
        // A false "dia_dismiss" is what keeps the dialog open after a button tap.
        args.putBoolean("dia_dismiss", false);
        forced.setArguments(args);
        AtomicInteger positives = new AtomicInteger();
        AtomicInteger negatives = new AtomicInteger();
        show(forced, positives, negatives);
        assertEquals("Quit", forced.getBinding().negativeButton.getText().toString());
        forced.getBinding().negativeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, negatives.get());
        // The action ran, yet the dialog is still attached.
        assertTrue(forced.isAdded());
    }
}
