/*
 * Holds the single process-wide Project, which owns one Build; getBuild always returns that same
 * Build instance.
 */
package com.norlelor.video.lib.share.project;

/**
 * The product being run, and the build it was made as.
 */
public class Project {
    private static final Project INSTANCE = new Project();
    private final Build mBuild = new Build();

    public static Project getInstance() {
        return INSTANCE;
    }

    public Build getBuild() {
        return mBuild;
    }
}
