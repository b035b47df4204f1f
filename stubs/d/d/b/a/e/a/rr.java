// Stand-in for the mobile-ads SDK, which no registry here serves: the remote interstitial; showing ends with the dismissal.
package d.d.b.a.e.a;

import android.app.Activity;
import android.os.RemoteException;

public class rr {
    private yq callback;

    public void J0(yq callback) throws RemoteException {
        this.callback = callback;
    }

    /** Nothing is drawn: the ad is shown and dismissed at once. */
    public void a(Activity activity) {
        if (callback != null) {
            callback.a();
            callback.c();
        }
    }
}
