/*
 * Robolectric tests that drive PreviewActivity as a user would: tapping stickers to enlarge and
 * dismiss one, pressing Add to send a pack to WhatsApp, and pressing Back to reach the rating
 * dialog. Each test opens a preview through open(), which takes a pack from StickerPackLoader by
 * list index. The shared Device helper settles the screen after launch and answers the add
 * request. Results are read from the views, from the started intents, and from the last message
 * logged under the AddPackActivity tag.
 */
package quatatra.forwhatsapp.abeysaale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PreviewTest {
    private final Device device = new Device();

    /**
     * Passes the pack at list index pack as the "sticker_pack" extra, and runs the activity
     * through create, start and resume with setup(). An index past the list end throws from get().
     */
    private PreviewActivity open(int pack) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class)
                .putExtra("sticker_pack", StickerPackLoader.fetchStickerPacks(RuntimeEnvironment.getApplication()).get(pack));
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        device.settle();
        return preview;
    }

    /**
     * ShadowLog keeps every message until it is cleared, so this returns the newest message under
     * the tag. It returns null when nothing was logged, which is why the add test clears the log
     * before it checks for silence.
     */
    private static String lastLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AddPackActivity");
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    @Test
    @Config(qualifiers = "h240dp")
    public void tappingAStickerTogglesItsEnlargedView() {
        PreviewActivity preview = open(1);
        RecyclerView list = preview.findViewById(R.id.rvStickersId);
        View enlarged = preview.findViewById(R.id.sdvPreviewId);
        // Index 1 is the pack with identifier "2", which has nine stickers; child 4 is its fifth
        // sticker, 05.webp.
        assertEquals(9, list.getAdapter().getItemCount());
        list.getChildAt(4).performClick();
        assertEquals(View.VISIBLE, enlarged.getVisibility());
        // While a sticker is enlarged, the list behind it is dimmed to 0.2 alpha and goes back to
        // 1 when the sticker is hidden.
        assertEquals(0.2f, list.getAlpha(), 0f);
        assertTrue(String.valueOf(((SimpleDraweeView) enlarged).getController()).contains(StickerPackLoader.getStickerAssetUri("2", "05.webp").toString()));
        list.getChildAt(4).performClick();
        assertEquals(View.INVISIBLE, enlarged.getVisibility());
        assertEquals(1f, list.getAlpha(), 0f);
        // Opens a sticker again and hides it by tapping the enlarged view itself; the second
        // sticker opened is then hidden by scrolling the list.
        list.getChildAt(0).performClick();
        enlarged.performClick();
        assertEquals(View.INVISIBLE, enlarged.getVisibility());
        list.getChildAt(0).performClick();
        list.scrollBy(0, 20);
        assertEquals(View.INVISIBLE, enlarged.getVisibility());
    }

    @Test
    public void addButtonAsksWhatsAppToAddThePack() throws Exception {
        // With checkActivities on, starting an intent that no activity resolves throws
        // ActivityNotFoundException. Before WhatsApp is installed, the preview is expected to log
        // "Update WhatsApp" instead of crashing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        PreviewActivity preview = open(0);
        preview.findViewById(R.id.btnAddId).performClick();
        assertEquals("Update WhatsApp", lastLog());

        Device.installWhatsApp();
        preview.findViewById(R.id.btnAddId).performClick();
        ShadowActivity.IntentForResult request = shadowOf(preview).peekNextStartedActivityForResult();
        // Pack index 0 carries identifier "1" and the name "Bright Circles", and it points
        // WhatsApp at this app's own provider authority.
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", request.intent.getAction());
        assertEquals("com.whatsapp", request.intent.getPackage());
        assertEquals("1", request.intent.getStringExtra("sticker_pack_id"));
        assertEquals("Bright Circles", request.intent.getStringExtra("sticker_pack_name"));
        assertEquals(StickerContentProvider.AUTHORITY, request.intent.getStringExtra("sticker_pack_authority"));
        ShadowLog.clear();
        device.answer(preview);
        assertNull(lastLog());
        assertTrue(StickerPackLoader.isWhitelisted(preview, "1"));

        preview.sendAddPackIntent("9", "Unknown", "com.whatsapp");
        device.answer(preview);
        assertEquals("Failed validation:sticker pack 9 is not served by " + StickerContentProvider.AUTHORITY, lastLog());
    }

    @Test
    public void backAsksForARatingAndEitherButtonLeaves() {
        PreviewActivity preview = open(0);
        // Back does not leave at once: it opens a dialog with Rate and Later buttons.
        preview.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.findViewById(R.id.btnRateId).performClick();
        Intent store = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Rate opens this app's own Play Store page, closes the dialog and finishes the activity.
        assertEquals("https://play.google.com/store/apps/details?id=" + preview.getPackageName(), store.getDataString());
        assertFalse(dialog.isShowing());
        assertTrue(preview.isFinishing());

        // A second activity is needed because the first one is already finishing. Later starts
        // nothing but also closes the dialog and finishes.
        Activity other = open(0);
        other.onBackPressed();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.findViewById(R.id.btnLaterId).performClick();
        assertNull(shadowOf(other).getNextStartedActivity());
        assertFalse(dialog.isShowing());
        assertTrue(other.isFinishing());
    }
}
