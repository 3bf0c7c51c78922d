/*
 * Starts the app the way a device would and reports the screen it reaches. The outer test first
 * checks that the application class loads, then runs the nested Run class through JUnitCore so
 * that Run's own runner, graphics mode and lazy application settings apply; it prints each
 * failure's trace. Run opens a backend server on the port of the configured base URL before the
 * application is created. It then resolves the launch or link intent to an activity and follows at
 * most five started activities in turn. Finally it prints the visible view tree and saves the
 * decor view as a PNG.
 */
package net.lorrefen.foxnovel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): starts the app the way the system does, from the manifest's
 * launcher activity, or from a link (-Dstart.uri=...) through the app's own intent filters; lets
 * the timers run, follows the activities it starts, then prints the screen it reaches and writes
 * target/screen.png.
 */
public class StartApp {
    @Test
    public void start() {
        // If FoxnovelApp can't be loaded, the test prints a note and returns, passing without
        // running Run.
        try {
            Class.forName("net.lorrefen.foxnovel.FoxnovelApp");
        } catch (ClassNotFoundException e) {
            System.out.println("The application class FoxnovelApp is not in the build yet: the app can't start");
            return;
        }
        // Run goes through a separate JUnitCore call; the outer assertion fails if any of its
        // tests failed.
        org.junit.runner.Result result = org.junit.runner.JUnitCore.runClasses(Run.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        org.junit.Assert.assertTrue(result.wasSuccessful());
    }

    /** The app is created on first use, after the backend stand-in listens, as a device's backend is up before the app starts. */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.experimental.LazyApplication(org.robolectric.annotation.experimental.LazyApplication.LazyLoad.ON)
    public static class Run {
        /** The backend stand-in, on the port of the app's default base URL. */
        private final server.BackendServer backend =
                new server.BackendServer(java.net.URI.create(config.ServerConfig.INSTANCE.getBaseUrl()).getPort());

        @org.junit.After
        public void stopBackend() {
            // Closing after each test frees the port for the next server.
            backend.close();
        }

        @Test
        public void run() throws Exception {
            Application app = ApplicationProvider.getApplicationContext();
            // An empty start.uri selects the launcher intent. Otherwise an ACTION_VIEW intent is
            // limited to the app's package, so only the app's own intent filters can match it.
            String uri = System.getProperty("start.uri", "");
            Intent intent = uri.isEmpty()
                    ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(app.getPackageName());
            Activity activity = null;
            // At most five hops; the loop also ends when there is no launch intent or the app
            // starts no further activity.
            for (int hop = 0; intent != null && hop < 5; hop++) {
                ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
                // An intent that no activity resolves ends the walk; the last activity built stays
                // the screen that is reported.
                if (info == null) {
                    System.out.println("No activity of the app handles " + intent);
                    break;
                }
                Class<? extends Activity> type;
                try {
                    type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
                } catch (ClassNotFoundException e) {
                    System.out.println(info.activityInfo.name + " is not in the build yet");
                    break;
                }
                // setup() takes the activity through create, start and resume and makes it
                // visible, as a launch would.
                activity = Robolectric.buildActivity(type, intent).setup().get();
                // Ten one-second steps advance the looper clock by 10 s in total, so messages
                // delayed by up to that long, such as timers, run.
                for (int i = 0; i < 10; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                }
                // Null when the activity started nothing, which ends the loop.
                intent = shadowOf(app).getNextStartedActivity();
            }
            // Activity stays null if the first intent didn't resolve or its class didn't load, so
            // nothing is printed.
            if (activity == null) {
                return;
            }
            System.out.println("Screen: " + activity.getClass().getName());
            View root = activity.getWindow().getDecorView();
            print(root, "");
            // Each side is at least 1 because createBitmap rejects a zero width or height, which a
            // view never laid out would give.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(bitmap));
            File png = new File("target/screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: " + png.getAbsolutePath());
        }

        /**
         * Skips invisible views with their whole subtrees, and prints only views that have an id
         * or text. It still descends through unnamed groups with a deeper indent: an id-less
         * FrameLayout holding a TextView "OK" prints just the TextView line, indented two spaces.
         */
        private static void print(View view, String indent) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            String id = view.getId() == View.NO_ID ? "" : " #" + idName(view);
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            if (!id.isEmpty() || !text.isEmpty()) {
                System.out.println(indent + view.getClass().getSimpleName() + id + text);
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    print(group.getChildAt(i), indent + "  ");
                }
            }
        }

        private static String idName(View view) {
            try {
                // Ids with no resource entry make getResourceEntryName throw, and the number is
                // printed instead.
                return view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                return Integer.toString(view.getId());
            }
        }
    }
}
