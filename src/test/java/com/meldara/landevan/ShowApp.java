/*
 * Drives the app in Robolectric from its launcher intent through the entry screen, the guide and
 * all five main tabs, printing the visible texts of each stop and saving it as a PNG. show()
 * chains the screens by building each activity from the intent the previous one started, so the
 * order of steps matters. screen() first lets the main looper run for a while, then gathers texts
 * through collect() and renders the window into a bitmap. Native graphics mode and the fixed size
 * qualifiers make the saved images real pixels at a known size.
 */
package com.meldara.landevan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldara.landevan.activity.EntryActivity;
import com.meldara.landevan.activity.MainActivity;
import com.meldara.landevan.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * Starts the shop server and the app from its launcher, walks the guide and the five tabs, prints
 * what each screen shows and writes target/screens/*.png. Run: mvn -o test -Dtest=ShowApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShowApp extends ServerTest {

    @Test
    public void show() throws IOException {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() takes the activity through create, start and resume, so its views exist before
        // the first capture.
        Activity entry = Robolectric.buildActivity(EntryActivity.class, launcher).setup().get();
        screen("entry", entry);
        // This works only after screen("entry", ...) has idled the looper, so the start that
        // EntryActivity schedules has been recorded.
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, shadowOf(entry).getNextStartedActivity()).setup().get();
        ((ViewPager) welcome.findViewById(R.id.welcome_view_page)).setCurrentItem(2);
        screen("welcome", welcome);
        welcome.findViewById(R.id.start_Button).performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
        int[] tabs = {R.id.id_radio_mian, R.id.id_radio_tmall, R.id.id_radio_classification,
                R.id.id_radio_shopingbags, R.id.id_radio_my};
        // Clicks the tabs in layout order, saving them as tab0 to tab4.
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            screen("tab" + i, main);
        }
    }

    private void screen(String name, Activity activity) throws IOException {
        // Wall-clock deadline: the capture happens about 1.5 s after the call, whatever the screen
        // is waiting for.
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> {
            // Each call moves the main looper's clock on by 100 ms and runs what became due, so
            // delayed posts and animations finish before the capture.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return System.currentTimeMillis() > end;
        });
        View decor = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(decor, texts);
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + "):" + texts);
        // The bitmap matches the decor view, which must already be laid out, because createBitmap
        // rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The mkdirs result is ignored because it is false when the folder already exists.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Appends " [text]" for each visible, non-empty TextView in depth-first order, so the printed
     * line reads in layout order.
     */
    private static void collect(View v, StringBuilder texts) {
        // isShown also checks ancestors, so a hidden container drops its whole subtree.
        if (!v.isShown()) return;
        // getGlobalVisibleRect is false for views clipped entirely off screen, such as pager pages
        // beside the current one.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0 && v.getGlobalVisibleRect(new Rect())) {
            texts.append(" [").append(((TextView) v).getText()).append(']');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
        }
    }
}
