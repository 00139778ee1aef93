package net.sylato.app.model;

import java.util.List;

/** The service's answer to the domain list: {"domain": ["a.com", "b.org"]}. */
public class DomainList {
    private List<String> domain;

    public List<String> getDomain() {
        return domain;
    }
}
