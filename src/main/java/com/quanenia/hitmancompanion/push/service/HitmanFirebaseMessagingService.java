/*
 * Handles every incoming Firebase message the same way: it logs the message and invalidates the
 * elusive target repository, which clears its cache and broadcasts a change. instance() throws
 * IllegalStateException if the repository was never configured.
 */
package com.quanenia.hitmancompanion.push.service;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.quanenia.hitmancompanion.diagnostics.AppLog;
import com.quanenia.hitmancompanion.repository.OnlineElusiveTargetRepository;

public class HitmanFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        AppLog.d(HitmanFirebaseMessagingService.class, "onMessageReceived: " + remoteMessage);
        OnlineElusiveTargetRepository.instance().invalidate();
    }
}
