// Stand-in for WhatsApp, an outside program: the screen that answers
// com.whatsapp.intent.action.ENABLE_STICKER_PACK by reading the pack from the sender's provider.
package com.whatsapp;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

public class EnableStickerPackActivity extends Activity {
    public static final String ACTION = "com.whatsapp.intent.action.ENABLE_STICKER_PACK";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String identifier = getIntent().getStringExtra("sticker_pack_id");
        String authority = getIntent().getStringExtra("sticker_pack_authority");
        Uri uri = new Uri.Builder().scheme("content").authority(authority).appendPath("metadata").appendPath(identifier).build();
        try (Cursor cursor = getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                StickerWhitelistProvider.hold(this, authority, identifier);
                setResult(RESULT_OK);
            } else {
                setResult(RESULT_CANCELED, new Intent().putExtra("validation_error", "sticker pack " + identifier + " is not served by " + authority));
            }
        }
        finish();
    }
}
