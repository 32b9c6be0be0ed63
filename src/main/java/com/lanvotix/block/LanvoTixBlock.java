/*
 * A half-transparent block that, on the server, speeds up slow living entities walking on it and
 * reports itself as neither slime nor sticky.
 */
package com.lanvotix.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.HalfTransparentBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * 甲烷冰方块 - 半透明，踩上时轻微加速
 */
public class LanvoTixBlock extends HalfTransparentBlock {
    
    public LanvoTixBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
    
    @Override
    public void stepOn(Level level, BlockPos pos, BlockState state, Entity entity) {
        // 踩上时轻微加速
        if (!level.isClientSide && entity instanceof LivingEntity) {
            // 只在水平方向加速，不影响垂直移动
            double currentDeltaX = Math.abs(entity.getDeltaMovement().x);
            double currentDeltaZ = Math.abs(entity.getDeltaMovement().z);
            
            // 如果移动速度较慢，给予轻微加速
            if (currentDeltaX < 0.4 && currentDeltaZ < 0.4) {
                double boostX = entity.getDeltaMovement().x * 1.2; // 加速20%
                double boostZ = entity.getDeltaMovement().z * 1.2; // 加速20%
                entity.setDeltaMovement(boostX, entity.getDeltaMovement().y, boostZ);
            }
        }
        
        // Runs for every entity on both sides, whether or not a boost was applied.
        super.stepOn(level, pos, state, entity);
    }
    
    // 确保不当成史莱姆方块
    @Override
    public boolean isSlimeBlock(BlockState state) {
        // Both hooks return false, so piston and movement code that asks them treats this block as
        // an ordinary block.
        return false;
    }
    
    @Override
    public boolean isStickyBlock(BlockState state) {
        return false;
    }
}
