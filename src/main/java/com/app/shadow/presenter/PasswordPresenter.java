/*
 * Declares an empty presenter class with no fields or methods.
 */
package com.app.shadow.presenter;

public class PasswordPresenter {
}
