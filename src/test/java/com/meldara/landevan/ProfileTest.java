/*
 * Drives the personal-data and real-name screens under Robolectric and checks what they save on
 * the shop server. Each test logs in through the inherited login(), builds the activity, and
 * answers its photo picker through pickPhoto. pickPhoto walks the source dialog, then the camera
 * or album intent, then the crop intent, in that order. uploaded waits until the screen's private
 * URL field is filled, and profile reads the saved user back through the API. Every assertion
 * therefore compares what the UI did with the server's stored record.
 */
package com.meldara.landevan;

import static com.meldara.landevan.AccountTest.toast;
import static com.meldara.landevan.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.landevan.lib.api.UserOrderApi;
import com.landevan.lib.model.UserInfoResult;
import com.landevan.lib.widget.wheelview.WheelView;
import com.meldara.landevan.activity.PersonalDataActivity;
import com.meldara.landevan.activity.UserAuthorize;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;

/** Issue 11: personal data and real-name verification against the shop server. */
public class ProfileTest extends ServerTest {
    private static final Uri PHOTO = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7");

    /**
     * Calls the API synchronously, so assertions see the server's current record rather than what
     * the screen has cached.
     */
    private UserInfoResult.Data profile(int userId) {
        return UserOrderApi.getUserInfo(userId).execute().getData();
    }

