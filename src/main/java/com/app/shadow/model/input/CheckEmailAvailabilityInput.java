// Request body of POST checkAvailabilityOfEmail.
package com.app.shadow.model.input;

public class CheckEmailAvailabilityInput {
}
