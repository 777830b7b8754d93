// Stand-in for Minecraft's EntityHitResult.
package net.minecraft.world.phys;

import net.minecraft.world.entity.Entity;

public abstract class EntityHitResult extends HitResult {
    public abstract Entity getEntity();
}
