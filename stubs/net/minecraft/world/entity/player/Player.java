// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;

public class Player extends LivingEntity {
    public final FoodData foodData = new FoodData();
    public final Inventory inventory = new Inventory();
    public int experienceLevel;
    public float experienceProgress;

    public FoodData getFoodData() {
        return foodData;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getMainHandItem() {
        return inventory.getItem(inventory.getSelectedSlot());
    }
}
