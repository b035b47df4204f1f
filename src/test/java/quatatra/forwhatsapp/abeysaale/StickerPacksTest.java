/*
 * Tests the rules that StickerPackLoader.verifyStickerPackValidity enforces, and the data that
 * StickerContentProvider serves to other apps. Every shipped pack must pass. Each altered pack
 * breaks exactly one rule and must fail with an IllegalStateException naming that rule. The
 * provider is queried through the ContentResolver for one pack's metadata, a pack's sticker rows
 * and a sticker file's bytes, and those bytes are compared with the bundled asset.
 */
package quatatra.forwhatsapp.abeysaale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.sticker.model.StickerInfo;
import app.sticker.model.StickerPack;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StickerPacksTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Builds a pack with publisher "Abeysaale" and version "1", gives it the stickers passed in,
     * and requires the exact exception message from validation.
     */
    private void assertBroken(String reason, String identifier, String name, String tray, List<StickerInfo> stickers) {
        StickerPack pack = new StickerPack(identifier, name, "Abeysaale", tray, "1", false, false);
        pack.setStickers(stickers);
        assertEquals(reason, assertThrows(IllegalStateException.class, () -> StickerPackLoader.verifyStickerPackValidity(app, pack)).getMessage());
    }

    @Test
    public void shippedPacksPassAndTheFirstBrokenRuleIsNamed() {
        for (StickerPack pack : StickerPackLoader.fetchStickerPacks(app)) {
            StickerPackLoader.verifyStickerPackValidity(app, pack);
        }
        // The first shipped pack has nine valid stickers. Reusing them keeps the sticker rules
        // satisfied, so each case below breaks only the field under test.
        List<StickerInfo> nine = StickerPackLoader.fetchStickerPacks(app).get(0).stickers;
        assertBroken("sticker pack identifier is empty", "", "Name", "tray.png", nine);
        assertBroken("sticker pack identifier can only have letters, digits, '_', '-', '.' and space: 1/2", "1/2", "Name", "tray.png", nine);
        assertBroken("sticker pack name is empty", "1", "", "tray.png", nine);
        // A name of 129 characters is one over the 128 limit.
        assertBroken("sticker pack name cannot exceed 128 characters", "1", "n".repeat(129), "tray.png", nine);
        assertBroken("sticker pack tray image is not set: 1", "1", "Name", "", nine);
        assertBroken("file none.png of sticker pack 1 is missing", "1", "Name", "none.png", nine);
        // Two stickers fall below the minimum of three; the pack identifier "1" appears in the
        // message.
        assertBroken("sticker pack must have 3 to 30 stickers, 1 has 2", "1", "Name", "tray.png", nine.subList(0, 2));
        List<String> emojis = Arrays.asList("😀", "😂", "😍", "😎");
        // Four emojis exceed the limit of three. Swapping only the first sticker keeps three
        // stickers, so the count rule still passes and the emoji rule is the one reported.
        assertBroken("sticker 01.webp has more than 3 emojis", "1", "Name", "tray.png", Arrays.asList(new StickerInfo("01.webp", emojis), nine.get(1), nine.get(2)));
    }

    @Test
    public void providerServesPacksStickersAndFiles() throws Exception {
        ContentResolver resolver = app.getContentResolver();
        // The metadata path for identifier "2" gives one row, and that pack is flagged as animated
        // with a 1.
        try (Cursor pack = resolver.query(Uri.parse("content://" + StickerContentProvider.AUTHORITY + "/metadata/2"), null, null, null, null)) {
            assertEquals(1, pack.getCount());
            pack.moveToFirst();
            assertEquals("Blinking Squares", pack.getString(pack.getColumnIndexOrThrow("sticker_pack_name")));
            assertEquals(1, pack.getInt(pack.getColumnIndexOrThrow("animated_sticker_pack")));
        }
        // The sticker rows for pack "1" are its nine files in order, so the last row is 09.webp.
        try (Cursor stickers = resolver.query(Uri.parse("content://" + StickerContentProvider.AUTHORITY + "/stickers/1"), null, null, null, null)) {
            assertEquals(9, stickers.getCount());
            stickers.moveToLast();
            assertEquals("09.webp", stickers.getString(stickers.getColumnIndexOrThrow("sticker_file_name")));
        }
        // The asset URI for pack "2" and file 01.webp serves exactly the bytes of
        // assets/2/01.webp.
        try (InputStream served = resolver.openInputStream(StickerPackLoader.getStickerAssetUri("2", "01.webp")); InputStream asset = app.getAssets().open("2/01.webp")) {
            assertArrayEquals(asset.readAllBytes(), served.readAllBytes());
        }
        // A file name that the pack's asset folder lacks makes openInputStream throw
        // FileNotFoundException.
        assertThrows(FileNotFoundException.class, () -> resolver.openInputStream(StickerPackLoader.getStickerAssetUri("2", "none.webp")));
        // No add request has run in this test, so WhatsApp holds no pack and the whitelist check
        // reports false.
        assertFalse(StickerPackLoader.isWhitelisted(app, "1"));
    }
}
