/*
 * Exercises StandardDialog, InputTextDialog and the ImageLoaderInitializer loading helpers on a
 * Robolectric activity. Every click is followed by idling the main looper, so work the click
 * posts, such as a dismiss, has run before the assertions. The loading test reaches its dialogs
 * through ShadowDialog.getLatestDialog.
 */
package com.landevan.lib.widget.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.landevan.lib.R;
import com.landevan.lib.actions.ImageLoaderInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

	/**
	 * JUnit builds a fresh test instance for each method, so each test gets its own activity.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/**
	 * Clicks the view with that id inside the dialog, then runs the main looper's queued tasks.
	 */
	private void click(StyledDialog dialog, int id) {
		dialog.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void standardDialogConfirmAndCancel() {
		List<String> clicks = new ArrayList<String>();
		StandardDialog dialog = new StandardDialog(activity);
		dialog.setMainContentText("Update?");
		dialog.setOnConfirmClickListener(v -> clicks.add("confirm"));
		// With dismiss-on-confirm off, the confirm listener runs but the dialog stays showing.
		dialog.setDismissOnConfirm(false);
		dialog.show();
		assertEquals("Update?",
				((TextView) dialog.findViewById(R.id.txt_dialog_main_content_text)).getText().toString());
		click(dialog, R.id.txt_standard_dialog_confirm);
		assertTrue(dialog.isShowing());
		dialog.setDismissOnConfirm(true);
		click(dialog, R.id.txt_standard_dialog_confirm);
		assertFalse(dialog.isShowing());

		// The same dialog is reopened. Cancel dismisses it without calling the confirm listener,
		// so clicks still holds only the two confirms.
		dialog.show();
		click(dialog, R.id.txt_standard_dialog_cancel);
		assertFalse(dialog.isShowing());
		assertEquals(List.of("confirm", "confirm"), clicks);
	}

	@Test
	public void inputReachesCallbackOnlyOnConfirmWithListener() {
		List<String> inputs = new ArrayList<String>();
		// The callback receives the entered text. The first confirm, made before any confirm
		// listener is set, must not call it.
		InputTextDialog dialog = new InputTextDialog(activity, inputs::add);
		dialog.show();
		((EditText) dialog.findViewById(R.id.input_text)).setText("Ann");
		click(dialog, R.id.txt_standard_dialog_confirm);
		assertTrue(inputs.isEmpty());
		// Once any confirm listener is set, confirm passes the text to the callback. The text
		// typed earlier is kept across a cancel and two shows.
		dialog.setOnConfirmClickListener(v -> { });
		dialog.show();
		click(dialog, R.id.txt_standard_dialog_cancel);
		dialog.show();
		click(dialog, R.id.txt_standard_dialog_confirm);
		assertEquals(List.of("Ann"), inputs);
	}

	@Test
	public void oneLoadingDialogUnderEveryName() {
		ImageLoaderInitializer.showLoading(activity, "Saving");
		// The dialog just shown is fetched as the most recent one Robolectric recorded.
		LoadingDialog dialog = (LoadingDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Saving", ((TextView) dialog.findViewById(R.id.id_content_text)).getText().toString());
		ImageLoaderInitializer.hideLoading();
		assertFalse(dialog.isShowing());

		// show, and showLoading with a string resource, share one loading dialog. A later call
		// hides the second dialog, and dismiss hides whichever one is current.
		ImageLoaderInitializer.show(activity, R.string.loading);
		LoadingDialog second = (LoadingDialog) ShadowDialog.getLatestDialog();
		ImageLoaderInitializer.showLoading(activity, R.string.loading);
		assertFalse(second.isShowing());
		ImageLoaderInitializer.dismiss();
		assertFalse(((LoadingDialog) ShadowDialog.getLatestDialog()).isShowing());
	}
}
