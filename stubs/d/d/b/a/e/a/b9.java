// Stand-in for the mobile-ads SDK, which no registry here serves: its logger.
package d.d.b.a.e.a;

import android.util.Log;

public class b9 {
    public static final String TAG = "Ads";

    public static void A3(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    public static void g3(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void Z2(String message) {
        Log.i(TAG, message);
    }

    public static void u3(String message, Throwable error) {
        Log.w(TAG, message, error);
    }
}
