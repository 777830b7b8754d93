/*
 * Applies the settings changes behind the CleanHUD commands and menu to the shared config in
 * HudClientState, then saves it to disk. Each setter goes through update, which expands a null
 * type to every element and runs the change on each one before writing the file once. status
 * builds one report line per target. updatedMessage only formats feedback text.
 * HudClientState.init must have run first, because every method reads the shared config.
 */
package codx.ch.client;

import java.util.Arrays;
import java.util.function.Consumer;
import java.util.stream.Collectors;

public final class HudCommandService {
    private HudCommandService() {
    }

    // A null type means every element, as in the commands.
    private static HudElementType[] targets(HudElementType type) {
        return type == null ? HudElementType.values() : new HudElementType[] {type};
    }

    // Every change is saved at once, so settings last across starts.
    private static void update(HudElementType type, Consumer<HudElementType> change) {
        Arrays.stream(targets(type)).forEach(change);
        // If the write fails, save throws UncheckedIOException, but the in-memory change has
        // already been applied.
        HudClientState.config.save();
    }

    public static String status(HudElementType type) {
        return Arrays.stream(targets(type)).map(each -> {
            HudConfig.Element element = HudClientState.config.get(each);
            // With the defaults, HEALTH gives "health: fade=true, hold=60, fadeTicks=20"; for a
            // null type the lines are joined with a newline and the last one has no trailing
            // newline.
            return each.commandName() + ": fade=" + element.fade + ", hold=" + element.holdTicks + ", fadeTicks=" + element.fadeTicks;
        }).collect(Collectors.joining("\n"));
    }

    public static void setFadeEnabled(HudElementType type, boolean enabled) {
        update(type, each -> HudClientState.config.get(each).fade = enabled);
    }

    public static void setHoldTicks(HudElementType type, int ticks) {
        update(type, each -> HudClientState.config.get(each).holdTicks = ticks);
    }

    public static void setFadeTicks(HudElementType type, int ticks) {
        update(type, each -> HudClientState.config.get(each).fadeTicks = ticks);
    }

    public static void reset(HudElementType type) {
        // A fresh Element restores fade true, hold 60 and fade ticks 20, rather than editing the
        // old object field by field.
        update(type, each -> HudClientState.config.elements.put(each, new HudConfig.Element()));
    }

    public static String updatedMessage(String target, String setting, String value) {
        return "CleanHUD: " + setting + " for " + target + " set to " + value;
    }
}
