package quatatra.forwhatsapp.abeysaale;

import android.app.Application;
import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.facebook.drawee.view.SimpleDraweeView;

import d.c.d.e.a_2;
import d.c.g.b.a.e_2;
import d.c.j.e.j;
import d.c.j.e.m;
import d.c.j.e.n;
import d.c.j.q.b_2;
import d.c.l.o.c_2;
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

import java.lang.reflect.InvocationTargetException;
import java.util.Map;

public class Applications extends Application
{

    @Override
    public void onCreate()
    {
        super.onCreate();

        // Fresco initialization
        b_2.b();
        // A repeat initialization only logs a warning. The setup below still runs again.
        if (d.c.g.b.a.b_2.c)
        {
            a_2.m(d.c.g.b.a.b_2.a,
                    "Fresco has already been initialized! `Fresco.initialize(...)` should only be called 1 single time to avoid memory leaks!");
        }
        else
        {
            d.c.g.b.a.b_2.c = true;
        }
        n.a = true;
        // The native setup runs only when d.c.l.o.a_2.b() returns false.
        if (!d.c.l.o.a_2.b())
        {
            b_2.b();
            try
            {
                try
                {
                    // The native initializer is found by name and invoked statically with this
                    // context. If lookup or invocation fails, a c_2 instance is passed to
                    // d.c.l.o.a_2.a instead.
                    Class.forName("com.facebook.imagepipeline.nativecode.NativeCodeInitializer")
                            .getMethod("init", Context.class).invoke(null, this);
                }
                catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e)
                {
                    // native code initializer could not be invoked
                    d.c.l.o.a_2.a(new c_2());
                }
            }
            finally
            {
                b_2.b();
            }
        }
        Context applicationContext = getApplicationContext();
        // The configuration is built and installed while holding the m.class lock.
        synchronized (m.class)
        {
            b_2.b();
            j.a_2 configBuilder = new j.a_2(applicationContext, null);
            m.j(new j(configBuilder, null));
            b_2.b();
        }
        b_2.b();
        // One e_2 instance is stored in both static fields.
        SimpleDraweeView.j = d.c.g.b.a.b_2.b = new e_2(applicationContext);
        b_2.b();
        b_2.b();

        // Mobile Ads initialization
        d.d.b.a.a.v.c_2 initListener = new d.d.b.a.a.v.c_2()
        {
            @Override
            public void a(d.d.b.a.a.v.b_2 initializationStatus)
            {
                Map<String, d.d.b.a.a.v.a_2> statusMap = initializationStatus.a();
                for (String adapterClass : statusMap.keySet())
                {
                    d.d.b.a.a.v.a_2 status = statusMap.get(adapterClass);
                    Log.d("MyApp", String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.a(), Integer.valueOf(status.b())));
                }
            }
        };
        st settingManager = st.a();
        // The branches run under the lock. If d_4 is set, the listener is only queued. If e is
        // set, the listener is called at once with c(). Otherwise setup starts here.
        synchronized (settingManager.b)
        {
            if (settingManager.d_4)
            {
                st.a().a.add(initListener);
            }
            else if (settingManager.e)
            {
                initListener.a(settingManager.c());
            }
            else
            {
                // d_4 is set before any remote call. Any caller entering after this block
                // therefore only queues its listener and never starts setup twice.
                settingManager.d_4 = true;
                st.a().a.add(initListener);
                try
                {
                    // Created on the first call and reused afterwards.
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
                    // The request configuration is sent only when f.a or f.b differs from -1. A
                    // failure is logged and setup continues.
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
                    // This branch runs only when the flag reads false and b() does not end in "0".
                    if (!xq.d.c.a(initFlag).booleanValue() && !settingManager.b().endsWith("0"))
                    {
                        b9.Z2("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        settingManager.g = new pt(settingManager);
                        qf0.b.post(new ot(settingManager, initListener));
                    }
                }
                catch (RemoteException e)
                {
                    // Any RemoteException above ends setup here. d_4 stays true, so later calls
                    // only queue listeners.
                    b9.u3("MobileAdsSettingManager initialization failed", e);
                }
            }
        }
    }

}
