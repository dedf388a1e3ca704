/*
 * Relays string-array events to a single static listener. Each setListener call replaces the
 * previous listener, and sendEvent is dropped while none is set.
 */
package com.pelvevex.toolmanager.util;

public class InterfaceUtils {

    private static EventListener mListener;

    public static void setListener(EventListener listener) {
        mListener = listener;
    }

    public static void sendEvent(String[] params) {
        if (mListener != null) {
            mListener.eventCompleted(params);
        }
    }

    public interface EventListener {
        void eventCompleted(String[] params);
    }
}
