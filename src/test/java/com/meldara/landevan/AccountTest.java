/*
 * Drives the login, registration, password reset and password change screens under Robolectric
 * against the test server set up by ServerTest. Each step types into fields, clicks a button, then
 * polls with waitFor until the expected toast, dialog or started activity appears. The static
 * helpers toast and type are reused by the other test classes. Passwords are confirmed on the
 * server through logon, which calls the shop API directly rather than going through the UI.
 */
package com.meldara.landevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.landevan.lib.actions.CacheManager;
import com.landevan.lib.actions.PrefsHelper;
import com.landevan.lib.actions.SessionManager;
import com.landevan.lib.api.ShopApi;
import com.landevan.lib.cache.ServerConfig;
import com.landevan.sdk.util.SecurityUtils;
import com.meldara.landevan.activity.ChangePasswordActivity;
import com.meldara.landevan.activity.LoginActivity;
import com.meldara.landevan.activity.MainActivity;
import com.meldara.landevan.activity.RegisterActivity;
import com.meldara.landevan.activity.ResettingPasswordActivity;
import com.meldara.landevan.activity.ServiceArticleActivity;
import com.meldara.landevan.activity.SettingPasswordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 8: login, registration, forgotten and changed password against the shop server. */
public class AccountTest extends ServerTest {

    /** Text of the latest toast, also when it shows a custom view. */
    static String toast() {
        // Robolectric keeps no text for a toast whose content was given as a view, so in that case
        // the text is taken from the view tree.
        String text = ShadowToast.getTextOfLatestToast();
        Toast toast = ShadowToast.getLatestToast();
        if (text == null && toast != null && toast.getView() != null) {
            text = firstText(toast.getView());
        }
        return text;
    }

    /**
     * Searches depth-first in child order and returns the first TextView's text, even an empty
     * one. It returns null only when no TextView exists anywhere in the tree.
     */
    private static String firstText(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String t = firstText(((ViewGroup) view).getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Resolves the resource through the activity, so the expected text is the same string the app
     * shows.
     */
    private void waitForToast(Activity a, int res) {
        waitForToast(a.getString(res));
    }

    private void waitForToast(String text) {
        // Writing the comparison as text.equals keeps a null toast, meaning none shown yet, as a
        // plain false on each poll.
        waitFor(() -> text.equals(toast()));
    }

    private Intent waitForStart(Activity a, Class<?> target) {
        // The one-element array lets the lambda keep the intent it reads. Each poll takes the next
        // started intent off Robolectric's queue, so intents for other classes are consumed and
        // skipped until the target's arrives.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(a).getNextStartedActivity()) != null
                && target.getName().equals(started[0].getComponent().getClassName()));
        return started[0];
    }

    /**
     * Logs in synchronously with the 32-character MD5 of the password and returns the server's
     * status. The tests expect 0 for a good password, and 5 for an old password after a reset.
     */
    private int logon(String phone, String password) {
        return ShopApi.login(phone, SecurityUtils.MD5.get32MD5String(password), "").execute()
                .getData().getStatus();
    }

    @Test
    public void loginRefusesUnknownUserAndWrongPasswordThenLogsIn() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With both fields empty, the click must be refused with the empty-name message.
        a.findViewById(R.id.id_login).performClick();
        waitForToast(a, R.string.user_name_no_null);
        type(a, R.id.id_user_name, "13700000001");
        type(a, R.id.id_pass_word, PASSWORD);
        a.findViewById(R.id.id_login).performClick();
        // The server's refusal text is compared literally, since it comes from the server rather
        // than from app resources.
        waitForToast("用户不存在");
        type(a, R.id.id_user_name, PHONE);
        type(a, R.id.id_pass_word, "wrong1");
        a.findViewById(R.id.id_login).performClick();
        waitForToast("密码错误");
        // Two refused logins must leave no session behind.
        assertFalse(SessionManager.isLoggedIn());

        type(a, R.id.id_pass_word, PASSWORD);
        a.findViewById(R.id.id_login).performClick();
        waitForStart(a, MainActivity.class);
        assertTrue(SessionManager.isLoggedIn());
        // The user id written to preferences must equal the one in the memory cache, so a single
        // login fills both stores.
        assertEquals(PrefsHelper.getPreferences().getInt("user_id", 0),
                CacheManager.getInstance().get("UserId"));

        // The screen is still usable after MainActivity starts. waitForStart skips any earlier
        // intents still in the queue.
        a.findViewById(R.id.id_fast_register).performClick();
        waitForStart(a, RegisterActivity.class);
        a.findViewById(R.id.id_forget_password).performClick();
        waitForStart(a, ResettingPasswordActivity.class);
    }

