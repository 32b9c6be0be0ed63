/*
 * Collector state: an energy buffer of up to MAX_ENERGY, filled only through getEnergyStorage(),
 * and a one-slot output inventory. On each server tick with at least ENERGY_PER_CRYSTAL stored, it
 * inserts one crystal and pays only if the crystal fit, so a full slot keeps the energy. Both are
 * saved under Energy and Inventory and restored on load.
 */
package com.lanvotix.block.entity;

import com.lanvotix.item.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * 冰甲烷采集器方块实体 - 把能量变成甲烷冰晶
 */
public class LanvoTixCollectorBlockEntity extends BlockEntity {
    public static final int MAX_ENERGY = 100_000;
    public static final int ENERGY_PER_CRYSTAL = 10_000;

    private int energy = 0;
    /**
     * Any change made through the handler marks the entity dirty so the world saves it.
     */
    private final ItemStackHandler itemHandler = new ItemStackHandler(1) {
        @Override
        protected void onContentsChanged(int slot) {
            setChanged();
        }
    };

    public LanvoTixCollectorBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.METHANE_ICE_COLLECTOR.get(), pos, state);
    }

    // 每tick最多产出一个甲烷冰晶，输出槽满时保留能量
    public void tick(Level level, BlockPos pos, BlockState state) {
        if (level.isClientSide || energy < ENERGY_PER_CRYSTAL) {
            return;
        }
        // insertItem returns what didn't fit, so an empty result means success. 25,000 FE becomes
        // 15,000 plus one crystal, while a slot holding 64 returns the crystal and nothing is
        // spent.
        if (itemHandler.insertItem(0, new ItemStack(ModItems.METHANE_ICE_CRYSTAL.get()), false).isEmpty()) {
            energy -= ENERGY_PER_CRYSTAL;
            setChanged();
        }
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // A tag without Energy loads as 0.
        energy = tag.getInt("Energy");
        itemHandler.deserializeNBT(registries, tag.getCompound("Inventory"));
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("Energy", energy);
        tag.put("Inventory", itemHandler.serializeNBT(registries));
    }

    public ItemStackHandler getItemHandler() {
        return itemHandler;
    }

    /**
     * Each call builds a new view, but every view reads and writes this entity's energy field.
     */
    public IEnergyStorage getEnergyStorage() {
        // 只接收能量，最多到 MAX_ENERGY
        return new IEnergyStorage() {
            @Override
            public int receiveEnergy(int maxReceive, boolean simulate) {
                // Accepts only what fits: with 99,800 stored, an offer of 500 takes 200.
                int received = Math.min(MAX_ENERGY - energy, maxReceive);
                if (!simulate) {
                    energy += received;
                    setChanged();
                }
                return received;
            }

            @Override
            public int extractEnergy(int maxExtract, boolean simulate) {
                // Nothing can be drawn out, so energy is spent only on crystals.
                return 0;
            }

            @Override
            public int getEnergyStored() {
                return energy;
            }

            @Override
            public int getMaxEnergyStored() {
                return MAX_ENERGY;
            }

            @Override
            public boolean canExtract() {
                return false;
            }

            @Override
            public boolean canReceive() {
                return true;
            }
        };
    }
}
