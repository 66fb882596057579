// Request body of POST viewRequest.
package com.app.shadow.model.input;

public class ViewRequestInput {
}
