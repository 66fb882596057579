// Stand-in for the QuickBlox SDK: a request refused by the in-memory service.
package com.quickblox.core.exception;

public class QBResponseException extends BaseServiceException {
    public QBResponseException(String message) {
        super(message);
    }
}
