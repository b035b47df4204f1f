/*
 * Robolectric tests of launch behaviour. The application initialises Fresco and the ads SDK.
 * EntryActivity loads both asset packs and hands them to PackListActivity after 2200 ms. A
 * single-pack list goes straight to PreviewActivity. Only the first launch schedules the periodic
 * notification job.
 */
package quatatra.forwhatsapp.abeysaale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.sticker.model.StickerInfo;
import app.sticker.model.StickerPack;
import app.ui.LaunchPackRunnable;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import quatatra.forwhatsapp.whatsstickers.JobScheduleNotification;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void applicationStartsFrescoAndTheAdsSdk() {
        // Idling the main looper runs start-up work posted by the application before the checks;
        // the ads SDK's readiness is read from the first log entry under tag MyApp.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Fresco.hasBeenInitialized());
        assertTrue(ShadowLog.getLogsForTag("MyApp").get(0).msg.startsWith("Adapter name: com.google.android.gms.ads.MobileAds, Description: Ready"));
    }

    @Test
    public void entryLoadsThePacksAndOpensTheListAfterTheDelay() throws IOException {
        // Created before EntryActivity so its paused executor is in place for any AsyncTask the
        // activity starts.
        Device device = new Device();
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        // Boundary check: after 2199 ms nothing has started, and one more millisecond starts the
        // list, so the delay is 2200 ms.
        device.idleFor(Duration.ofMillis(2199));
        assertNull(shadowOf(entry).peekNextStartedActivity());
        device.idleFor(Duration.ofMillis(1));
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(PackListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(entry.isFinishing());
        List<StickerPack> packs = next.getParcelableArrayListExtra("sticker_pack_list");
        assertEquals(2, packs.size());
        for (StickerPack pack : packs) {
            assertEquals(9, pack.stickers.size());
            long total = 0;
            for (StickerInfo sticker : pack.stickers) {
                // The expected total is the sum of the asset files' byte lengths, the same lengths
                // the loader reads through the provider.
                total += app.getAssets().openFd(pack.identifier + "/" + sticker.imageFileName).getLength();
            }
            assertEquals(total, pack.totalSize);
        }
        // The second pack in the provider's order is the animated one.
        assertTrue(packs.get(1).animatedStickerPack);
    }

    @Test
    public void onePackOpensItsPreview() {
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        ArrayList<StickerPack> packs = StickerPackLoader.fetchStickerPacks(entry);
        // Leaves only the pack with identifier 1, and the test expects the runnable to open its
        // preview instead of a list.
        packs.remove(1);
        new LaunchPackRunnable(entry, packs).run();
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.<StickerPack>getParcelableExtra("sticker_pack").identifier);
    }

    @Test
    public void onlyTheFirstLaunchSchedulesThePeriodicJob() {
        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        Robolectric.buildActivity(EntryActivity.class).setup();
        // 123 is the id under which EntryActivity schedules the job.
        JobInfo job = scheduler.getPendingJob(123);
        assertEquals(JobScheduleNotification.class.getName(), job.getService().getClassName());
        // 8 × 60 × 60 × 1000 = 28800000 ms, an eight-hour period.
        assertEquals(8 * 60 * 60 * 1000, job.getIntervalMillis());
        assertTrue(job.isPeriodic() && job.isPersisted());
        // Emptying the scheduler shows that the second launch skips scheduling for a reason other
        // than a job still pending.
        scheduler.cancelAll();
        Robolectric.buildActivity(EntryActivity.class).setup();
        assertNull(scheduler.getPendingJob(123));
    }
}
