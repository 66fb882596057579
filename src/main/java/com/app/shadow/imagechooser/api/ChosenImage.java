// A picture the image chooser handed back (its file path).
package com.app.shadow.imagechooser.api;

public class ChosenImage {
	private String fileThumbnail;

	public String getFileThumbnail() {
		return fileThumbnail;
	}

	public void setFileThumbnail(String fileThumbnail) {
		this.fileThumbnail = fileThumbnail;
	}
}
