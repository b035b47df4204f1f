// Stand-in for the mobile-ads SDK, which no registry here serves: tells one listener the status when initialization is unavailable.
package d.d.b.a.e.a;

import d.d.b.a.a.v.c_2;

public class ot implements Runnable {
    private final st settingManager;
    private final c_2 listener;

    public ot(st settingManager, c_2 listener) {
        this.settingManager = settingManager;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(settingManager.g);
    }
}
