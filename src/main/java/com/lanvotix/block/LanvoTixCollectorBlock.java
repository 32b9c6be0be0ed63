/*
 * Collector block: each one gets a LanvoTixCollectorBlockEntity that ticks on the server only, and
 * when it is replaced by another block it drops whatever its single output slot holds.
 */
package com.lanvotix.block;

import com.lanvotix.block.entity.LanvoTixCollectorBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * 冰甲烷采集器方块 - 把能量变成甲烷冰晶
 */
public class LanvoTixCollectorBlock extends Block implements EntityBlock {

    public LanvoTixCollectorBlock(Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new LanvoTixCollectorBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Client levels get no ticker, so crystals are made only on the server; the cast holds
        // because this block only creates collector entities.
        return level.isClientSide ? null : (lvl, pos, st, blockEntity) -> ((LanvoTixCollectorBlockEntity) blockEntity).tick(lvl, pos, st);
    }

    // 破坏时掉落输出槽中的物品
    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // A state change that keeps this block skips the drop, since the entity and its items stay
        // in place.
        if (newState.getBlock() != this && level.getBlockEntity(pos) instanceof LanvoTixCollectorBlockEntity collector) {
            popResource(level, pos, collector.getItemHandler().getStackInSlot(0));
        }
        // The super call comes last because it removes the block entity that was just read.
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
