// Stand-in for the QuickBlox SDK: a call signaling channel (a type only: no remote peers here).
package com.quickblox.chat;

public class QBSignaling {
}
