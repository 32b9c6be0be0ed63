// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.BlockCapability;

public class Level {
    public final boolean isClientSide;
    public final List<ItemStack> drops = new ArrayList<>();
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final HolderLookup.Provider registries = new HolderLookup.Provider() {
    };

    public Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    /**
     * The flags argument is ignored here, so no neighbour updates or client sync happen.
     */
    public void setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = states.put(pos, state);
        if (old != null) {
            old.onRemove(this, pos, state, false);
            blockEntities.remove(pos);
        }
        if (state.getBlock() instanceof EntityBlock block) {
            blockEntities.put(pos, block.newBlockEntity(pos, state));
        }
    }

    public BlockState getBlockState(BlockPos pos) {
        // An unset position gives null here, while the game returns an air state.
        return states.get(pos);
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, C context) {
        BlockEntity blockEntity = blockEntities.get(pos);
        return blockEntity == null ? null : capability.getCapability(blockEntity, context);
    }

    public HolderLookup.Provider registryAccess() {
        return registries;
    }

    public void tickBlockEntities() {
        new LinkedHashMap<>(blockEntities).forEach((pos, blockEntity) -> {
            BlockState state = states.get(pos);
            BlockEntityTicker ticker = ((EntityBlock) state.getBlock()).getTicker(this, state, blockEntity.getType());
            if (ticker != null) {
                ticker.tick(this, pos, state, blockEntity);
            }
        });
    }
}
