// Stand-in for Unity's player (the host engine): keeps and prints each message the game would receive.
package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    /** Every message sent to the game, as "object.method(message)", in order. */
    public static final List<String> messages = new ArrayList<>();

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        String line = gameObject + "." + methodName + "(" + message + ")";
        synchronized (messages) {
            messages.add(line);
        }
        System.out.println("[Unity] " + line);
    }
}
