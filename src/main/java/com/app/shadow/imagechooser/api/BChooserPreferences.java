/*
 * Stores a single folder name in a private shared-preferences file and returns a fixed default
 * when no name has been saved.
 */
package com.app.shadow.imagechooser.api;

import android.content.Context;
import android.content.SharedPreferences;

public class BChooserPreferences {

	private static final String FILE = "b_chooser_prefs";
	private static final String FOLDER_NAME = "folder_name";

	private SharedPreferences preferences;

	public BChooserPreferences(Context context) {
		preferences = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}

	public void setFolderName(String folderName) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(FOLDER_NAME, folderName);
		// commit writes synchronously, so the value is persisted before setFolderName returns.
		editor.commit();
	}

	public String getFolderName() {
		return preferences.getString(FOLDER_NAME, "bichooser");
	}

}
