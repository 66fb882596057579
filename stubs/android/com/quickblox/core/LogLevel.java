// Stand-in for the QuickBlox SDK: log level taken by QBSettings.
package com.quickblox.core;

public enum LogLevel {
    DEBUG
}
