/*
 * Reads binding-layouts.txt from the test classpath, one "class layout" pair per line. For each
 * class found in the build, it inflates the named layout under the app theme and calls the class's
 * static bind on it, then its static inflate if it has one. Failures are collected with their
 * line, so a single run reports every broken pair. The test then requires an empty failure list
 * and at least one bound binding.
 */
package app.binding;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewbinding.ViewBinding;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import net.lorrefen.foxnovel.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Inflates the layout of every binding in the build (binding-layouts.txt names each binding's
 * layouts) and binds it: a missing view or one of the wrong type fails.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BindingLayoutsTest {
    @Test
    public void everyBindingBindsItsLayout() throws Exception {
        // The app theme is applied so that layouts using theme attributes can resolve them while
        // inflating.
        Context context = new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failures = new ArrayList<>();
        int bound = 0;
        BufferedReader in = new BufferedReader(new InputStreamReader(
                getClass().getResourceAsStream("/binding-layouts.txt"), "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            // The first word is the binding class, prefixed with app.binding. when it has no dot.
            // The second is a field name of R.layout.
            String[] parts = line.trim().split(" ");
            Class<?> cls;
            try {
                cls = Class.forName(parts[0].contains(".") ? parts[0] : "app.binding." + parts[0]);
            } catch (ClassNotFoundException notInBuild) {
                // A listed binding that is absent from this build is skipped, not failed.
                continue;
            }
            // An unknown layout name throws NoSuchFieldException. That exception is not caught
            // here, so it ends the test instead of joining the failure list.
            int layout = R.layout.class.getField(parts[1]).getInt(null);
            try {
                // The layout is inflated with a parent for its layout params but not attached, so
                // root is the layout's own top view and bind must return it.
                View root = inflater.inflate(layout, new FrameLayout(context), false);
                ViewBinding binding = (ViewBinding) cls.getMethod("bind", View.class).invoke(null, root);
                if (binding.getRoot() != root) failures.add(line + ": root differs");
                try {
                    // A binding that inflates its own layout must name one that binds.
                    cls.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                            .invoke(null, inflater, new FrameLayout(context), true);
                } catch (NoSuchMethodException noInflate) {
                    // bind(View) only: the callers inflate the layout.
                }
                bound++;
            } catch (InvocationTargetException e) {
                // Reflection wraps the failure of bind or inflate; its cause names the missing or
                // mistyped view.
                failures.add(line + ": " + e.getCause());
            } catch (RuntimeException e) {
                failures.add(line + ": " + e);
            }
        }
        assertTrue(String.join("\n", failures), failures.isEmpty());
        // Keeps a list whose classes are all absent from passing with nothing checked.
        assertTrue("no binding was bound", bound > 0);
    }
}
