/*
 * Base for Robolectric tests that drive the app against the shop server. One server is started per
 * test JVM on the port of the app's server_url, and it is reset before every test. FileProvider's
 * static path cache is emptied so that each test's fresh application resolves its own folders.
 * waitFor pumps the main looper while background calls finish, and offline runs a step with the
 * server stopped, then brings it back with the same data. login reproduces the state a successful
 * login leaves behind, without the login screen.
 */
package com.meldara.landevan;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.landevan.lib.actions.CacheManager;
import com.landevan.lib.actions.PrefsHelper;
import com.landevan.lib.api.ShopApi;
import com.landevan.lib.event.EventBus;
import com.landevan.lib.event.EventType;
import com.google.gson.JsonObject;
import com.landevan.lib.model.UserInfoResult;
import com.landevan.sdk.util.SecurityUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.Map;
import java.util.function.Supplier;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/** Base of tests that talk to the shop server stand-in (stubs/java/shopserver). */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    /** The account in stubs/data/shop.json. */
    public static final String PHONE = "13800138000", PASSWORD = "123456";
    /**
     * Static so the server and its port outlive single test instances, since JUnit creates a new
     * instance for every test method.
     */
    protected static ShopServer server;

    @Before
    public void startServer() {
        // Only the first test starts the server; later ones reuse it and just reset its data.
        if (server == null) {
            server = ShopServer.start(URI.create(RuntimeEnvironment.getApplication()
                    .getString(R.string.server_url)).getPort());
        }
        server.reset();
    }

    /** FileProvider keeps each authority's folders in a static cache: each test's app has its own. */
    @Before
    public void forgetFileProviderFolders() throws Exception {
        Field folders = FileProvider.class.getDeclaredField("sCache");
        folders.setAccessible(true);
        ((Map<?, ?>) folders.get(null)).clear();
    }

    /** Runs the main looper until the condition holds; fails after 5 s. */
    protected void waitFor(BooleanSupplier condition) {
        // Uses a wall-clock deadline because replies come in on other threads, not on the paused
        // looper's clock.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("condition not met within 5 s");
            try {
                // The short sleep gives those threads time to progress between looper idles.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs step with the shop server down (network lost) until the failure toast shows, then starts it again with its data. */
    protected <T> T offline(Supplier<T> step) {
        // Snapshot taken before stopping, so the restarted server can be refilled with the same
        // rows, including any changes made earlier in the test.
        JsonObject data = server.data().deepCopy();
        int port = URI.create(server.url()).getPort();
        server.stop();
        // Reset first, so the wait below only sees a failure toast raised by step.
        ShadowToast.reset();
        try {
            T result = step.get();
            waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.internet_failure).equals(AccountTest.toast()));
            return result;
        } finally {
            // finally restarts the server on the same port even when step or the wait fails, so
            // later tests still find it.
            server = ShopServer.start(port);
            // add replaces each top-level table of the new server's data with the snapshot's copy.
            data.entrySet().forEach(e -> server.data().add(e.getKey(), e.getValue()));
        }
    }

    /** Logs the data file's account in and stores it as LoginActivity does on success. */
    protected UserInfoResult login() {
        // Sends the password as its 32-character MD5 together with the session id stored in
        // preferences, or an empty string when there is none.
        UserInfoResult result = ShopApi.login(PHONE, SecurityUtils.MD5.get32MD5String(PASSWORD),
                PrefsHelper.getPreferences().getString("ssion_id", "")).execute();
        // Both the reply code and the account status must be 0.
        if (result.getCode() != 0 || result.getData().getStatus() != 0) fail("login refused");
        CacheManager.getInstance().add("UserInfo", result);
        CacheManager.getInstance().add("UserId", result.getData().getUserId());
        CacheManager.getInstance().add("UserNikeName", result.getData().getNickName());
        // The login event lets screens that are already open, such as a shown cart tab, reload for
        // the member.
        EventBus.getInstance().dispatch(EventType.LOGIN_COMPLETED, result);
        PrefsHelper.getPreferences().edit().putInt("user_id", result.getData().getUserId()).commit();
        // Idles so that handlers posted by the event have run before the test continues.
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }
}
