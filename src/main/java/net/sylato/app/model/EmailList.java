package net.sylato.app.model;

import java.util.List;

/** The messages the service holds for one address: {"emails": [{"id", "from", ...}]}. */
public class EmailList {
    private List<Email> emails;

    public List<Email> getEmails() {
        return emails;
    }

    public static class Email {
        private String id;
        private String from;
        private String subject;
        private String body;
        /** Arrival time in seconds. */
        private long time;

        public String getId() {
            return id;
        }

        public String getFrom() {
            return from;
        }

        public String getSubject() {
            return subject;
        }

        public String getBody() {
            return body;
        }

        public long getTime() {
            return time;
        }
    }
}
