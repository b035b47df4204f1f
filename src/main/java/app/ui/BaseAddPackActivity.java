/*
 * Lets subclass activities ask another app to enable a sticker pack and logs why a cancelled
 * request failed. sendAddPackIntent builds the enable request and launches it through
 * addPackLauncher, whose callback then checks the result. The launcher is registered in a field
 * initializer, so it exists before the activity is started, which registerForActivityResult
 * requires.
 */
package app.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseAddPackActivity extends AppCompatActivity {
    public ActivityResultLauncher<Intent> addPackLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>(){

        // Logs why a cancelled add request did not add the pack.
        @Override
        public void onActivityResult(ActivityResult result) {
            // Any result other than a cancellation, including success, returns without logging
            // anything.
            if (result.getResultCode() != Activity.RESULT_CANCELED) {
                return;
            }
            String message;
            Intent data = result.getData();
            if (data != null) {
                String validationError = data.getStringExtra("validation_error");
                // A cancelled result that carries data but no validation_error extra counts as a
                // plain cancel and is not logged.
                if (validationError == null) {
                    return;
                }
                message = "Failed validation:" + validationError;
            } else {
                message = "PACK NOT ADDED.";
            }
            Log.e("AddPackActivity", message);
        }
    });

    public void sendAddPackIntent(String packId, String packName, String targetPackage) {
        Intent intent = new Intent();
        intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        intent.putExtra("sticker_pack_id", packId);
        intent.putExtra("sticker_pack_authority", "quatatra.forwhatsapp.abeysaale.stickercontentprovider");
        intent.putExtra("sticker_pack_name", packName);
        // With a null or empty package the intent stays implicit, so the system resolves whichever
        // installed app handles the action.
        if (targetPackage != null && !targetPackage.equals("")) {
            intent.setPackage(targetPackage);
        }
        try {
            this.addPackLauncher.launch(intent, null);
        }
        catch (ActivityNotFoundException activityNotFoundException) {
            // Thrown when no installed app handles the action, or the named package does not; the
            // failure is only logged and nothing is shown to the user.
            Log.e("AddPackActivity", "Update WhatsApp");
        }
    }

}
