/*
 * Runs when the application starts. It first initializes Fresco and then starts the ads layer,
 * handing it a listener that logs each adapter's status. The startup work runs under the lock on
 * the shared st instance. That instance's flags decide whether the listener is queued, called at
 * once, or whether the full startup sequence runs.
 */
package quatatra.forwhatsapp.abeysaale;

import android.app.Application;
import android.os.RemoteException;
import android.util.Log;

import com.facebook.drawee.backends.pipeline.Fresco;

import d.d.b.a.a.o;
import d.d.b.a.e.a.b9;
import d.d.b.a.e.a.dv;
import d.d.b.a.e.a.fu;
import d.d.b.a.e.a.ot;
import d.d.b.a.e.a.pt;
import d.d.b.a.e.a.q50;
import d.d.b.a.e.a.qf0;
import d.d.b.a.e.a.rt;
import d.d.b.a.e.a.st;
import d.d.b.a.e.a.u50;
import d.d.b.a.e.a.uu;
import d.d.b.a.e.a.xq;

import java.util.Map;

public class Applications extends Application
{

    @Override
    public void onCreate()
    {
        super.onCreate();

        // Fresco initialization
        Fresco.initialize(this);

        // Mobile Ads initialization
        d.d.b.a.a.v.c_2 initListener = new d.d.b.a.a.v.c_2()
        {
            @Override
            public void a(d.d.b.a.a.v.b_2 initializationStatus)
            {
                // Walks the map from adapter class name to status and logs a() and b() for each
                // entry; an empty map logs nothing.
                Map<String, d.d.b.a.a.v.a_2> statusMap = initializationStatus.a();
                for (String adapterClass : statusMap.keySet())
                {
                    d.d.b.a.a.v.a_2 status = statusMap.get(adapterClass);
                    Log.d("MyApp", String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.a(), status.b()));
                }
            }
        };
        st settingManager = st.a();
        // Checking the flags and switching d_4 to true happen inside one synchronized block, so
        // only one caller runs the startup branch while others join list a or get an immediate
        // callback.
        synchronized (settingManager.b)
        {
            if (settingManager.d_4)
            {
                st.a().a.add(initListener);
            }
            else if (settingManager.e)
            {
                // With e already set, the listener is called at once with c() instead of being
                // queued.
                initListener.a(settingManager.c());
            }
            else
            {
                settingManager.d_4 = true;
                st.a().a.add(initListener);
                try
                {
                    if (q50.b == null)
                    {
                        q50.b = new q50();
                    }
                    q50.b.a(this, null);
                    settingManager.d(this);
                    settingManager.c.U2(new rt(settingManager));
                    settingManager.c.y4(new u50());
                    settingManager.c.b();
                    settingManager.c.D2(null, new d.d.b.a.c.b_2<>(null));
                    // The configuration in f is sent only when a or b differs from -1, and a
                    // RemoteException there is logged without stopping the later steps.
                    if (settingManager.f.a != -1 || settingManager.f.b != -1)
                    {
                        o requestConfiguration = settingManager.f;
                        try
                        {
                            settingManager.c.J2(new fu(requestConfiguration));
                        }
                        catch (RemoteException e)
                        {
                            b9.g3("Unable to set request configuration parcel.", e);
                        }
                    }
                    dv.a(this);
                    uu<Boolean> initFlag = dv.j3;
                    // When the dv.j3 flag reads false and b() does not end in "0", g is replaced
                    // and a runnable built from the listener is posted through qf0.b.
                    if (!xq.d.c.a(initFlag) && !settingManager.b().endsWith("0"))
                    {
                        b9.Z2("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        settingManager.g = new pt(settingManager);
                        qf0.b.post(new ot(settingManager, initListener));
                    }
                }
                catch (RemoteException e)
                {
                    // Leaves d_4 set and the listener in list a.
                    b9.u3("MobileAdsSettingManager initialization failed", e);
                }
            }
        }
    }

}
