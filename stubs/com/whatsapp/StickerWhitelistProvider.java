// Stand-in for WhatsApp, an outside program: its whitelist-check provider, which tells an app
// whether WhatsApp holds one of its sticker packs.
package com.whatsapp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.HashSet;
import java.util.Set;

public class StickerWhitelistProvider extends ContentProvider {
    public static final String AUTHORITY = "com.whatsapp.provider.sticker_whitelist_check";
    private static final String HELD = "held_sticker_packs";

    /** The packs WhatsApp holds, each as "authority/identifier". */
    static Set<String> held(Context context) {
        return new HashSet<>(context.getSharedPreferences(HELD, Context.MODE_PRIVATE).getStringSet(HELD, new HashSet<>()));
    }

    static void hold(Context context, String authority, String identifier) {
        Set<String> packs = held(context);
        packs.add(authority + "/" + identifier);
        context.getSharedPreferences(HELD, Context.MODE_PRIVATE).edit().putStringSet(HELD, packs).apply();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!"is_whitelisted".equals(uri.getLastPathSegment())) {
            return null;
        }
        String pack = uri.getQueryParameter("authority") + "/" + uri.getQueryParameter("identifier");
        MatrixCursor cursor = new MatrixCursor(new String[] {"result"});
        cursor.addRow(new Object[] {held(getContext()).contains(pack) ? 1 : 0});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
