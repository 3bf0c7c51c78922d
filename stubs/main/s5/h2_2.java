// Stand-in for the Mobile Ads SDK's background start task of the settings manager (see j2_2).
package s5;

import android.content.Context;

public class h2_2 implements Runnable {
    private final j2_2 manager;
    private final Context context;

    public h2_2(j2_2 manager, Context context, int which) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        synchronized (manager.d) {
            manager.m(context);
        }
    }
}
