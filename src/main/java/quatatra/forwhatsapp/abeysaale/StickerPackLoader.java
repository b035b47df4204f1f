/*
 * Reads the catalogue back through the ContentResolver as any outside reader would: one metadata
 * query, then a stickers query per pack, then one file open per sticker to record its size.
 * verifyStickerPackValidity checks a loaded pack in a fixed order and throws IllegalStateException
 * at the first broken rule. isWhitelisted asks WhatsApp's own provider. Column names and path
 * shapes must stay in step with StickerContentProvider.
 */
package quatatra.forwhatsapp.abeysaale;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import app.sticker.model.StickerInfo;
import app.sticker.model.StickerPack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Loads the sticker packs through the app's provider, checks them against WhatsApp's rules, and asks
 * WhatsApp which of them it holds.
 */
public class StickerPackLoader {

    /**
     * A fresh builder on each call, because Uri.Builder accumulates path segments and a shared one
     * would keep earlier paths.
     */
    private static Uri.Builder provider() {
        return new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(StickerContentProvider.AUTHORITY);
    }

    /** Every pack the provider serves, with its stickers, each sized by its file. */
    public static ArrayList<StickerPack> fetchStickerPacks(Context context) {
        ContentResolver resolver = context.getContentResolver();
        Uri metadata = provider().appendPath("metadata").build();
        ArrayList<StickerPack> packs = new ArrayList<>();
        // A null cursor means no provider answered, and it is returned as null rather than as an
        // empty list. try-with-resources skips close on a null resource.
        try (Cursor cursor = resolver.query(metadata, null, null, null, null)) {
            if (cursor == null) {
                return null;
            }
            while (cursor.moveToNext()) {
                StickerPack pack = new StickerPack(
                        cursor.getString(cursor.getColumnIndexOrThrow(StickerContentProvider.STICKER_PACK_IDENTIFIER)),
                        cursor.getString(cursor.getColumnIndexOrThrow(StickerContentProvider.STICKER_PACK_NAME)),
                        cursor.getString(cursor.getColumnIndexOrThrow(StickerContentProvider.STICKER_PACK_PUBLISHER)),
                        cursor.getString(cursor.getColumnIndexOrThrow(StickerContentProvider.STICKER_PACK_ICON)),
                        cursor.getString(cursor.getColumnIndexOrThrow(StickerContentProvider.IMAGE_DATA_VERSION)),
                        cursor.getInt(cursor.getColumnIndexOrThrow(StickerContentProvider.AVOID_CACHE)) == 1,
                        cursor.getInt(cursor.getColumnIndexOrThrow(StickerContentProvider.ANIMATED_STICKER_PACK)) == 1);
                // Loads and sizes this pack's stickers right away, so a fetch costs one query per
                // pack plus one file open per sticker. A missing sticker file aborts the whole
                // fetch.
                pack.setStickers(stickers(context, pack.identifier));
                packs.add(pack);
            }
        }
        return packs;
    }

