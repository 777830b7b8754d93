// Stand-in for Minecraft's ItemStack; the stand-in client has only the empty stack.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack();

    public String getItem() {
        return "air";
    }

    public int getCount() {
        return 0;
    }

    public Component getHoverName() {
        return Component.literal("Air");
    }
}
