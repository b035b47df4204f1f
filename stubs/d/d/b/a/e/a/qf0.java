// Stand-in for the mobile-ads SDK, which no registry here serves: the main-thread handler.
package d.d.b.a.e.a;

import android.os.Handler;
import android.os.Looper;

public class qf0 {
    public static final Handler b = new Handler(Looper.getMainLooper());
}
