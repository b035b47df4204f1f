/*
 * Builds and posts one notification inside onStartJob, finishing all its work synchronously. On
 * Android 8 and later a channel is created first, because notifications there need one; earlier
 * versions use the channel-less builder.
 */
package quatatra.forwhatsapp.whatsstickers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;

import quatatra.forwhatsapp.abeysaale.EntryActivity;
import quatatra.forwhatsapp.abeysaale.R;

/**
 * The periodic job that EntryActivity schedules on the first launch: each run posts one
 * notification that opens the app.
 */
public class JobScheduleNotification extends JobService {
    public static final String CHANNEL_ID = "stickers";
    public static final int NOTIFICATION_ID = 1;

    @Override
    public boolean onStartJob(JobParameters params) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not duplicate it, so repeating this
            // on every run is harmless.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        // NEW_TASK is set because the activity is started from outside any activity's task.
        Intent intent = new Intent(this, EntryActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Apps targeting Android 12 or later must state a mutability flag; FLAG_IMMUTABLE stops
        // the receiver from filling in the intent.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        // The fixed id makes each run replace an unread notification from an earlier run instead
        // of stacking another. Auto-cancel removes it once tapped.
        manager.notify(NOTIFICATION_ID, builder.setSmallIcon(R.drawable.ic_plus)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.notify_text))
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build());
        // The work is done here, so the job is reported finished.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // false asks for no reschedule; onStartJob has already finished the work.
        return false;
    }
}
