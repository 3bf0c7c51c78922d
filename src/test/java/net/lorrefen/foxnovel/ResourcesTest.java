/*
 * Loads the app's resources under a plain Application: the app name string, a MaterialButton
 * themed with AppTheme, and LocaleUtils mapping Locale.CHINA to Locale.US.
 */
package net.lorrefen.foxnovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import androidx.test.core.app.ApplicationProvider;
import com.google.android.material.button.MaterialButton;
import group.deny.app.util.LocaleUtils;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The linked resources load: the app's strings and theme, and a Material widget under it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourcesTest {
    @Test
    public void appResourcesAndThemeLoad() {
        Context context = ApplicationProvider.getApplicationContext();
        assertEquals("Fox Novel", context.getString(R.string.app_name));
        // The button is built through a ContextThemeWrapper, so AppTheme applies to it and not to
        // the application context.
        MaterialButton button = new MaterialButton(new ContextThemeWrapper(context, R.style.AppTheme));
        // Either a background drawable or a background tint list on the themed button is accepted.
        assertTrue(button.getBackground() != null || button.getBackgroundTintList() != null);
        assertEquals(Locale.US, LocaleUtils.INSTANCE.normalizeLocale(Locale.CHINA));
    }
}
