// Stand-in for the host's clean-MVP BaseEvent: the base type of an event made with a message (nothing reads it).
package com.weltetia.cleanmvp.common;

public class BaseEvent {
    public BaseEvent(String message) {
    }
}
