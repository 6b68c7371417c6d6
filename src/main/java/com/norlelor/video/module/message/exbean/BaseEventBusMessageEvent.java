package com.norlelor.video.module.message.exbean;

import java.io.Serializable;

/**
 * Base of the events sent through the message dispatch module; Serializable so that they can
 * reach other processes.
 */
public class BaseEventBusMessageEvent implements Serializable {
}
