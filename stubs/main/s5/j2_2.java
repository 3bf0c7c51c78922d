// Stand-in for the Mobile Ads SDK's settings manager, which the app's AdmobManager starts by hand: locks a and d, flags b (starting) and c (started), and f, the settings service.
package s5;

import android.content.Context;

public class j2_2 {
    private static final j2_2 instance = new j2_2();

    public final Object a = new Object();
    public boolean b;
    public boolean c;
    public final Object d = new Object();
    public Object f;

    public static j2_2 e() { return instance; }

    /** Connects the settings service. */
    public void a(Context context) {
        if (f == null) f = new c1_2();
    }

    /** Finishes starting: there is no ad server to reach, so the SDK is simply started. */
    public void m(Context context) {
        synchronized (a) {
            b = false;
            c = true;
        }
    }
}
