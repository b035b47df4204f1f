package quatatra.forwhatsapp.abeysaale;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Starts the app as a device would, with WhatsApp installed: the manifest's application, its
 * launcher activity, then the screen that the entry screen opens. Prints what each screen shows.
 * Run by the README's start command; not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceStart {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Device device = new Device();
        Device.installWhatsApp();
        Application application = RuntimeEnvironment.getApplication();
        System.out.println("== application " + application.getClass().getName() + " started");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(application.getPackageName());
        String launcher = application.getPackageManager().resolveActivity(launch, 0).activityInfo.name;
        Activity entry = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), launch).setup().get();
        Device.print(entry);
        device.idleFor(Duration.ofMillis(2200));
        Activity next = device.follow(entry);
        System.out.println("== the entry screen " + (entry.isFinishing() ? "finished" : "stays") + ", then opened:");
        Device.print(next);
    }
}
