/*
 * Marks a type that can be disposed through its single method.
 */
package com.app.shadow.interfaces;

public interface Disposable {
    void dispose();
}
