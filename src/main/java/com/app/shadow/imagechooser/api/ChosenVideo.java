// A video the chooser handed back; only used as a type by the listeners.
package com.app.shadow.imagechooser.api;

public class ChosenVideo {
}
