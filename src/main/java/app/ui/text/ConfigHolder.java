/*
 * Holds one r3 Config, fixed at construction and never reassigned.
 */
package app.ui.text;

import r3.Config;

public final class ConfigHolder {
    public final Config config;

    public ConfigHolder(Config config) {
        this.config = config;
    }
}
