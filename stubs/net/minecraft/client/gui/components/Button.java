// Stand-in for Minecraft's Button, which is also its own builder here.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Button {
    private final OnPress onPress;
    private Component message;

    private Button(Component message, OnPress onPress) {
        this.message = message;
        this.onPress = onPress;
    }

    public static Button builder(Component message, OnPress onPress) {
        return new Button(message, onPress);
    }

    /**
     * The position and size are dropped here, whereas Minecraft's builder stores them for layout.
     */
    public Button bounds(int x, int y, int width, int height) {
        return this;
    }

    public Button build() {
        return this;
    }

    public Component getMessage() {
        return message;
    }

    public void setMessage(Component message) {
        this.message = message;
    }

    public void onPress() {
        onPress.onPress(this);
    }

    public interface OnPress {
        void onPress(Button button);
    }
}
