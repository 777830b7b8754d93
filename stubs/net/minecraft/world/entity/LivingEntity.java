// Stand-in for Minecraft's LivingEntity; the stand-in client has no absorption or effects.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.List;
import net.minecraft.world.effect.MobEffectInstance;

public class LivingEntity extends Entity {
    public float health = 20;
    public int armorValue;

    public float getHealth() {
        return health;
    }

    /**
     * Fixed at 20; Minecraft reads the max-health attribute.
     */
    public float getMaxHealth() {
        return 20;
    }

    public float getAbsorptionAmount() {
        return 0;
    }

    public int getArmorValue() {
        return armorValue;
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return List.of();
    }
}
