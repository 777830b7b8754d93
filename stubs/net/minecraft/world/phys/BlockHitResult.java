// Stand-in for Minecraft's BlockHitResult.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public abstract class BlockHitResult extends HitResult {
    public abstract BlockPos getBlockPos();

    public abstract Direction getDirection();
}
