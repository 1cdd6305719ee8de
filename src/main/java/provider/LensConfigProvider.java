package provider;

import config.ConfigSource;

/**
 * Hands the lite code-scan page its settings.
 */
public class LensConfigProvider {
    private final ConfigSource config;

    public LensConfigProvider(ConfigSource config) {
        this.config = config == null ? new ConfigSource() : config;
    }

    public ConfigSource getConfig() {
        return config;
    }
}
