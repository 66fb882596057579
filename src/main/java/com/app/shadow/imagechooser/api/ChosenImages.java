/*
 * Gathers chosen images in insertion order and keeps one thumbnail path for the whole batch.
 */
package com.app.shadow.imagechooser.api;

import java.util.ArrayList;
import java.util.List;

public class ChosenImages {
	private List<ChosenImage> images = new ArrayList<ChosenImage>();
	private String fileThumbnail;

	/**
	 * If the first image has a null thumbnail, the next image with a non-null thumbnail supplies
	 * it.
	 */
	public void addImage(ChosenImage imageFile) {
		this.images.add(imageFile);
		// the batch's thumbnail is its first image's
		if (fileThumbnail == null) fileThumbnail = imageFile.getFileThumbnail();
	}

	public int size() {
		return this.images.size();
	}

	/**
	 * Throws IndexOutOfBoundsException for an index outside 0 to size()-1.
	 */
	public ChosenImage getImage(int index) {
		return this.images.get(index);
	}

	/**
	 * Stays null until an image with a non-null thumbnail has been added.
	 */
	public String getFileThumbnail() {
		return fileThumbnail;
	}
}
