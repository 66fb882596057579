// Request body of POST forgotPassword.
package com.app.shadow.model.input;

public class SetNewPasswordInput {
}
