/*
 * An unchecked exception that carries only a message.
 */
package com.norlelor.video.module.extend.exception;

public class ModuleNotFoundException extends RuntimeException {

    public ModuleNotFoundException(String message) {
        super(message);
    }
}
