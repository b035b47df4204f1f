/*
 * Replaces AsyncTask's executor with a paused one, so background work runs only when a test calls
 * settle or idleFor, which alternate it with the main looper until both are quiet. follow and
 * answer play the system's part between activities, and print walks a screen's view tree to
 * stdout. Build a Device before the code under test starts any AsyncTask, and call installWhatsApp
 * before anything resolves WhatsApp's screen or provider.
 */
package quatatra.forwhatsapp.abeysaale;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.whatsapp.EnableStickerPackActivity;
import com.whatsapp.StickerWhitelistProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** What a device does around the app under Robolectric: runs background work, installs WhatsApp, shows screens. */
public final class Device {
    private final PausedExecutorService background = new PausedExecutorService();

    public Device() {
        // The override is static, so it covers every AsyncTask in the test, and a later Device
        // replaces it.
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    /** Runs the background work and the main thread until both are idle. */
    public void settle() {
        // Loops because main-thread callbacks of finished tasks can queue new background tasks; it
        // stops only when a main-thread pass leaves the background queue empty.
        do {
            background.runAll();
            shadowOf(Looper.getMainLooper()).idle();
        } while (background.hasQueuedTasks());
    }

    /**
     * Settles first so work already due runs before the clock moves. It then advances the main
     * looper by time, running messages due within it, and settles again for work those messages
     * started.
     */
    public void idleFor(Duration time) {
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(time);
        settle();
    }

    /** Installs the WhatsApp stand-in: package com.whatsapp, its add-pack screen and its whitelist provider. */
    public static void installWhatsApp() {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(context.getPackageManager()).installPackage(info);
        ComponentName screen = new ComponentName(info.packageName, EnableStickerPackActivity.class.getName());
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(screen);
        IntentFilter filter = new IntentFilter(EnableStickerPackActivity.ACTION);
        // startActivity resolves an implicit intent only to filters that carry CATEGORY_DEFAULT,
        // so the category is added here.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(screen, filter);
        // Registered under its authority so content queries to that authority reach it.
        Robolectric.setupContentProvider(StickerWhitelistProvider.class, StickerWhitelistProvider.AUTHORITY);
    }

    /** Starts the screen that the activity asked for, as the system would. */
    public Activity follow(Activity from) {
        // Consumes the next started intent, which must name an explicit component; the activity is
        // built with that same intent, taken through setup, then settled.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Activity next = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            settle();
            return next;
        } catch (ClassNotFoundException e) {
            // A class that cannot be found fails the test as an assertion.
            throw new AssertionError(e);
        }
    }

    /** Lets the installed app that resolves the activity's request for a result answer it. */
    public void answer(Activity from) throws ClassNotFoundException {
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        // Resolves the request through the package manager, so the answering app must already be
        // installed, for example by installWhatsApp.
        ResolveInfo target = from.getPackageManager().resolveActivity(request.intent, 0);
        // The answering activity is only created, so its result is whatever it set in onCreate; it
        // receives a copy of the request intent.
        Activity answering = Robolectric.buildActivity(Class.forName(target.activityInfo.name).asSubclass(Activity.class), new Intent(request.intent)).create().get();
        // receiveResult delivers that result code and data to the requesting activity's
        // onActivityResult.
        shadowOf(from).receiveResult(request.intent, shadowOf(answering).getResultCode(), shadowOf(answering).getResultIntent());
    }

    /** Prints what the screen shows: each view that is shown, with its id and text. */
    public static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
        print(activity.findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        // GONE or INVISIBLE views are skipped along with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only ids whose top byte is 0x7f, the package byte of the app's own resources, are named;
        // other ids print nothing.
        String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Index 2 of getCompoundDrawables is the right-hand drawable, reported by the resource it
        // was created from.
        Drawable mark = view instanceof TextView ? ((TextView) view).getCompoundDrawables()[2] : null;
        if (mark != null) {
            text += " [" + view.getResources().getResourceEntryName(shadowOf(mark).getCreatedFromResId()) + "]";
        }
        if (view instanceof SimpleDraweeView) {
            // The URI is the text after uri= in the controller's string form, up to the next
            // comma; with no match nothing is added.
            Matcher uri = Pattern.compile("uri=([^,]*)").matcher(String.valueOf(((SimpleDraweeView) view).getController()));
            text += uri.find() ? " " + uri.group(1) : "";
        }
        // Views with neither an id nor text are not printed, but their children still are.
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + id + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are indented one step only beneath a view printed with an id.
                print(((ViewGroup) view).getChildAt(i), id.isEmpty() ? indent : indent + "  ");
            }
        }
    }
}
