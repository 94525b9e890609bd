/*
 * Holds a login session whose values are fixed by the constructor: the eims string, an expiry time
 * with its zone, and a nested Account with profile values. SessionParser builds the Account first
 * and then wraps it in a Session. Neither class has setters, so changing any value means building
 * a new instance.
 */
package com.quanenia.hitmancompanion.net.login;

import org.threeten.bp.ZonedDateTime;

public class Session {

    private final String eims;

    /**
     * Kept as a ZonedDateTime, so it carries the zone parsed from the source text and not just an
     * instant.
     */
    private final ZonedDateTime expiresAt;

    private final Account account;

    public Session(String eims, ZonedDateTime expiresAt, Account account) {
        this.eims = eims;
        this.expiresAt = expiresAt;
        this.account = account;
    }

    public String eims() {
        return eims;
    }

    public ZonedDateTime expiresAt() {
        return expiresAt;
    }

    public Account account() {
        return account;
    }

    /**
     * A static nested class, so it can be built without a Session. Its fields use boxed types, and
     * the constructor does not check them for null.
     */
    public static class Account {

        private final String nickname;

        private final Integer semId;

        private final String avatarUrl;

        private final String locale;

        private final Boolean emailConfirmed;

        private final Integer ageCertificate;

        public Account(String nickname, Integer semId, String avatarUrl,
            String locale, Boolean emailConfirmed, Integer ageCertificate) {

            this.nickname = nickname;
            this.semId = semId;
            this.avatarUrl = avatarUrl;
            this.locale = locale;
            this.emailConfirmed = emailConfirmed;
            this.ageCertificate = ageCertificate;
        }

        public String nickname() {
            return nickname;
        }

        public Integer semId() {
            return semId;
        }

        public String avatarUrl() {
            return avatarUrl;
        }

        public String locale() {
            return locale;
        }

        public Boolean emailConfirmed() {
            return emailConfirmed;
        }

        public Integer ageCertificate() {
            return ageCertificate;
        }
    }
}
