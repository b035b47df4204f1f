/*
 * Unparcels the pack from the launching intent, shows its stickers four per row through
 * StickerPreviewAdapter, which also gets the large preview view, and sends the base class's
 * add-pack request for WhatsApp's package. Back skips super, so the rate dialog replaces the
 * default finish.
 */
package quatatra.forwhatsapp.abeysaale;

import android.app.AlertDialog;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sticker.model.StickerPack;
import app.ui.BaseAddPackActivity;
import app.ui.DismissDialogListener;
import app.ui.RateAppListener;
import app.ui.StickerPreviewAdapter;

/**
 * Shows the stickers of the pack in the "sticker_pack" extra, with a button that asks WhatsApp to
 * add it. Back asks the user to rate the app before leaving.
 */
public class PreviewActivity extends BaseAddPackActivity {

    public StickerPack pack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);

        // The key must match the sender's extra; with no extra, pack is null and the add button's
        // pack.identifier throws.
        pack = getIntent().getParcelableExtra("sticker_pack");
        RecyclerView rvStickers = findViewById(R.id.rvStickersId);
        rvStickers.setLayoutManager(new GridLayoutManager(this, 4));
        rvStickers.setAdapter(new StickerPreviewAdapter(this, pack, findViewById(R.id.sdvPreviewId)));

        findViewById(R.id.btnAddId).setOnClickListener(view -> sendAddPackIntent(pack.identifier, pack.name, "com.whatsapp"));
    }

    @Override
    public void onBackPressed() {
        // show() comes first because the dialog builds its content only then; before it, the
        // button lookups below find nothing.
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.rate_title).setView(R.layout.dialog_rate).show();
        dialog.findViewById(R.id.btnRateId).setOnClickListener(new RateAppListener(this, dialog));
        dialog.findViewById(R.id.btnLaterId).setOnClickListener(new DismissDialogListener(this, dialog));
    }
}
