/*
 * Account type passed to AccountManager listeners; it declares no members.
 */
package com.norlelor.sdk.player;

public class Account {
}
