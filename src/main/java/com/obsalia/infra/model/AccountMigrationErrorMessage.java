package com.obsalia.infra.model;

/**
 * This to hold error message for account migration error
 */
public class AccountMigrationErrorMessage {
    /**
     * Both fields stay null until they are set. Nothing here checks them.
     */
    public String message;
    public String link;
}
