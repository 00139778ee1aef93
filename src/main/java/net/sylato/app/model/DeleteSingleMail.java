package net.sylato.app.model;

/** The service's answer to a delete; only its HTTP code is used. */
public class DeleteSingleMail {
}