    private static List<StickerInfo> stickers(Context context, String identifier) {
        Uri uri = provider().appendPath("stickers").appendPath(identifier).build();
        List<StickerInfo> stickers = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            while (cursor.moveToNext()) {
                String emojis = cursor.getString(cursor.getColumnIndexOrThrow(StickerContentProvider.STICKER_EMOJI));
                // Splits the comma-joined emoji string, so x,y gives [x, y]; an empty or null
                // value gives an empty list. The split is copied into an ArrayList so the list is
                // resizable.
                StickerInfo sticker = new StickerInfo(cursor.getString(cursor.getColumnIndexOrThrow(StickerContentProvider.STICKER_FILE_NAME)),
                        TextUtils.isEmpty(emojis) ? new ArrayList<>() : new ArrayList<>(Arrays.asList(emojis.split(","))));
                sticker.size = fileSize(context, identifier, sticker.imageFileName);
                stickers.add(sticker);
            }
        }
        return stickers;
    }

    /** The byte count of one of a pack's files, read through the provider. */
    private static long fileSize(Context context, String identifier, String fileName) {
        try (AssetFileDescriptor file = context.getContentResolver().openAssetFileDescriptor(getStickerAssetUri(identifier, fileName), "r")) {
            // getLength is the asset's byte length; try-with-resources closes the descriptor.
            return file.getLength();
        } catch (IOException e) {
            // The provider's FileNotFoundException lands here and becomes unchecked, naming the
            // file and the pack.
            throw new IllegalStateException("file " + fileName + " of sticker pack " + identifier + " is missing", e);
        }
    }

    /** Checks a pack, its stickers sized by fetchStickerPacks, against WhatsApp's rules, throwing with the first one broken. */
    public static void verifyStickerPackValidity(Context context, StickerPack pack) {
        // Checks run in this order: identifier, name, publisher, tray file, sticker count, then
        // each sticker's emojis and size.
        if (TextUtils.isEmpty(pack.identifier)) {
            throw new IllegalStateException("sticker pack identifier is empty");
        }
        // \w covers ASCII letters, digits and underscore, so my_pack-1.0 passes while a slash or
        // an accented letter fails. Length is checked next.
        if (!pack.identifier.matches("[\\w.\\- ]+")) {
            throw new IllegalStateException("sticker pack identifier can only have letters, digits, '_', '-', '.' and space: " + pack.identifier);
        }
        if (pack.identifier.length() > 128) {
            throw new IllegalStateException("sticker pack identifier cannot exceed 128 characters");
        }
        checkText("name", pack.name);
        checkText("publisher", pack.publisher);
        if (TextUtils.isEmpty(pack.trayImageFile)) {
            throw new IllegalStateException("sticker pack tray image is not set: " + pack.identifier);
        }
        // Called only for its throw: it proves the tray file opens through the provider, and the
        // size it returns is ignored.
        fileSize(context, pack.identifier, pack.trayImageFile);
        // Both bounds are inclusive: 3 and 30 stickers pass, 2 or 31 fail.
        if (pack.stickers.size() < 3 || pack.stickers.size() > 30) {
            throw new IllegalStateException("sticker pack must have 3 to 30 stickers, " + pack.identifier + " has " + pack.stickers.size());
        }
        // Per-sticker byte limit: 500 × 1024 = 512000 for animated packs, otherwise 100 × 1024 =
        // 102400. A 102401-byte static sticker fails with "over 100 KB".
        long limit = (pack.animatedStickerPack ? 500 : 100) * 1024;
        for (StickerInfo sticker : pack.stickers) {
            // More than 3 emojis fails; a sticker with no emojis passes this check.
            if (sticker.emojis.size() > 3) {
                throw new IllegalStateException("sticker " + sticker.imageFileName + " has more than 3 emojis");
            }
            if (sticker.size > limit) {
                throw new IllegalStateException("sticker " + sticker.imageFileName + " is over " + limit / 1024 + " KB: " + sticker.size + " bytes");
            }
        }
    }

    /**
     * Shared by name and publisher: null or empty fails first, then anything over 128 chars.
     * String.length counts UTF-16 units, so characters outside the basic plane count twice.
     */
    private static void checkText(String field, String value) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalStateException("sticker pack " + field + " is empty");
        }
        if (value.length() > 128) {
            throw new IllegalStateException("sticker pack " + field + " cannot exceed 128 characters");
        }
    }

    /** The provider's URI of one of a pack's files. */
    public static Uri getStickerAssetUri(String identifier, String fileName) {
        return provider().appendPath("stickers_asset").appendPath(identifier).appendPath(fileName).build();
    }

    /** Whether WhatsApp holds the pack; no answer, as with no WhatsApp, is false. */
    public static boolean isWhitelisted(Context context, String identifier) {
        // Passes this app's authority and the pack id to WhatsApp's whitelist provider as query
        // parameters.
        Uri uri = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority("com.whatsapp.provider.sticker_whitelist_check")
                .appendPath("is_whitelisted").appendQueryParameter("authority", StickerContentProvider.AUTHORITY)
                .appendQueryParameter("identifier", identifier).build();
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            // True only when a first row exists with result 1. A null cursor, an empty cursor or
            // result 0 gives false, and a row without a result column throws.
            return cursor != null && cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndexOrThrow("result")) == 1;
        }
    }
}