    /**
     * Picks a source in the picker's dialog and answers its camera/album and crop intents; the
     * camera writes its photo where the intent says.
     */
    private void pickPhoto(Activity a, int source, Intent sourceResult) throws Exception {
        // source is the list position: 0 takes the camera path and any other value the album path,
        // matching the action asserted just below.
        Dialog sources = latestDialog();
        assertEquals(a.getString(R.string.upload_pic),
                ((TextView) sources.findViewById(R.id.id_title)).getText().toString());
        ((ListView) sources.findViewById(R.id.id_listview)).performItemClick(null, source, source);
        IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(source == 0 ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_PICK, pick.intent.getAction());
        if (source == 0) {
            // Writes a few bytes to the EXTRA_OUTPUT URI, so a non-empty file exists at that
            // location when the camera result is delivered.
            try (OutputStream camera = a.getContentResolver().openOutputStream(
                    (Uri) pick.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                camera.write(new byte[] {(byte) 0xff, (byte) 0xd8});
            }
        }
        // sourceResult is null for the camera, whose photo travels through the file, and carries
        // the picked photo's URI for the album.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, sourceResult);
        IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // Checks that the crop box keeps the output's shape by cross-multiplying. For example,
        // aspect 1:1 with output 300x300 gives 1*300 = 1*300, while 1:1 with 300x200 would fail.
        assertEquals(crop.intent.getIntExtra("aspectX", 0) * crop.intent.getIntExtra("outputY", 0),
                crop.intent.getIntExtra("aspectY", 0) * crop.intent.getIntExtra("outputX", 0));
        // The crop result hands back a 150x150 bitmap in the data extra, which the screen then
        // shows and uploads.
        Bitmap photo = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
    }

    /** Waits for the upload to hand its URL to the screen's field. */
    private String uploaded(Activity a, String field) throws Exception {
        // getDeclaredField looks only at the activity's own class, so the field must be declared
        // there and not inherited.
        Field f = a.getClass().getDeclaredField(field);
        f.setAccessible(true);
        // Field.get throws checked exceptions that a BooleanSupplier cannot, so they are rethrown
        // unchecked. The wait ends once the upload's callback has stored a non-null URL.
        waitFor(() -> { try { return f.get(a) != null; } catch (Exception e) { throw new RuntimeException(e); } });
        return (String) f.get(a);
    }

    private Dialog latestDialog() {
        // Also checks isShowing, so a dialog dismissed in an earlier step is not mistaken for the
        // new one.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void personalDataSavesAvatarAndBirthday() throws Exception {
        int userId = login().getData().getUserId();
        PersonalDataActivity a = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        TextView name = (TextView) a.findViewById(R.id.id_user_name);
        TextView birthday = (TextView) a.findViewById(R.id.id_user_birthday);
        String nickname = profile(userId).getNickName();
        // The nickname arrives from an asynchronous load, so the test waits until it matches the
        // server's before editing it.
        waitFor(() -> nickname.equals(name.getText().toString()));

        a.findViewById(R.id.id_personal_data_user_name).performClick();
        Dialog input = latestDialog();
        ((EditText) input.findViewById(R.id.input_text)).setText("Lily");
        input.findViewById(R.id.txt_standard_dialog_confirm).performClick();
        // The label changes at once on confirm; the server's copy is only checked after the save
        // at the end.
        assertEquals("Lily", name.getText().toString());

        a.findViewById(R.id.id_personal_data_head_icon).performClick();
        ((ListView) latestDialog().findViewById(R.id.id_listview)).performItemClick(null, 0, 0);
        // Cancelling the camera must not lead on to the crop step, so no further
        // activity-for-result may be started.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull("a cancelled camera starts no crop", shadowOf(a).getNextStartedActivityForResult());
        a.findViewById(R.id.id_personal_data_head_icon).performClick();
        // This second attempt goes all the way through camera and crop, so the icon ends up
        // holding the cropped bitmap.
        pickPhoto(a, 0, null);
        assertTrue(((ImageView) a.findViewById(R.id.id_user_icon)).getDrawable() instanceof BitmapDrawable);
        String avatar = uploaded(a, "avatarUrl");

        a.findViewById(R.id.id_personal_data_birthday).performClick();
        Dialog picker = latestDialog();
        WheelView year = (WheelView) picker.findViewById(R.id.id_year);
        // The year wheel counts from 1900, so index 90 selects 1990.
        year.setCurrentItem(1990 - 1900);
        ((WheelView) picker.findViewById(R.id.id_month)).setCurrentItem(0);
        WheelView day = (WheelView) picker.findViewById(R.id.id_day);
        // Index 30 is the 31st of January, and switching the month to February next must clamp it.
        day.setCurrentItem(30);
        ((WheelView) picker.findViewById(R.id.id_month)).setCurrentItem(1);
        // 1990 is not a leap year, so February has 28 days and the day wheel falls back to index
        // 27.
        assertEquals(27, day.getCurrentItem());
        picker.findViewById(R.id.sure).performClick();
        // The picker writes the date in its display form; after saving, the field switches to the
        // yyyy-MM-dd form.
        assertEquals("1990年02月28日", birthday.getText().toString());

        a.findViewById(R.id.action_preserve).performClick();
        waitFor(() -> "1990-02-28".equals(birthday.getText().toString()));
        // One save stores nickname, birthday and avatar URL together, as the three profile reads
        // below confirm.
        assertEquals(a.getString(R.string.add_ok), toast());
        assertEquals("1990-02-28", profile(userId).getBirthday());
        assertEquals(avatar, profile(userId).getHeaderImg());
        assertEquals("Lily", profile(userId).getNickName());
    }

    @Test
    public void uploadAnsweredWithNullDataShowsFailure() throws Exception {
        login();
        // A success code with null data must still count as a failed upload on both screens.
        server.uploadReply = "{\"code\":0,\"msg\":\"ok\",\"data\":null}";
        PersonalDataActivity p = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        p.findViewById(R.id.id_personal_data_head_icon).performClick();
        // Album source (1) with PHOTO as the picked image, so no camera file is written on this
        // path.
        pickPhoto(p, 1, new Intent().setData(PHOTO));
        waitFor(() -> p.getString(R.string.photo_post_failure).equals(toast()));
        // Clears the first toast, so the second wait cannot pass on the personal-data screen's
        // message.
        ShadowToast.reset();
        UserAuthorize a = Robolectric.buildActivity(UserAuthorize.class).setup().get();
        a.findViewById(R.id.id_card_photos_up).performClick();
        pickPhoto(a, 1, new Intent().setData(PHOTO));
        waitFor(() -> a.getString(R.string.photo_post_failure).equals(toast()));
    }

    @Test
    public void realNameNeedsValidIdCardAndUploadsPhoto() throws Exception {
        int userId = login().getData().getUserId();
        // Writes the real name straight into the server's first user row, so the screen has a
        // value to load.
        server.data().getAsJsonArray("users").get(0).getAsJsonObject().addProperty("realname", "Han Mei");
        UserAuthorize a = Robolectric.buildActivity(UserAuthorize.class).setup().get();
        EditText realName = (EditText) a.findViewById(R.id.id_user_name);
        waitFor(() -> "Han Mei".equals(realName.getText().toString()));

        ImageView face = (ImageView) a.findViewById(R.id.id_card_photos_up);
        face.performClick();
        pickPhoto(a, 0, null);
        assertTrue(face.getDrawable() instanceof BitmapDrawable);
        // Opens the back-side picker while the face upload is still in flight. The face URL must
        // still land in cardFaceUrl and not in the back field.
        a.findViewById(R.id.id_card_photos_down).performClick(); // before the face upload answers
        String faceUrl = uploaded(a, "cardFaceUrl");
        pickPhoto(a, 1, new Intent().setData(PHOTO));
        String backUrl = uploaded(a, "cardBackUrl");
        // Each side gets its own URL, so the two uploads did not overwrite each other.
        assertFalse(faceUrl.equals(backUrl));
        // No IMG_ temporary files may remain in external storage or the cache dir. list returns
        // null for a missing directory, which counts as zero.
        for (File dir : new File[]{Environment.getExternalStorageDirectory(), a.getCacheDir()}) {
            String[] photos = dir.list((d, name) -> name.startsWith("IMG_"));
            assertEquals(0, photos == null ? 0 : photos.length);
        }

        type(a, R.id.id_user_name, "Li Lei");
        // This number differs from the accepted one below only in its last character, and the
        // screen answers it with the format toast.
        type(a, R.id.id_card_number, "110105194912310021");
        a.findViewById(R.id.action_preserve).performClick();
        assertEquals(a.getString(R.string.cart_number_format_false), toast());

        type(a, R.id.id_card_number, "11010519491231002X");
        a.findViewById(R.id.action_preserve).performClick();
        waitFor(() -> a.getString(R.string.user_authorize_success).equals(toast()));
        // The server record holds the typed name, the number and both photo URLs exactly as the
        // uploads returned them.
        UserInfoResult.Data data = profile(userId);
        assertEquals("Li Lei", data.getRealName());
        assertEquals("11010519491231002X", data.getmCard());
        assertEquals(faceUrl, data.getmCardFaceImg());
        assertEquals(backUrl, data.getmCardBackImg());
    }
}
