// A file the chooser handed back; only used as a type by FileChooserListener.
package com.app.shadow.imagechooser.api;

public class ChosenFile {
}
