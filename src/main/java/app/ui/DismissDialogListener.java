/*
 * Click handler that closes the given dialog and then finishes the preview activity that owns it.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import quatatra.forwhatsapp.abeysaale.PreviewActivity;

public class DismissDialogListener
implements View.OnClickListener {
    public final PreviewActivity activity;
    public final Dialog dialog;

    public DismissDialogListener(PreviewActivity previewActivity, Dialog dialog) {
        this.activity = previewActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismissing first keeps a still-showing dialog from being left on a finishing activity.
        this.dialog.dismiss();
        this.activity.finish();
    }
}
