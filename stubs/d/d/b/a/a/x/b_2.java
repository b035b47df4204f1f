// Stand-in for the mobile-ads SDK, which no registry here serves: the interstitial load callback.
package d.d.b.a.a.x;

import d.d.b.a.a.l;

public abstract class b_2 {
    /** Receives the loaded interstitial. */
    public void b(Object ad) {
    }

    public void a(l loadAdError) {
    }
}
