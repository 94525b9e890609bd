/*
 * Checks session parsing from JSON: a complete document yields a session whose fields and nested
 * account match it. Any missing key, wrongly typed value or expiry without an offset yields
 * absent.
 */
package com.quanenia.hitmancompanion.net.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.common.base.Optional;

import org.junit.Test;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.ZonedDateTime;

public class SessionParserTest {

    /**
     * The baseline for every case; each negative case alters a single spot of it with a string
     * replace.
     */
    private static final String FULL = "{\"session\": {\"eims\": \"e-1\", \"expires_at\": \"2017-03-01T10:00:00+01:00\","
            + " \"account\": {\"nickname\": \"agent\", \"sem_id\": 47, \"avatar_url\": \"https://a.example/agent.png\","
            + " \"locale\": \"en-us\", \"email_confirmed\": true, \"age_certificate\": 18}}}";

    @Test
    public void fullSessionGivesEveryField() {
        Session session = SessionParser.parse(FULL).get();
        assertEquals("e-1", session.eims());
        // ZonedDateTime equality includes the zone, so the parsed expiry must keep the +01:00
        // offset.
        assertEquals(ZonedDateTime.of(2017, 3, 1, 10, 0, 0, 0, ZoneOffset.ofHours(1)), session.expiresAt());
        Session.Account account = session.account();
        assertEquals("agent", account.nickname());
        assertEquals(Integer.valueOf(47), account.semId());
        assertEquals("https://a.example/agent.png", account.avatarUrl());
        assertEquals("en-us", account.locale());
        assertEquals(Boolean.TRUE, account.emailConfirmed());
        assertEquals(Integer.valueOf(18), account.ageCertificate());
    }

    @Test
    public void anyMissingKeyWrongTypeOrOffsetlessExpiryGivesAbsent() {
        String[] keys = {"session", "eims", "expires_at", "account", "nickname", "sem_id", "avatar_url",
                "locale", "email_confirmed", "age_certificate"};
        for (String key : keys) {
            // Renaming a key to "other" removes it, whether at the top, in the session or in the
            // account.
            assertAbsent(FULL.replace("\"" + key + "\"", "\"other\""));
        }
        assertAbsent(FULL.replace("47", "\"forty-seven\""));
        assertAbsent(FULL.replace("true", "\"yes\""));
        // The closing brace anchors the match to the age value.
        assertAbsent(FULL.replace("18}", "\"adult\"}"));
        // Without an offset the expiry is a local date-time, which is not accepted.
        assertAbsent(FULL.replace("+01:00", ""));
    }

    private static void assertAbsent(String json) {
        Optional<Session> session = SessionParser.parse(json);
        assertFalse(json, session.isPresent());
    }
}
