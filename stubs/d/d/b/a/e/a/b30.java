// Stand-in for the mobile-ads SDK, which no registry here serves: the loaded interstitial, whose remote part is c.
package d.d.b.a.e.a;

import android.app.Activity;

public class b30 extends d.d.b.a.a.x.a_2 {
    public rr c;

    @Override
    public void b(Activity activity) {
        c.a(activity);
    }
}
