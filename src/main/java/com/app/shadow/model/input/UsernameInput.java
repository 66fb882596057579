// Request body of POST checkAvailabilityOfUserName.
package com.app.shadow.model.input;

public class UsernameInput {
}
