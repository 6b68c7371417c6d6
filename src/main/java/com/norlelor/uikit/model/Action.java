/*
 * Holds the router path that a click on an item opens; the no-argument constructor leaves the path
 * null.
 */
package com.norlelor.uikit.model;

/**
 * What a click on an item opens: a router path.
 */
public class Action {
    private String path;

    public Action() {
    }

    public Action(String path) {
        this.path = path;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
