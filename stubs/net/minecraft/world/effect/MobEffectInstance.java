// Stand-in for Minecraft's MobEffectInstance.
package net.minecraft.world.effect;

public abstract class MobEffectInstance {
    public abstract String getEffect();

    public abstract int getAmplifier();
}
