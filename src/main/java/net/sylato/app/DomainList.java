/*
 * Holds one domain-list string, fixed at construction and read back unchanged.
 */
package net.sylato.app;

public class DomainList {
    private String domainlst;
    public DomainList(String domainlst){
        this.domainlst=domainlst;
    }

    public String getDomainList(){
        return  domainlst;
    }
}
