/*
 * Reads mch_config.properties from the classpath root once, on the first synchronized getInstance
 * call, and serves the QQ group key from it.
 */
package com.weldatra.paysdk.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取 mch_config.properties 中的配置
 */
public class MchConfig {
    private static MchConfig instance;
    private final Properties props = new Properties();

    public static synchronized MchConfig getInstance() {
        if (instance == null) {
            instance = new MchConfig();
        }
        return instance;
    }

    private MchConfig() {
        try (InputStream in = MchConfig.class.getResourceAsStream("/mch_config.properties")) {
            // A missing file gives a null stream, so load throws NullPointerException; a read
            // error becomes IllegalStateException. In both cases instance stays null, and the next
            // getInstance tries again.
            props.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getQqGroupKey() {
        // Returns null when the key is absent.
        return props.getProperty("qq_group_key");
    }
}
