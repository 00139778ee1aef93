/*
 * Plain value holder for the rating prompt's stored state: a millisecond timestamp, the not-now
 * flag and the rating-done flag, all set once in the constructor.
 */
package net.sylato.app;

public class UserData {
    private Long keyInstallDate;
    private Boolean keyNotNow;
    private Boolean KeyDone;
    public UserData(Long keyInstallDate, Boolean keyNotNow, Boolean KeyDone) {
        this.keyInstallDate = keyInstallDate;
        this.keyNotNow = keyNotNow;
        this.KeyDone = KeyDone;
    }



    public Long getDateInstall() {
        return keyInstallDate;
    }
    public Boolean getNotNow() {
        return keyNotNow;
    }
    public Boolean getRatingDone() {
        return KeyDone;
    }
}
