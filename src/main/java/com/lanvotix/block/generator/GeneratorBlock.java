/*
 * Generator block for one tier: it creates that tier's GeneratorBlockEntity, ticks it on the
 * server, and on item use upgrades it, adds fuel or hands fuel back. Fuel drops only when the
 * block turns into something that is not a generator, so an upgrade keeps it. The upgrade moves
 * the entity's saved tag, with its Tier rewritten, into the next tier's block.
 */
package com.lanvotix.block.generator;

import com.lanvotix.block.ModBlocks;
import com.lanvotix.block.entity.GeneratorBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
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
        return level.isClientSide ? null : (lvl, pos, st, blockEntity) -> ((GeneratorBlockEntity) blockEntity).tick(lvl, pos, st);
    }

    // 破坏时掉落燃料，升级时不掉
    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Any GeneratorBlock counts, so swapping in the next tier drops nothing; useItemOn carries
        // the fuel over instead.
        if (!(newState.getBlock() instanceof GeneratorBlock) && level.getBlockEntity(pos) instanceof GeneratorBlockEntity generator) {
            ItemStackHandler fuel = generator.getFuelInventoryForDrop();
            for (int i = 0; i < fuel.getSlots(); i++) {
                popResource(level, pos, fuel.getStackInSlot(i));
            }
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }

    // 放入/取出燃料，或升级
    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
            InteractionHand hand, BlockHitResult hitResult) {
        // All changes happen on the server; the client, or a missing entity, falls back to default
        // handling.
        if (level.isClientSide || !(level.getBlockEntity(pos) instanceof GeneratorBlockEntity generator)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        GeneratorTier next = tier.next();
        // isMaxLevel stops the top tier, whose next() is itself, from upgrading into itself.
        if (!tier.isMaxLevel() && stack.getItem() == next.upgradeItem) {
            // Saved before setBlock because setBlock replaces the entity; the tag carries energy,
            // burn time and fuel.
            CompoundTag tag = generator.saveWithoutMetadata(level.registryAccess());
            tag.putString("Tier", next.name());
            level.setBlock(pos, ModBlocks.GENERATORS.get(next).get().defaultBlockState(), 3);
            // Loading the tag restores them: a copper generator with 1000 FE and four crystals
            // becomes an iron one with the same.
            level.getBlockEntity(pos).loadWithComponents(tag, level.registryAccess());
            stack.shrink(1);
        } else if (stack.isEmpty()) {
            // Empty hand: sneaking takes a stack, otherwise one item, and the result replaces the
            // hand's contents.
            player.setItemInHand(hand, player.isShiftKeyDown() ? generator.extractFuelStack() : generator.extractFuelOne());
        } else if (!generator.isFuel(stack)) {
            // Items that aren't fuel are left alone and go to default handling.
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        } else if (player.isShiftKeyDown()) {
            // insertFuelStack shrinks the held stack itself: holding 64 over 1 in copper's slot
            // leaves 1 in hand.
            generator.insertFuelStack(stack);
        } else if (generator.insertFuelOne(stack)) {
            // Shrunk only when insertFuelOne reports that one item went in.
            stack.shrink(1);
        }
        return ItemInteractionResult.SUCCESS;
    }
}
