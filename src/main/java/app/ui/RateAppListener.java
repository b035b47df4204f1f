/*
 * Click handler that opens the store details page for this app, built from its own package name,
 * then dismisses the dialog and finishes the preview activity.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import quatatra.forwhatsapp.abeysaale.PreviewActivity;

public class RateAppListener
implements View.OnClickListener {
    public final PreviewActivity activity;
    public final Dialog dialog;

    public RateAppListener(PreviewActivity previewActivity, Dialog dialog) {
        this.activity = previewActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Context context = this.activity;
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName());
        // This is an implicit ACTION_VIEW. If nothing can handle the link, startActivity throws
        // ActivityNotFoundException before the dialog is dismissed.
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        this.dialog.dismiss();
        this.activity.finish();
    }
}
