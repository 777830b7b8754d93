/*
 * Lists the HUD elements the mod controls and maps each to its lower-case command name, for
 * example MOUNT_HEALTH to mount_health. parse matches those names regardless of case, and
 * allNamesCsv joins all the names in declaration order for use in messages.
 */
package codx.ch.client;

import java.util.Arrays;
import java.util.Locale;
import java.util.stream.Collectors;

public enum HudElementType {
    HEALTH,
    HUNGER,
    ARMOR,
    AIR,
    EXPERIENCE,
    MOUNT_HEALTH,
    HOTBAR,
    CROSSHAIR,
    HELD_ITEM,
    STATUS_EFFECTS,
    BOSS_BAR;

    public String commandName() {
        return name().toLowerCase(Locale.ROOT);
    }

    // An unknown name gives null, so callers can report it themselves.
    public static HudElementType parse(String raw) {
        for (HudElementType type : values()) {
            if (type.commandName().equalsIgnoreCase(raw)) {
                return type;
            }
        }
        return null;
    }

    public static String allNamesCsv() {
        return Arrays.stream(values()).map(HudElementType::commandName).collect(Collectors.joining(", "));
    }
}
