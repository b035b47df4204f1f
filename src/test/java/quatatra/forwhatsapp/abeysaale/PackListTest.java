/*
 * Robolectric tests of PackListActivity fed the two asset packs the way EntryActivity feeds it.
 * They cover tile contents, the added mark after WhatsApp accepts a pack, the interstitial ad
 * cycle, and the menu's policy dialog and store link. openList keeps the controller so tests can
 * pause and resume the screen. tile and mark read one bound grid cell and the resource behind its
 * name's right-hand icon.
 */
package quatatra.forwhatsapp.abeysaale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.format.Formatter;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.sticker.model.StickerPack;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PackListTest {
    /**
     * A field initialiser, so it is built before each test body and its executor catches the
     * list's background work.
     */
    private final Device device = new Device();
    /**
     * Loaded through the real provider, so order and sizes match contents.json and the asset
     * files.
     */
    private final ArrayList<StickerPack> packs = StickerPackLoader.fetchStickerPacks(RuntimeEnvironment.getApplication());

    private ActivityController<PackListActivity> controller;

    private PackListActivity openList() {
        // The extra key must match what PackListActivity reads, the same key EntryActivity sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PackListActivity.class).putParcelableArrayListExtra("sticker_pack_list", packs);
        controller = Robolectric.buildActivity(PackListActivity.class, intent).setup();
        // Runs queued background work and main-thread callbacks so tiles are bound before the test
        // reads them.
        device.settle();
        return controller.get();
    }

    private static View tile(PackListActivity list, int position) {
        // Only positions laid out by setup have a view holder; for any other position the lookup
        // returns null and itemView throws.
        return ((RecyclerView) list.findViewById(R.id.rvMainId)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String mark(View tile) {
        TextView name = tile.findViewById(R.id.tPackNameId);
        // Index 2 is the right-hand drawable; in these tests its resource name is ic_plus or
        // ic_done.
        return tile.getResources().getResourceEntryName(shadowOf(name.getCompoundDrawables()[2]).getCreatedFromResId());
    }

    @Test
    public void eachTileShowsItsPack() {
        PackListActivity list = openList();
        assertEquals(list.getString(R.string.app_name), ((Toolbar) list.findViewById(R.id.tMainId)).getTitle());
        assertEquals(2, ((GridLayoutManager) ((RecyclerView) list.findViewById(R.id.rvMainId)).getLayoutManager()).getSpanCount());
        View tile = tile(list, 0);
        assertEquals("Bright Circles", ((TextView) tile.findViewById(R.id.tPackNameId)).getText().toString());
        // Publisher and total size are joined by a bullet, with the size in the platform's short
        // file-size format.
        assertEquals("Abeysaale • " + Formatter.formatShortFileSize(list, packs.get(0).totalSize), ((TextView) tile.findViewById(R.id.tPublisherId)).getText().toString());
        assertEquals("ic_plus", mark(tile));
        // The animation badge is hidden on the static first pack and shown on the animated second.
        assertEquals(View.GONE, tile.findViewById(R.id.animPack).getVisibility());
        // One grid cell per sticker, 9 for this pack.
        assertEquals(9, ((GridLayout) tile.findViewById(R.id.glStickersId)).getChildCount());
        assertEquals(View.VISIBLE, tile(list, 1).findViewById(R.id.animPack).getVisibility());
    }

    @Test
    public void marksFollowWhatsAppOnEveryResume() throws Exception {
        Device.installWhatsApp();
        PackListActivity list = openList();
        assertEquals("ic_plus", mark(tile(list, 0)));
        // Opens the preview, presses add, lets the installed WhatsApp screen answer, then pauses
        // and resumes the list so it checks again.
        tile(list, 0).performClick();
        PreviewActivity preview = (PreviewActivity) device.follow(list);
        preview.findViewById(R.id.btnAddId).performClick();
        device.answer(preview);
        controller.pause().resume();
        device.settle();
        // Only the added pack turns to ic_done, so the mark is tracked per pack.
        assertEquals("ic_done", mark(tile(list, 0)));
        assertEquals("ic_plus", mark(tile(list, 1)));
    }

    @Test
    public void openingAPackShowsTheLoadedAdThenLoadsAnother() {
        PackListActivity list = openList();
        // An ad is loaded when the list opens; a tile click shows and clears it, and settling
        // loads a different one.
        Object loaded = list.interstitialAd;
        assertNotNull(loaded);
        tile(list, 1).performClick();
        // The click still starts the preview for pack 2 while the ad field is cleared.
        assertEquals("2", shadowOf(list).getNextStartedActivity().<StickerPack>getParcelableExtra("sticker_pack").identifier);
        assertNull(list.interstitialAd);
        device.settle();
        assertNotNull(list.interstitialAd);
        assertNotSame(loaded, list.interstitialAd);
    }

    @Test
    public void menuShowsThePolicyAndTheDevelopersApps() {
        PackListActivity list = openList();
        shadowOf(list).clickMenuItem(R.id.action_policy);
        device.settle();
        // The policy dialog is a fragment found by its tag, and its content is a WebView loading a
        // bundled asset page.
        DialogFragment policy = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("TAG_PRIVACY");
        AlertDialog dialog = (AlertDialog) policy.getDialog();
        assertTrue(dialog.isShowing());
        WebView page = (WebView) shadowOf(dialog).getView();
        assertEquals("file:///android_asset/p_html.html", shadowOf(page).getLastLoadedUrl());
        // The positive button dismisses the dialog once the main looper runs.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        device.settle();
        assertFalse(dialog.isShowing());
        // The more-apps item starts a VIEW intent on the developer's store page rather than
        // opening an in-app screen.
        shadowOf(list).clickMenuItem(R.id.action_more_app);
        Intent store = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=quatatra", store.getDataString());
    }
}
