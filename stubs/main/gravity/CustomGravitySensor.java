// Stand-in for the engagement SDK that the login screen reports its page to (not served): there is no
// service to report to, so a request does nothing.
package gravity;

import android.content.Context;

public final class CustomGravitySensor {
    private static final CustomGravitySensor INSTANCE = new CustomGravitySensor();

    public static CustomGravitySensor getInstance() {
        return INSTANCE;
    }

    public void requestGravity(Context context, String page) {
    }
}
