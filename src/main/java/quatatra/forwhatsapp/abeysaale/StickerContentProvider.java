/*
 * Serves a read-only catalogue parsed from assets/contents.json. query answers pack metadata and
 * per-pack sticker lists as MatrixCursors, and openAssetFile opens a pack's files straight from
 * assets. packs() parses the JSON on first use and keeps the result for the provider's lifetime.
 * URIs are classified by the UriMatcher filled in onCreate, which runs before any query. No MIME
 * type is reported, and every write throws.
 */
package quatatra.forwhatsapp.abeysaale;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.sticker.model.StickerInfo;
import app.sticker.model.StickerPack;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Read-only provider of the packs in assets/contents.json, their stickers and their files (each
 * in assets/<identifier>/), for WhatsApp and for the app's own thumbnails.
 */
public class StickerContentProvider extends ContentProvider {
    /**
     * Readers find the provider by this string; StickerPackLoader builds every URI from it and
     * passes it to WhatsApp's whitelist query.
     */
    public static final String AUTHORITY = "quatatra.forwhatsapp.abeysaale.stickercontentprovider";
    /**
     * Column names of the two cursors; StickerPackLoader looks columns up by these exact strings
     * through getColumnIndexOrThrow, so renaming one breaks loading.
     */
    public static final String STICKER_PACK_IDENTIFIER = "sticker_pack_identifier";
    public static final String STICKER_PACK_NAME = "sticker_pack_name";
    public static final String STICKER_PACK_PUBLISHER = "sticker_pack_publisher";
    public static final String STICKER_PACK_ICON = "sticker_pack_icon";
    public static final String IMAGE_DATA_VERSION = "image_data_version";
    public static final String AVOID_CACHE = "whatsapp_will_not_cache_stickers";
    public static final String ANIMATED_STICKER_PACK = "animated_sticker_pack";
    public static final String STICKER_FILE_NAME = "sticker_file_name";
    public static final String STICKER_EMOJI = "sticker_emoji";

    private static final int METADATA = 1;
    private static final int METADATA_SINGLE_PACK = 2;
    private static final int STICKERS = 3;
    private static final int STICKERS_ASSET = 4;

    private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
    private List<StickerPack> packs;

    @Override
    public boolean onCreate() {
        matcher.addURI(AUTHORITY, "metadata", METADATA);
        matcher.addURI(AUTHORITY, "metadata/*", METADATA_SINGLE_PACK);
        matcher.addURI(AUTHORITY, "stickers/*", STICKERS);
        matcher.addURI(AUTHORITY, "stickers_asset/*/*", STICKERS_ASSET);
        return true;
    }

    /**
     * Synchronized so concurrent first calls parse the file only once; later callers get the
     * cached list without rereading the asset.
     */
    private synchronized List<StickerPack> packs() {
        if (packs == null) {
            try (InputStream in = getContext().getAssets().open("contents.json")) {
                ByteArrayOutputStream json = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // Copies the whole asset into memory until read reports end of stream, then
                // decodes it as UTF-8 in one piece.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    json.write(buffer, 0, n);
                }
                JSONArray packArray = new JSONArray(json.toString("UTF-8"));
                packs = new ArrayList<>();
                for (int i = 0; i < packArray.length(); i++) {
                    JSONObject p = packArray.getJSONObject(i);
                    // identifier, name, publisher, trayImageFile and imageDataVersion are
                    // required, and a missing one throws; avoidCache and animatedStickerPack
                    // default to false when absent.
                    StickerPack pack = new StickerPack(p.getString("identifier"), p.getString("name"), p.getString("publisher"),
                            p.getString("trayImageFile"), p.getString("imageDataVersion"), p.optBoolean("avoidCache"), p.optBoolean("animatedStickerPack"));
                    List<StickerInfo> stickers = new ArrayList<>();
                    JSONArray stickerArray = p.getJSONArray("stickers");
                    for (int j = 0; j < stickerArray.length(); j++) {
                        JSONObject s = stickerArray.getJSONObject(j);
                        List<String> emojis = new ArrayList<>();
                        JSONArray emojiArray = s.getJSONArray("emojis");
                        for (int k = 0; k < emojiArray.length(); k++) {
                            emojis.add(emojiArray.getString(k));
                        }
                        // Each sticker needs imageFileName and an emojis array, which may be
                        // empty.
                        stickers.add(new StickerInfo(s.getString("imageFileName"), emojis));
                    }
                    pack.setStickers(stickers);
                    packs.add(pack);
                }
            } catch (IOException | JSONException e) {
                // Any read or parse failure becomes an unchecked exception, so the query that
                // triggered it fails instead of returning an empty catalogue.
                throw new IllegalStateException("cannot read contents.json", e);
            }
        }
        return packs;
    }

    /**
     * Linear search by identifier. It returns null for an unknown id, and with duplicate
     * identifiers the first pack in the file wins.
     */
    private StickerPack pack(String identifier) {
        for (StickerPack pack : packs()) {
            if (pack.identifier.equals(identifier)) {
                return pack;
            }
        }
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = matcher.match(uri);
        // Handled before the unknown-URI check; an unknown pack id yields an empty cursor rather
        // than an error.
        if (match == STICKERS) {
            MatrixCursor cursor = new MatrixCursor(new String[] {STICKER_FILE_NAME, STICKER_EMOJI});
            StickerPack pack = pack(uri.getLastPathSegment());
            if (pack != null) {
                for (StickerInfo sticker : pack.stickers) {
                    // Emojis are flattened into one comma-joined string; a sticker with emojis x
                    // and y gives x,y, which StickerPackLoader splits back on commas.
                    cursor.addRow(new Object[] {sticker.imageFileName, TextUtils.join(",", sticker.emojis)});
                }
            }
            return cursor;
        }
        // Any other URI is rejected here, including a stickers_asset URI sent to query.
        if (match != METADATA && match != METADATA_SINGLE_PACK) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        MatrixCursor cursor = new MatrixCursor(new String[] {STICKER_PACK_IDENTIFIER, STICKER_PACK_NAME, STICKER_PACK_PUBLISHER,
                STICKER_PACK_ICON, IMAGE_DATA_VERSION, AVOID_CACHE, ANIMATED_STICKER_PACK});
        for (StickerPack pack : packs()) {
            if (match == METADATA || pack.identifier.equals(uri.getLastPathSegment())) {
                // For metadata/<id>, only packs whose identifier equals the last segment are
                // added, so an unknown id gives an empty cursor. Booleans go out as 1 or 0, and
                // StickerPackLoader reads only 1 as true.
                cursor.addRow(new Object[] {pack.identifier, pack.name, pack.publisher, pack.trayImageFile, pack.imageDataVersion,
                        pack.avoidCache ? 1 : 0, pack.animatedStickerPack ? 1 : 0});
            }
        }
        return cursor;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        if (matcher.match(uri) != STICKERS_ASSET) {
            throw new FileNotFoundException("Unknown URI: " + uri);
        }
        List<String> segments = uri.getPathSegments();
        try {
            // Segments 1 and 2 name the asset directly; stickers_asset/1/a.webp opens asset
            // 1/a.webp. AssetManager.openFd works only on assets stored uncompressed, and any
            // IOException, a missing file included, is rethrown as FileNotFoundException.
            return getContext().getAssets().openFd(segments.get(1) + "/" + segments.get(2));
        } catch (IOException e) {
            throw new FileNotFoundException(uri + ": " + e.getMessage());
        }
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Writes are refused, as the catalogue comes only from assets.
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only");
    }
}
