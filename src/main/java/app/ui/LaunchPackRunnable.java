/*
 * Deferred task that sends the entry screen onward. Several packs open the pack list, a single
 * pack opens its preview, and the entry activity is then finished so Back does not return to it.
 */
package app.ui;

import android.content.Intent;

import app.sticker.model.StickerPack;

import java.util.ArrayList;

import quatatra.forwhatsapp.abeysaale.EntryActivity;
import quatatra.forwhatsapp.abeysaale.PackListActivity;
import quatatra.forwhatsapp.abeysaale.PreviewActivity;

public class LaunchPackRunnable
implements Runnable {
    public final EntryActivity activity;
    public final ArrayList<StickerPack> packs;

    public LaunchPackRunnable(EntryActivity entryActivity, ArrayList<StickerPack> packs) {
        this.activity = entryActivity;
        this.packs = packs;
    }

    @Override
    public void run() {
        // The list must hold at least one pack; with an empty list the else branch reaches get(0),
        // which throws.
        Intent intent = this.packs.size() > 1 ? new Intent(this.activity, PackListActivity.class) : new Intent(this.activity, PreviewActivity.class);
        if (this.packs.size() > 1) {
            intent.putParcelableArrayListExtra("sticker_pack_list", this.packs);
        } else {
            intent.putExtra("sticker_pack", this.packs.get(0));
        }
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
