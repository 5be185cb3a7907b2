package app.config;

public class IconRes {
    /**
     * Assigned by AppConfigBuilder.build(). It stays 0 until a config is built.
     */
    static public int iconRes;
}
