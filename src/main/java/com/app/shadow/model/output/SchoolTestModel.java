// Model: placeholder item type declared by EditProfileUserActivity.
package com.app.shadow.model.output;

public class SchoolTestModel {
}
