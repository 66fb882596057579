/*
 * Shows or hides a dialog, and toasts a message given as a resource id or as text.
 */
package com.app.shadow.interfaces;

public interface Core {
    void showDialog();

    void hideDialog();

    void showToast(int messageId);

    void showToast(String message);
}
