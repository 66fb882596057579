// Response of POST getAllSkillType.
package com.app.shadow.model.output;

/**
 * Only status and message are declared. This reply therefore carries no payload that a caller
 * could read.
 */
public class GetAllSkillResponse {
    private String status;
    private String message;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
}
