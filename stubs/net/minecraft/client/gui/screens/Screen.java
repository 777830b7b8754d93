// Stand-in for Minecraft's Screen.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    public final List<Button> buttons = new ArrayList<>();
    public final Component title;
    protected Minecraft minecraft;
    protected int width;
    protected int height;

    protected Screen(Component title) {
        this.title = title;
    }

    public void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.width = width;
        this.height = height;
        buttons.clear();
        init();
    }

    protected void init() {
    }

    protected Button addRenderableWidget(Button button) {
        buttons.add(button);
        return button;
    }

    public void onClose() {
        minecraft.setScreen(null);
    }
}
