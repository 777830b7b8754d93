// Stand-in for Fabric API's HudElementRegistry: one element per vanilla id, whose original records its id when drawn.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.resources.Identifier;

public final class HudElementRegistry {
    public static final Map<Identifier, HudElement> ELEMENTS = new LinkedHashMap<>();

    public static void replaceElement(Identifier id, Function<HudElement, HudElement> replacer) {
        HudElement original = ELEMENTS.getOrDefault(id, (graphics, deltaTracker) -> graphics.drawn.add(id));
        ELEMENTS.put(id, replacer.apply(original));
    }
}
