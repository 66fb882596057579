// Request body of the password check (POST login).
package com.app.shadow.model.input;

public class PasswordInput {
}
