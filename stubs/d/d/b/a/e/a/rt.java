// Stand-in for the mobile-ads SDK, which no registry here serves: the remote side's init listener; hands the status to every queued listener.
package d.d.b.a.e.a;

import d.d.b.a.a.v.b_2;
import d.d.b.a.a.v.c_2;

public class rt {
    private final st settingManager;

    public rt(st settingManager) {
        this.settingManager = settingManager;
    }

    public void a(b_2 status) {
        synchronized (settingManager.b) {
            settingManager.d_4 = false;
            settingManager.e = true;
            for (c_2 listener : settingManager.a) {
                listener.a(status);
            }
            settingManager.a.clear();
        }
    }
}
