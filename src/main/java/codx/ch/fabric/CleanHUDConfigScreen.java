/*
 * Shows a menu with one toggle button per HUD element and a Done button that returns to the screen
 * it was opened from. Each press flips that element's fade setting through HudCommandService,
 * which also saves the change. The button is then relabelled from the new config value.
 */
package codx.ch.fabric;

import codx.ch.client.HudClientState;
import codx.ch.client.HudCommandService;
import codx.ch.client.HudElementType;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class CleanHUDConfigScreen extends Screen {
    private final Screen parent;

    public CleanHUDConfigScreen(Screen parent) {
        super(Component.literal("CleanHUD"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        HudElementType[] types = HudElementType.values();
        // Two columns of element buttons, with Done at the bottom.
        for (int i = 0; i < types.length; i++) {
            HudElementType type = types[i];
            addRenderableWidget(Button.builder(label(type), button -> {
                // Passing the current forced-visible value flips the setting: forced visible means
                // fade is false, so true is written back, and the reverse.
                HudCommandService.setFadeEnabled(type, HudClientState.CONTROLLER.isForcedVisibleByConfig(type));
                button.setMessage(label(type));
            }).bounds(this.width / 2 - 155 + i % 2 * 160, 30 + i / 2 * 24, 150, 20).build());
        }
        addRenderableWidget(Button.builder(Component.literal("Done"), button -> onClose())
                .bounds(this.width / 2 - 100, this.height - 28, 200, 20).build());
    }

    private static Component label(HudElementType type) {
        // Fade off means the element is forced visible by the config.
        return Component.literal(type.commandName() + ": fade " + (HudClientState.CONTROLLER.isForcedVisibleByConfig(type) ? "off" : "on"));
    }

    @Override
    public void onClose() {
        this.minecraft.setScreen(parent);
    }
}
