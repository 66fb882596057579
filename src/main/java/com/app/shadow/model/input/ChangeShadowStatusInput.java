// Request body of POST changeShadowStatus.
package com.app.shadow.model.input;

/**
 * Two setter-only Strings. otherUsersShadowYou is sent as whatever text the caller sets, and it is
 * null if never set.
 */
public class ChangeShadowStatusInput {
    private String userId;
    private String otherUsersShadowYou;

    public void setUserId(String userId) { this.userId = userId; }
    public void setOtherUsersShadowYou(String otherUsersShadowYou) { this.otherUsersShadowYou = otherUsersShadowYou; }
}