    @Test
    public void registerWithSmsCodeThenLogsIn() {
        String phone = "13912345678";
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        TextView verify = (TextView) a.findViewById(R.id.id_get_verify);
        type(a, R.id.id_put_phone_number, phone);
        verify.performClick();
        waitForToast(a, R.string.sms_send_ok);
        // After a code is sent, the button shows a seconds countdown such as "60s" instead of its
        // label.
        assertTrue(verify.getText().toString().matches("\\d+s"));
        // Reads the code that the test server generated for this number.
        String code = server.lastSmsCode(phone);

        View register = a.findViewById(R.id.id_register);
        // Register stays disabled until the agreement box is ticked.
        assertFalse(register.isEnabled());
        a.findViewById(R.id.id_read_certain_cb).performClick();
        assertTrue(register.isEnabled());
        // Chooses a code certain to be wrong: 222222 when the real code is 111111, otherwise
        // 111111.
        type(a, R.id.id_put_verify, code.equals("111111") ? "222222" : "111111");
        type(a, R.id.id_put_password, "abc123");
        type(a, R.id.id_again_put_password, "abc123");
        register.performClick();
        waitForToast(a, R.string.sms_code_error);

        type(a, R.id.id_put_verify, code);
        register.performClick();
        waitForStart(a, MainActivity.class);
        assertTrue(SessionManager.isLoggedIn());
        // Status 0 shows that the account exists on the server with the password typed in the
        // form.
        assertEquals(0, logon(phone, "abc123"));

        a.findViewById(R.id.id_user_agreement).performClick();
        Intent article = waitForStart(a, ServiceArticleActivity.class);
        // The article screen is built from the intent the link started, so any extras it carries
        // reach the page.
        ServiceArticleActivity page = Robolectric.buildActivity(ServiceArticleActivity.class, article)
                .setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.id_service_article_web)).getLastLoadedUrl();
        assertEquals(ServerConfig.getServerUrl() + "/app/article", url);
    }

    @Test
    public void forgottenPasswordIsResetWithSmsCode() {
        ResettingPasswordActivity a = Robolectric.buildActivity(ResettingPasswordActivity.class)
                .setup().get();
        // An unknown number is refused on the first screen before any code is sent.
        type(a, R.id.id_write_phone_number, "13700000001");
        a.findViewById(R.id.id_following).performClick();
        waitForToast(a, R.string.no_user);

        type(a, R.id.id_write_phone_number, PHONE);
        a.findViewById(R.id.id_following).performClick();
        Intent next = waitForStart(a, SettingPasswordActivity.class);
        assertEquals(PHONE, next.getStringExtra("find_pwd_mobile"));
        // The second screen needs the intent just captured, because the phone number reaches it
        // only through that extra.
        SettingPasswordActivity s = Robolectric.buildActivity(SettingPasswordActivity.class, next)
                .setup().get();
        String code = server.lastSmsCode(PHONE);
        type(s, R.id.id_put_verify, code.equals("111111") ? "222222" : "111111");
        type(s, R.id.id_put_password, "newpw99");
        s.findViewById(R.id.id_resetting_password).performClick();
        waitForToast(s, R.string.verify_false);

        type(s, R.id.id_put_verify, code);
        s.findViewById(R.id.id_resetting_password).performClick();
        // Success is reported in a dialog rather than a toast, so the wait is for a dialog that is
        // showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(s.getString(R.string.resetting_password_success),
                ((TextView) prompt.findViewById(R.id.info_message)).getText().toString());
        prompt.findViewById(R.id.dialog_confirm).performClick();
        waitForStart(s, LoginActivity.class);
        // Once the reset is done, the old password is refused with status 5 and the new one is
        // accepted.
        assertEquals(5, logon(PHONE, PASSWORD));
        assertEquals(0, logon(PHONE, "newpw99"));
    }

    @Test
    public void changePasswordChecksOldPasswordThenLogsOut() {
        // Opens a session for PHONE with PASSWORD through ServerTest before the screen is built.
        login();
        ChangePasswordActivity a = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(a, R.id.id_current_password, "wrong1");
        type(a, R.id.id_please_input_new_password, "abc789");
        type(a, R.id.id_please_input_new_password_again, "abc789");
        a.findViewById(R.id.action_preserve).performClick();
        waitForToast("旧密码错误");
        // A wrong old password must keep the user logged in.
        assertTrue(SessionManager.isLoggedIn());

        type(a, R.id.id_current_password, PASSWORD);
        a.findViewById(R.id.action_preserve).performClick();
        waitForStart(a, LoginActivity.class);
        // The success toast is read only after LoginActivity has started, so it must outlive the
        // screen change.
        assertEquals(a.getString(R.string.modify_password_success), toast());
        assertFalse(SessionManager.isLoggedIn());
        assertEquals(0, logon(PHONE, "abc789"));
    }
}
