// Stand-in for the host's clean-MVP BaseEvent: an event that carries a message.
package com.weltetia.cleanmvp.common;

public class BaseEvent {
    private final String message;

    public BaseEvent(String message) {
        this.message = message;
    }
}
