/*
 * Contract for opening and closing a push channel, with no arguments or results.
 */
package com.quanenia.hitmancompanion.push;

public interface PushService {
    void openPushChannel();

    void closePushChannel();
}
