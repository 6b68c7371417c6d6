/*
 * The properties load once, in the constructor, when the class first initializes. A missing file
 * leaves them empty, and a read error fails class initialization.
 */
package com.norlelor.video.lib.framework.core.secret;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The build's settings, read once from secret.properties on the class path.
 */
public class SecretManager {
    private static final SecretManager INSTANCE = new SecretManager();
    private final Properties mProperties = new Properties();

    private SecretManager() {
        // Looked up at the root of the class path through this class's loader; null means there is
        // no such file.
        InputStream in = SecretManager.class.getClassLoader().getResourceAsStream("secret.properties");
        if (in != null) {
            try {
                mProperties.load(in);
                in.close();
            } catch (IOException e) {
                // Unchecked because it escapes the static initializer; the class then cannot be
                // used for the rest of the process.
                throw new IllegalStateException(e);
            }
        }
    }

    public static SecretManager getInstance() {
        return INSTANCE;
    }

    /**
     * "" for a key that is not set.
     */
    public String getProperty(String key) {
        return mProperties.getProperty(key, "");
    }
}
