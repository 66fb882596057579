/*
 * Gathers chosen videos in insertion order; getImage returns the ChosenVideo at the given index.
 */
package com.app.shadow.imagechooser.api;

import java.util.ArrayList;
import java.util.List;

public class ChosenVideos {
	private List<ChosenVideo> videos = new ArrayList<ChosenVideo>();

	public void addVideo(ChosenVideo videofile) {
		this.videos.add(videofile);
	}
	public int size() {
		return this.videos.size();
	}
	public ChosenVideo getImage(int index) {
		return this.videos.get(index);
	}
}
