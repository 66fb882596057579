/*
 * Callback for a file pick that receives either the chosen file or a failure reason.
 */
package com.app.shadow.imagechooser.api;

public interface FileChooserListener {
	void onFileChosen(ChosenFile image);
	void onError(String reason);
}
