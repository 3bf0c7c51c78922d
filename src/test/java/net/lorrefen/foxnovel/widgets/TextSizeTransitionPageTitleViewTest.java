/*
 * Checks that TextSizeTransitionPageTitleView scales its text view as a tab is entered, selected
 * and deselected, and switches between the selected and normal colours.
 */
package net.lorrefen.foxnovel.widgets;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Color;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A tab title grows to its selected size (12 to 16 sp: 16 / 12) and shrinks back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // FoxnovelApp is not in the build yet
public class TextSizeTransitionPageTitleViewTest {
    @Test
    public void selectedTitleScalesUpAndBackWhenDeselected() {
        TextSizeTransitionPageTitleView title = new TextSizeTransitionPageTitleView(ApplicationProvider.getApplicationContext());
        title.setSelectedTextSize(16f);
        title.setSelectedColor(Color.RED);
        title.setNormalColor(Color.GRAY);

        title.onEnter(1, 3, 0.5f, true);
        // Halfway through entering, the scale is halfway from 1 to 16/12: with a normal size of
        // 12, 1 + (16 − 12) / 12 × 0.5 ≈ 1.1667.
        assertEquals(1f + 4f / 12f * 0.5f, title.getScaleX(), 1e-4);

        title.onSelected(1, 3);
        // Once fully selected the scale is 16 / 12 ≈ 1.3333, on Y as well as X.
        assertEquals(16f / 12f, title.getScaleY(), 1e-4);
        assertEquals(Color.RED, title.getCurrentTextColor());

        title.onDeselected(1, 3);
        // Deselection must restore exactly 1, so no tolerance is allowed.
        assertEquals(1f, title.getScaleX(), 0f);
        assertEquals(Color.GRAY, title.getCurrentTextColor());
    }
}
