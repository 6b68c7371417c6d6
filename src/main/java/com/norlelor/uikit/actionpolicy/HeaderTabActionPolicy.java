/*
 * Action policy whose subclasses handle the index of the header tab the user picks.
 */
package com.norlelor.uikit.actionpolicy;

/**
 * Reacts to the tab chosen in a card's header.
 */
public abstract class HeaderTabActionPolicy extends UserActionPolicy {
    public abstract void onTabSelected(int index);
}
