// Stand-in for the QuickBlox SDK: checked error of the service stand-in.
package com.quickblox.core.exception;

public class BaseServiceException extends Exception {
    public BaseServiceException(String message) {
        super(message);
    }
}
