// Stand-in for the mobile-ads SDK, which no registry here serves: hands the remote side's full-screen events to a callback.
package d.d.b.a.e.a;

import d.d.b.a.a.k;

public class yq {
    private final k callback;

    public yq(k callback) {
        this.callback = callback;
    }

    public void a() {
        callback.a();
    }

    public void c() {
        callback.c();
    }
}
