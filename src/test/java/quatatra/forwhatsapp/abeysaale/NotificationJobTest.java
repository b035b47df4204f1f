/*
 * Runs the notification job once under Robolectric and checks what it returns, that exactly one
 * notification is posted, its title, and the activity a tap opens.
 */
package quatatra.forwhatsapp.abeysaale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import quatatra.forwhatsapp.whatsstickers.JobScheduleNotification;

@RunWith(RobolectricTestRunner.class)
public class NotificationJobTest {

    @Test
    public void theJobPostsANotificationThatOpensTheApp() {
        JobScheduleNotification job = Robolectric.setupService(JobScheduleNotification.class);
        // The job never reads its parameters, so null is passed; false means the run has finished.
        assertFalse(job.onStartJob(null));
        List<Notification> posted = shadowOf(job.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals(job.getString(R.string.app_name), posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        // The shadow exposes the intent saved in the PendingIntent, whose component must be
        // EntryActivity.
        assertEquals(EntryActivity.class.getName(), shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
