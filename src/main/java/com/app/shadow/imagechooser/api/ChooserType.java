/*
 * Request codes for picking or capturing pictures and videos and for picking files; all six values
 * are distinct.
 */
package com.app.shadow.imagechooser.api;

public interface ChooserType {

	int REQUEST_PICK_PICTURE = 291;
	int REQUEST_CAPTURE_PICTURE = 294;
	int REQUEST_PICK_PICTURE_OR_VIDEO = 300;
	int REQUEST_CAPTURE_VIDEO = 292;
	int REQUEST_PICK_VIDEO = 295;
	int REQUEST_PICK_FILE = 500;
}
