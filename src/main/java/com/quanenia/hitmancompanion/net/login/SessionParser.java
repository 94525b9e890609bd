/*
 * Turns JSON text into a Session, or into an absent Optional when the text cannot be read. Values
 * come from a "session" object and its nested "account" object. Every key is read with a required
 * getter, so a missing key or a wrong type throws JSONException. The whole result then becomes
 * absent rather than a partly filled Session.
 */
package com.quanenia.hitmancompanion.net.login;

import com.google.common.base.Optional;

import org.json.JSONException;
import org.json.JSONObject;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.DateTimeParseException;

public class SessionParser {

    public static Optional<Session> parse(String json) {
        Optional<Session> session;
        try {
            JSONObject sessionObject = new JSONObject(json).getJSONObject("session");

            String eims = sessionObject.getString("eims");
            // The expiry text must include an offset and may add a bracketed zone id. Text without
            // an offset throws DateTimeParseException, which the catch below also turns into
            // absent.
            ZonedDateTime expiresAt = ZonedDateTime.parse(sessionObject.getString("expires_at"),
                DateTimeFormatter.ISO_ZONED_DATE_TIME);

            JSONObject accountObject = sessionObject.getJSONObject("account");
            String nickName = accountObject.getString("nickname");
            Integer semId = accountObject.getInt("sem_id");
            String avatarUrl = accountObject.getString("avatar_url");
            String locale = accountObject.getString("locale");
            Boolean emailConfirmed = accountObject.getBoolean("email_confirmed");
            Integer ageCertificate = accountObject.getInt("age_certificate");

            Session.Account account = new Session.Account(nickName, semId, avatarUrl, locale,
                emailConfirmed, ageCertificate);

            session = Optional.of(new Session(eims, expiresAt, account));
        } catch (JSONException | DateTimeParseException e) {
            session = Optional.absent();
        }

        return session;
    }
}
