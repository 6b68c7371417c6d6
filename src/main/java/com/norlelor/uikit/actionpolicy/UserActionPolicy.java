package com.norlelor.uikit.actionpolicy;

/**
 * Reacts to what the user does in a card.
 */
public abstract class UserActionPolicy {
}
