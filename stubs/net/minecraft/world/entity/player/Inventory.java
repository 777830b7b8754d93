// Stand-in for Minecraft's Inventory; the stand-in client's slots stay empty.
package net.minecraft.world.entity.player;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public int selected;

    public int getSelectedSlot() {
        return selected;
    }

    public ItemStack getItem(int slot) {
        return ItemStack.EMPTY;
    }
}
