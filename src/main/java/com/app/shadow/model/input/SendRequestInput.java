// Request body of POST sendRequest.
package com.app.shadow.model.input;

/**
 * Gathers everything for one request to another user: an id, both user ids, a message, a place, a
 * date, a time and a medium of communication. Each value has its own setter and is stored as plain
 * text.
 */
public class SendRequestInput {
    private String id;
    private String userId;
    private String otherUserId;
    private String message;
    private String location;
    /**
     * Date and time are two separate unparsed strings, so their format and whether they agree are
     * left to whoever reads them.
     */
    private String selectedDate;
    private String selectedTime;
    private String mediumOfCommunication;

    public void setId(String id) { this.id = id; }
    public void setUserId(String userId) { this.userId = userId; }
    public void setOtherUserId(String otherUserId) { this.otherUserId = otherUserId; }
    public void setMessage(String message) { this.message = message; }
    public void setLocation(String location) { this.location = location; }
    public void setSelectedDate(String selectedDate) { this.selectedDate = selectedDate; }
    public void setSelectedTime(String selectedTime) { this.selectedTime = selectedTime; }
    public void setMediumOfCommunication(String mediumOfCommunication) { this.mediumOfCommunication = mediumOfCommunication; }
}
