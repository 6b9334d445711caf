package com.evrorel.map.model.interfaces;

/**
 * The logged-in account as the offline map files see it: the master password, the user's id and
 * the per-user password derived from both, which encrypts the owner id written into the files.
 */
public interface UserAccount {
    String getMasterPassword();

    long getUserId();

    String getUserPassword(String masterPassword, String userId);
}
