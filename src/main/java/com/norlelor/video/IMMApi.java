package com.norlelor.video;

/**
 * Marks the interfaces that modules are called through.
 */
public interface IMMApi {
}
