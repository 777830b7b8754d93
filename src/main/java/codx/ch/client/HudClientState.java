/*
 * Holds the shared visibility controller and the loaded config, which stays null until init is
 * called with its path.
 */
package codx.ch.client;

import java.nio.file.Path;

public final class HudClientState {
    public static final HudVisibilityController CONTROLLER = new HudVisibilityController();
    static HudConfig config;

    private HudClientState() {
    }

    public static void init(Path configPath) {
        config = HudConfig.load(configPath);
    }
}
