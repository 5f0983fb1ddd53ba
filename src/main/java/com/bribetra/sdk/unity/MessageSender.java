package com.bribetra.sdk.unity;

import com.unity3d.player.UnityPlayer;

/**
 * Sends named messages to one Unity game object; a message without an argument carries "".
 */
public class MessageSender {

    private final String gameObjectName;

    public MessageSender(String gameObjectName) {
        this.gameObjectName = gameObjectName;
    }

    public void sendMessage(String method) {
        sendMessage(method, "");
    }

    public void sendMessage(String method, String message) {
        UnityPlayer.UnitySendMessage(this.gameObjectName, method, message);
    }
}
