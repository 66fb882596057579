// Request body of POST sendRequest sent on behalf of another user.
package com.app.shadow.model.input;

public class SendRequestInputForMediator {
}
