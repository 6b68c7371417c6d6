package com.norlelor.video.module.plugincenter.bean.download;

import java.io.Serializable;

/**
 * Base of the download beans.
 */
public class BaseEntity<T> implements Serializable {
}
