// Request body of POST sendRequestToAnotherUser.
package com.app.shadow.model.input;

public class SendNotificationInput {
}
