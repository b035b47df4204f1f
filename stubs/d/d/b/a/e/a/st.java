// Stand-in for the mobile-ads SDK, which no registry here serves: the settings manager, and in c its remote side.
package d.d.b.a.e.a;

import android.content.Context;
import android.os.RemoteException;
import android.os.SystemClock;

import d.d.b.a.a.o;
import d.d.b.a.a.v.a_2;
import d.d.b.a.a.v.b_2;
import d.d.b.a.a.v.c_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class st {
    private static st instance;
    public final Object b = new Object();
    public final ArrayList<c_2> a = new ArrayList<>();
    public boolean d_4;
    public boolean e;
    public final o f = new o();
    public pt g;
    public Remote c;

    public static synchronized st a() {
        if (instance == null) {
            instance = new st();
        }
        return instance;
    }

    public String b() {
        return "21.3.0";
    }

    public b_2 c() {
        return g != null ? g : c.status;
    }

    public void d(Context context) {
        if (c == null) {
            c = new Remote();
        }
    }

    public static class Remote {
        public rt listener;
        public u50 adapters;
        public fu configuration;
        public b_2 status;

        public void U2(rt listener) throws RemoteException {
            this.listener = listener;
        }

        public void y4(u50 adapters) throws RemoteException {
            this.adapters = adapters;
        }

        /** Starts each adapter, then answers the listener on the main thread. */
        public void b() throws RemoteException {
            Map<String, a_2> statusMap = new HashMap<>();
            for (String adapter : adapters.a()) {
                long start = SystemClock.uptimeMillis();
                statusMap.put(adapter, new a_2("Ready", (int) (SystemClock.uptimeMillis() - start)));
            }
            status = () -> statusMap;
            qf0.b.post(() -> listener.a(status));
        }

        /** Opens the debug menu for an ad unit; the stand-in has none. */
        public void D2(String adUnitId, d.d.b.a.c.b_2<?> activity) throws RemoteException {
        }

        public void J2(fu configuration) throws RemoteException {
            this.configuration = configuration;
        }
    }
}
