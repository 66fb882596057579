// Stand-in for the QuickBlox SDK: a push subscription of this device.
package com.quickblox.messages.model;

public class QBSubscription {
    private final QBNotificationChannel channel;
    private QBEnvironment environment;
    private String deviceUdid;
    private String registrationId;

    public QBSubscription(QBNotificationChannel channel) {
        this.channel = channel;
    }

    public void setEnvironment(QBEnvironment environment) {
        this.environment = environment;
    }

    public void setDeviceUdid(String deviceUdid) {
        this.deviceUdid = deviceUdid;
    }

    public void setRegistrationID(String registrationId) {
        this.registrationId = registrationId;
    }
}
