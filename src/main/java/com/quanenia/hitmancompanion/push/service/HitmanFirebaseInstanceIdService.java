/*
 * Firebase callback run when the instance ID token changes; it fetches the new token and logs only
 * whether one exists, without storing or sending it anywhere.
 */
package com.quanenia.hitmancompanion.push.service;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.quanenia.hitmancompanion.diagnostics.AppLog;

public class HitmanFirebaseInstanceIdService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        AppLog.d(HitmanFirebaseInstanceIdService.class, "Refreshed token, present: " + (refreshedToken != null));
    }
}
