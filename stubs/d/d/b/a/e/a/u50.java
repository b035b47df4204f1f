// Stand-in for the mobile-ads SDK, which no registry here serves: the adapter creator: the adapters this build has.
package d.d.b.a.e.a;

public class u50 {
    /** No mediation adapters ship; the SDK itself is the one adapter. */
    public String[] a() {
        return new String[] {"com.google.android.gms.ads.MobileAds"};
    }
}
