// Starts the gallery (ChooserType.REQUEST_PICK_PICTURE) or the camera (REQUEST_CAPTURE_PICTURE) for a
// picture, and hands a returned picture to the ImageChooserListener as a ChosenImage.
package com.app.shadow.imagechooser.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public abstract class ImageChooserManager {
	private final Activity activity;
	private final int type;
	private final String folderName;
	private ImageChooserListener listener;
	private String filePath;

	public ImageChooserManager(Activity activity, int type, String folderName, boolean shouldCreateThumbnails) {
		this.activity = activity;
		this.type = type;
		this.folderName = folderName;
	}

	public abstract void onProcessedVideo(ChosenVideo video);

	public abstract void onProcessedVideos(ChosenVideos videos);

	public void setImageChooserListener(ImageChooserListener listener) {
		this.listener = listener;
	}

	/**
	 * Starts the picker for the chooser type; returns the file the camera writes to (null for the gallery).
	 */
	public String choose() {
		Intent intent;
		if (type == ChooserType.REQUEST_CAPTURE_PICTURE) {
			filePath = FileUtils.getDirectory(folderName) + File.separator + System.currentTimeMillis() + ".jpg";
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filePath)));
		} else {
			intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
		}
		activity.startActivityForResult(intent, type);
		return filePath;
	}

	public void reinitialize(String path) {
		this.filePath = path;
	}

	/**
	 * The picked picture (the result's data) or the one the camera wrote goes to the listener.
	 */
	public void submit(int requestCode, Intent data) {
		String path = data != null && data.getData() != null ? data.getData().getPath() : filePath;
		if (path == null) {
			listener.onError("No picture chosen");
			return;
		}
		ChosenImage image = new ChosenImage();
		image.setFileThumbnail(path);
		listener.onImageChosen(image);
	}
}
