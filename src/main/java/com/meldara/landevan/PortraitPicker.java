package com.meldara.landevan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.PopupWindow;

import com.landevan.lib.widget.address.ItemSelectListener;
import com.landevan.lib.widget.address.TextListDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 头像图片选择器
 * 
 */
public class PortraitPicker {

	private Activity activity;
	private PortraitCallback callback;
	private boolean square;

	/**
	 * The file name is fixed when the picker is created, so every camera capture by this instance
	 * writes to the same file. It lies in the app's private cache, and the camera and the crop
	 * screen reach it as photoUri, through the app's FileProvider.
	 */
	File photoFile;
	private Uri photoUri;

	/**
	 * square picks a 1:1 crop frame. Otherwise the frame is 16:10.
	 */
	public PortraitPicker(Activity activity, PortraitCallback callback,
			boolean square) {
		this.activity = activity;
		this.callback = callback;
		this.square = square;
		photoFile = new File(activity.getCacheDir(), createFileName());
		photoUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", photoFile);
	}

	public interface PortraitCallback {
		void onBitmapReady(Bitmap bitmap);
	}

	public void showSourceDialog() {
		TextListDialog<Object> dialog = new TextListDialog<Object>(activity,
				new ItemSelectListener<Object>() {
					@Override
					public void onItemSelected(Dialog dialog,
							PopupWindow window, int position, String item,
							String value, long rowId, Object object) {
						handleSourceChoice(activity, item);
					}
				});
		dialog.setTitleText(R.string.upload_pic);
		dialog.getListBuilder().setTextColor(
				activity.getResources().getColor(R.color.black));
		String[] sources = activity.getResources().getStringArray(
				R.array.array_crop_portrait_source);
		dialog.getListBuilder().setTexts(sources);
		dialog.show();
	}

	private void handleSourceChoice(Activity activity, String item) {
		String[] sources = activity.getResources().getStringArray(R.array.array_crop_portrait_source);
		// The choice is matched by its text against the array. Index 0 opens the camera and index
		// 1 opens the gallery, so reordering the array swaps the actions.
		if(item.equals(sources[0])){
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes the full image to photoFile, and case 1 of onActivityResult crops
			// that file.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			// Request codes 1 (camera), 2 (gallery) and 3 (crop) must match the cases in
			// onActivityResult. The host Activity has to forward its results to it.
			activity.startActivityForResult(intent, 1);
		}else if(item.equals(sources[1])){
			Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    "image/*");
            activity.startActivityForResult(intent, 2);
		}
	}

	private void deliverCroppedBitmap(Intent data) {  
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			callback.onBitmapReady(photo);
		}
	}

	/**
	 * 剪切图片
	 * 
	 * @param data
	 * @param height
	 */
	private void startCrop(Uri data, int height) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(data, "image/*");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.putExtra("crop", "true");
		if (square) {
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
		} else {
			intent.putExtra("aspectX", 16);
			intent.putExtra("aspectY", 10);
		}
		// The output has the frame's aspect: height pixels high, and height or height * 16 / 10 wide.
		intent.putExtra("outputX", square ? height : height * 16 / 10);
		intent.putExtra("outputY", height);
		// The cropped bitmap is returned in the "data" extra, which deliverCroppedBitmap reads.
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, 3);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			// The image comes from photoFile, which only a taken photo fills.
			if (resultCode == Activity.RESULT_OK) {
				startCrop(photoUri, 150);
			}
			break;
		case 2:
			if (data != null) {
				startCrop(data.getData(), 150);
			}
			break;
		case 3:
			// The crop screen is done with the camera's photo, cropped or cancelled: it is not kept.
			photoFile.delete();
			if (data != null) {
				deliverCroppedBitmap(data);
			}
			break;
		default:
		}
	}

	private String createFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		return new StringBuilder(dateFormat.format(date)).append(".jpg")
				.toString();
	}
}
