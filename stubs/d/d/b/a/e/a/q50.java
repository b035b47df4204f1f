// Stand-in for the mobile-ads SDK, which no registry here serves: the ads client singleton.
package d.d.b.a.e.a;

import android.content.Context;

public class q50 {
    public static q50 b;
    public Context context;

    public void a(Context context, String appId) {
        this.context = context.getApplicationContext();
    }
}
