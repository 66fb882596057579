/*
 * Callback for image picks that receives a single image, a batch of images or an error reason.
 */
package com.app.shadow.imagechooser.api;

public interface ImageChooserListener {
	void onImageChosen(ChosenImage image);
	void onImagesChosen(ChosenImages images);
	void onError(String reason);
}
