package quatatra.forwhatsapp.abeysaale;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import app.sticker.model.StickerPack;
import app.ui.LaunchPackRunnable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import quatatra.forwhatsapp.whatsstickers.JobScheduleNotification;

/**
 * Loads sticker packs in the background, then opens the pack list after a delay.
 */
public class EntryActivity extends AppCompatActivity {

    public FetchStickerPacksTask fetchTask;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public static String TAG = "EntryActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry);

        fetchTask = new FetchStickerPacksTask(this);
        fetchTask.execute();


        SharedPreferences preferences = getSharedPreferences("FIST_TIME_NOTIFY", MODE_PRIVATE);
        if (preferences.getBoolean("firstTime", true)) {
            // The flag is committed before scheduling. The job is attempted once per app data,
            // even if scheduling fails.
            preferences.edit().putBoolean("firstTime", false).commit();

            // schedule the periodic notification job (every 8 hours) on first launch
            ComponentName componentName = new ComponentName(this, JobScheduleNotification.class);
            JobInfo info;
            // The period is 8 h = 28,800,000 ms. On N and later, the flex window is set to the
            // full period as well.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //periodic job with flex interval
                info = new JobInfo.Builder(123, componentName).setPersisted(true).setPeriodic(8 * 60 * 60 * 1000, 8 * 60 * 60 * 1000).build();
            } else {
                //call the old way
                info = new JobInfo.Builder(123, componentName).setPersisted(true).setPeriodic(8 * 60 * 60 * 1000).build();
            }

            JobScheduler scheduler = (JobScheduler) this.getSystemService(JOB_SCHEDULER_SERVICE);
            // The job uses id 123. Scheduling under an existing id replaces that job.
            scheduler.schedule(info);

        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A cancelled AsyncTask does not run onPostExecute, and a launch already posted is removed,
        // so nothing launches after destroy.
        if (fetchTask != null && !fetchTask.isCancelled())
            fetchTask.cancel(true);
        handler.removeCallbacksAndMessages(null);
    }

    public class FetchStickerPacksTask extends AsyncTask<Void, Void, Void> {
        public WeakReference<EntryActivity> activityRef;
        public ArrayList<StickerPack> stickerPacks;

        public FetchStickerPacksTask(EntryActivity entryActivity) {
            activityRef = new WeakReference<>(entryActivity);
            stickerPacks = new ArrayList<>();
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                // If the activity has been collected, nothing loads and the list stays empty, so
                // nothing launches.
                Context context = activityRef.get();
                if (context != null) {
                    stickerPacks = StickerPackLoader.fetchStickerPacks(context);

                    // If verifyStickerPackValidity throws for one pack, the remaining packs are
                    // skipped. The packs already fetched are still launched in onPostExecute.
                    for (StickerPack stickerPack : stickerPacks) {
                        StickerPackLoader.verifyStickerPackValidity(context, stickerPack);
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "error: fetching sticker packs", e);
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // fetchStickerPacks may return null, hence the check. The launch is posted to the main
            // looper 2200 ms later.
            if (stickerPacks != null && stickerPacks.size() > 0) {
                // launch the pack list after a short delay
                handler.postDelayed(new LaunchPackRunnable(EntryActivity.this, stickerPacks), 2200);
            }

        }
    }

}
