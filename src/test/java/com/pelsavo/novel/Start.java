/*
 * Runs two starts of MainActivity in one test, so the agreement accepted on the first start
 * carries over to the second. The finally block stops StubServer even when a step throws. settle
 * pumps the looper between steps. show draws the activity window, and any open dialog, into one
 * PNG and prints the visible texts, which printTexts collects depth first.
 */
package com.pelsavo.novel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.StubServer;

/**
 * The start command of the README (`mvn -q test -Dtest=Start`): starts the stand-in server and runs
 * MainActivity under Robolectric with native graphics. The first start shows the agreement, which is
 * agreed to; the app is then started a second time. After each start it writes a PNG of the screen
 * (app/target/start-1.png, start-2.png) and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        StubServer.start();
        try {
            // setup drives the activity to resumed, and settle(3) then allows 3 s of looper time
            // for the agreement dialog to appear.
            ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
            settle(3);
            Dialog agreement = ShadowDialog.getLatestDialog();
            show(first.get(), agreement, "start-1.png");
            agreement.findViewById(R.id.agreem_dialog_tongyi_tv).performClick();
            // The agreement is clicked before teardown, which lets the second start skip the
            // dialog.
            first.pause().stop().destroy();

            ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
            // The second start gets 6 s of looper time so the home page's requests can answer.
            settle(6);
            // No dialog is passed, so only the activity window is drawn.
            show(second.get(), null, "start-2.png");
            second.pause().stop().destroy();
        } finally {
            StubServer.stop();
        }
    }

    /** runs the main thread while the server's answers come in */
    private static void settle(int seconds) throws InterruptedException {
        // Each second is ten steps of 100 ms looper time plus a 20 ms real sleep. For example,
        // settle(6) advances 6 s of looper time over about 1.2 s of wall time.
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static void show(Activity activity, Dialog dialog, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size, so the window must already be laid out; a zero
        // width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        System.out.println("== " + name + ": " + activity.getClass().getSimpleName());
        printTexts(decor);
        if (dialog != null && dialog.isShowing()) {
            View dialogDecor = dialog.getWindow().getDecorView();
            // A translucent black layer dims the activity, and the dialog is drawn centred on top
            // of it. For example, a 320x480 decor with a 280x200 dialog gives an offset of (20,
            // 140).
            canvas.drawColor(Color.argb(120, 0, 0, 0));
            canvas.save();
            canvas.translate((decor.getWidth() - dialogDecor.getWidth()) / 2f, (decor.getHeight() - dialogDecor.getHeight()) / 2f);
            dialogDecor.draw(canvas);
            canvas.restore();
            System.out.println("-- dialog " + dialog.getClass().getSimpleName());
            printTexts(dialogDecor);
        }
        // The path is relative to the working directory, inside target.
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A view that is not shown is skipped with its whole subtree, and isShown also requires
        // every ancestor to be visible.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
