/*
 * PushService implementation whose open and close calls do nothing.
 */
package com.quanenia.hitmancompanion.push;

public final class NoOpPushService implements PushService {
    @Override
    public void openPushChannel() { }

    @Override
    public void closePushChannel() { }
}
