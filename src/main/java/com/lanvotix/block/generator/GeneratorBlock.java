package com.lanvotix.block.generator;

import com.lanvotix.block.entity.GeneratorBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * 甲烷冰发电机方块 - 每个等级一个方块
 */
public class GeneratorBlock extends Block implements EntityBlock {
    private final GeneratorTier tier;

    public GeneratorBlock(Properties properties, GeneratorTier tier) {
        super(properties);
        this.tier = tier;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new GeneratorBlockEntity(pos, state, tier);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // 只在服务端发电
        return level.isClientSide ? null : (lvl, pos, st, blockEntity) -> {
            if (blockEntity instanceof GeneratorBlockEntity generator) {
                generator.tick(lvl, pos, st);
            }
        };
    }

    // 破坏时掉落燃料；升级（换成另一个发电机）时保留
    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (!(newState.getBlock() instanceof GeneratorBlock) && level.getBlockEntity(pos) instanceof GeneratorBlockEntity generator) {
            ItemStackHandler fuel = generator.getFuelInventoryForDrop();
            for (int i = 0; i < fuel.getSlots(); i++) {
                popResource(level, pos, fuel.getStackInSlot(i));
            }
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
