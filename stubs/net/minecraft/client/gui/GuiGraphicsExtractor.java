// Stand-in for Minecraft's GuiGraphicsExtractor: records the ids of the HUD elements drawn in one frame.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.Identifier;

public class GuiGraphicsExtractor {
    public final List<Identifier> drawn = new ArrayList<>();
}
