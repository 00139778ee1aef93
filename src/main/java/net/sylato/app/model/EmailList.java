package net.sylato.app.model;

import java.util.List;

/** The messages the service holds for one address: {"emails": [{"id", "from", ...}]}. */
public class EmailList {
    private List<Email> emails;

    public List<Email> getEmails() {
        return emails;
    }

    /** One message, filled from the service's JSON; time is its arrival in seconds. */
    public static class Email {
        public String id;
        public String from;
        public String subject;
        public String body;
        public long time;
    }
}
