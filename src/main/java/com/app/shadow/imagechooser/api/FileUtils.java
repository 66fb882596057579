package com.app.shadow.imagechooser.api;

import android.os.Environment;

import java.io.File;

public class FileUtils {

	/**
	 * Example: "bichooser" gives the external storage root plus "/bichooser". The mkdirs result is
	 * not checked.
	 */
	public static String getDirectory(String folderName) {
		File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + folderName);
		if(!folder.exists()) {
			folder.mkdirs();
		}
		return folder.getAbsolutePath();
	}

	public static String getFileExtension(String file)
	{
		String ext = "";

		// A null name throws inside the try, so "" is returned. "a.tar.gz" gives "gz".
		try {
			// Everything after the last '.', or the whole name if there is none
			ext = file.substring(file.lastIndexOf(".") + 1);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return ext;
	}
}
