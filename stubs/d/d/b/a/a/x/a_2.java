// Stand-in for the mobile-ads SDK, which no registry here serves: an interstitial ad; a load answers on the main thread with a b30.
package d.d.b.a.a.x;

import android.app.Activity;
import android.content.Context;

import d.d.b.a.a.e_2;
import d.d.b.a.e.a.b30;
import d.d.b.a.e.a.qf0;
import d.d.b.a.e.a.rr;

public abstract class a_2 {
    public static void a(Context context, String adUnitId, e_2 request, b_2 callback) {
        b30 ad = new b30();
        ad.c = new rr();
        qf0.b.post(() -> callback.b(ad));
    }

    /** Shows the ad over the activity. */
    public abstract void b(Activity activity);
}
