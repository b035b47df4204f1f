/*
 * Shows the sticker packs passed in the launching Intent in a two-column grid, with menu items for
 * a privacy-policy dialog and a store page. Each onResume starts a WhitelistCheckTask that sets
 * every pack's whitelisted flag in the background and then gives the packs to the adapter on the
 * main thread, and onPause cancels that task. An interstitial ad is loaded on create and held in
 * interstitialAd, and showAd requests a new one each time it shows the held one.
 */
package quatatra.forwhatsapp.abeysaale;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import d.d.b.a.a.l;
import d.d.b.a.e.a.b30;
import d.d.b.a.e.a.b9;
import d.d.b.a.e.a.rr;
import d.d.b.a.e.a.yq;

import app.sticker.model.StickerPack;
import app.ui.BaseAddPackActivity;
import app.ui.PackListAdapter;
import app.ui.PackListStateCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PackListActivity extends BaseAddPackActivity {

    public PackListAdapter adapter;
    public WhitelistCheckTask loadTask;
    public ArrayList<StickerPack> stickerPacks;
    public d.d.b.a.a.x.a_2 interstitialAd;

    /**
     * Static with a WeakReference, so a running task does not keep a finished activity from being
     * collected.
     */
    public static class WhitelistCheckTask extends AsyncTask<StickerPack, Void, List<StickerPack>> {
        public final WeakReference<PackListActivity> activityRef;

        public WhitelistCheckTask(PackListActivity packListActivity) {
            activityRef = new WeakReference<>(packListActivity);
        }

        @Override
        public List<StickerPack> doInBackground(StickerPack... stickerPackArray) {
            PackListActivity activity = activityRef.get();
            if (activity != null) {
                for (StickerPack stickerPack : stickerPackArray) {
                    // Writes onto the same pack objects held in the activity's stickerPacks list,
                    // so the flags persist there too.
                    stickerPack.whitelisted = StickerPackLoader.isWhitelisted(activity, stickerPack.identifier);
                }
            }
            // Arrays.asList wraps the array without copying; if the activity is gone, the packs
            // come back unchanged.
            return Arrays.asList(stickerPackArray);
        }

        @Override
        public void onPostExecute(List<StickerPack> stickerPackList) {
            PackListActivity activity = activityRef.get();
            if (activity != null) {
                PackListAdapter adapter = activity.adapter;
                // Replaces the adapter's list with the fixed-size list from doInBackground and
                // redraws every item; a cancelled task never reaches this point.
                adapter.packs = stickerPackList;
                // notify the adapter's observers that the data changed
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The interstitial load callback, holding the activity whose ad it loads.
     */
    public static class AdCallback extends d.d.b.a.a.x.b_2 {
        public final PackListActivity activity;

        public AdCallback(PackListActivity activity) {
            this.activity = activity;
        }
    }

    public final void loadAd() {
        d.d.b.a.a.e_2.a_2 builder = new d.d.b.a.a.e_2.a_2();
        d.d.b.a.a.e_2 request = new d.d.b.a.a.e_2(builder);
        // The callback's b stores the loaded object and attaches a PackListStateCallback through
        // its c field; its a clears interstitialAd so that showAd does nothing until a later load
        // succeeds.
        d.d.b.a.a.x.a_2.a(this, getString(R.string.f_id), request, new AdCallback(this) {
            @Override
            public void b(Object loadedAd) {
                d.d.b.a.a.x.a_2 ad = (d.d.b.a.a.x.a_2) loadedAd;
                interstitialAd = ad;
                PackListStateCallback fullScreenContentCallback = new PackListStateCallback(this);
                // When c is null, no callback is attached, but the ad stays in interstitialAd.
                b30 adImpl = (b30) ad;
                try {
                    rr remoteAd = adImpl.c;
                    if (remoteAd != null) {
                        remoteAd.J0(new yq(fullScreenContentCallback));
                    }
                } catch (RemoteException e) {
                    b9.A3("#007 Could not call remote method.", e);
                }
            }

            @Override
            public void a(l loadAdError) {
                interstitialAd = null;
            }
        });
    }

    /**
     * Does nothing when no ad is held. Otherwise it shows the ad through b(this) and starts the
     * next load, and interstitialAd keeps the shown ad until that load's callback replaces or
     * clears it.
     */
    public void showAd()
    {
        if (interstitialAd != null)
        {
            interstitialAd.b(this);
            loadAd();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_pack);

        Toolbar toolbar = findViewById(R.id.tMainId);

        toolbar.setTitle(R.string.app_name);

        setSupportActionBar(toolbar);

        loadAd();

        // Null when the Intent lacks the extra; onResume checks for this before starting the task.
        stickerPacks = getIntent().getParcelableArrayListExtra("sticker_pack_list");
        adapter = new PackListAdapter(this, stickerPacks);
        RecyclerView rvPackList = findViewById(R.id.rvMainId);
        rvPackList.setAdapter(adapter);

        rvPackList.setLayoutManager(new GridLayoutManager(this, 2));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_policy:
                new PrivacyPolicyDialogFragment().show(getSupportFragmentManager(), "TAG_PRIVACY");
                break;

            case R.id.action_more_app:
                // Opens the store's developer page for the account name in R.string.ac_name in
                // whichever app handles ACTION_VIEW.
                final Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + getString(R.string.ac_name)));
                startActivity(appIntent);
                break;

        }

        return super.onOptionsItemSelected(item);
    }

    public static class PrivacyPolicyDialogFragment extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.t_policy)
                    .setIcon(R.drawable.t_privacy_black)
                    .setCancelable(true)
                    .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dismiss();
                        }
                    });

            WebView webview = new WebView(getContext());

            WebSettings webSettings = webview.getSettings();

            webSettings.setDefaultFontSize(10);


            // Loads the policy from an HTML file bundled in the app's assets, with a default font
            // size of 10.
            webview.loadUrl("file:///android_asset/p_html.html");

            builder.setView(webview);

            return builder.create();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling here stops onPostExecute from touching the adapter once the activity is in
        // the background.
        if (loadTask != null && !loadTask.isCancelled())
            loadTask.cancel(true);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Builds a fresh task on each resume because an AsyncTask runs only once, so whitelist
        // state is rechecked whenever the screen returns.
        loadTask = new PackListActivity.WhitelistCheckTask(this);
        if (stickerPacks != null && stickerPacks.size() > 0) {
            StickerPack[] packArray = stickerPacks.toArray(new StickerPack[0]);
            if (packArray != null)
                loadTask.execute(packArray);
        }

    }
}
