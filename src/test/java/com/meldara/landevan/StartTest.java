/*
 * Checks app start-up against the test server. launch() builds EntryActivity from the launcher
 * intent, lets 1.1 s of looper time pass and returns the intent of the screen it started. The
 * first test walks the guide into MainActivity, switches every tab, then launches again in the
 * same test to show that the first run is remembered. The second test shows that the update dialog
 * depends only on the version code the server reports.
 */
package com.meldara.landevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.meldara.landevan.activity.EntryActivity;
import com.meldara.landevan.activity.MainActivity;
import com.meldara.landevan.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class StartTest extends ServerTest {

    /** Launches the app from its launcher and returns the intent of the screen it opens. */
    static Intent launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity entry = Robolectric.buildActivity(EntryActivity.class, launcher).setup().get();
        // Gives EntryActivity 1100 ms of looper time to hand off before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // The entry screen must close itself once it has started the next one.
        assertTrue(entry.isFinishing());
        return shadowOf(entry).getNextStartedActivity();
    }

    @Test
    public void firstRunGuidesToMainWithFiveTabsAndSecondStartGoesStraightToMain() {
        Intent next = launch();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
        ViewPager pages = welcome.findViewById(R.id.welcome_view_page);
        View start = welcome.findViewById(R.id.start_Button);
        assertEquals(3, pages.getAdapter().getCount());
        // The start button stays hidden on every page before the last.
        pages.setCurrentItem(1);
        assertEquals(View.INVISIBLE, start.getVisibility());
        pages.setCurrentItem(2);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewPager tabs = main.findViewById(R.id.main_view_page);
        int[] buttons = {R.id.id_radio_mian, R.id.id_radio_tmall, R.id.id_radio_classification,
                R.id.id_radio_shopingbags, R.id.id_radio_my};
        // Goes from the last tab down to the first, so each click moves away from the tab checked
        // before it and both assertions prove a real switch.
        for (int i = buttons.length - 1; i >= 0; i--) {
            RadioButton tab = main.findViewById(buttons[i]);
            tab.performClick();
            // Runs any page change posted by the click before the checks.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(tab.isChecked());
            // Tab button i must select pager page i.
            assertEquals(i, tabs.getCurrentItem());
        }
        // A second launch skips the guide and opens MainActivity directly.
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void updateDialogShowsOnlyWhenTheServerHasAHigherVersion() {
        // Built without an intent, so the version check runs without passing through the guide.
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until the server has received the version request.
        waitFor(() -> server.lastForm("app/appVersion") != null);
        // Allows 500 ms more so that the response can arrive and any dialog can appear.
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
        // The server's version is not higher, so no dialog is shown.
        assertNull(ShadowDialog.getLatestDialog());

        // Raises the server's version_code to 2, which the test treats as higher than the app's.
        server.data().getAsJsonObject("version").addProperty("version_code", 2);
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog is identified by its content text matching the check_update string.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.check_update),
                ((TextView) dialog.findViewById(R.id.txt_dialog_main_content_text)).getText().toString());
    }
}
