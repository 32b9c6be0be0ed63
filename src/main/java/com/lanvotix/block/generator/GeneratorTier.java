/*
 * Defines six ordered generator tiers. Each tier carries a serialized name, three numeric ratings,
 * an upgrade item and a fuel slot count. The declaration order is the upgrade sequence that next()
 * walks one step at a time, and isMaxLevel() marks where that sequence ends.
 */
package com.lanvotix.block.generator;

import net.minecraft.util.StringRepresentable;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

import org.jetbrains.annotations.NotNull;

public enum GeneratorTier implements StringRepresentable {
    /**
     * From iron onward the first three numbers double at each step (4→64, 2000→32000,
     * 400_000→6_400_000), while fuel slots grow 1, 2, 3, 4, 6, 9.
     */
    COPPER("copper", 1, 500, 100_000, Items.COPPER_INGOT, 1),
    IRON("iron", 4, 2000, 400_000, Items.IRON_INGOT, 2),
    GOLD("gold", 8, 4000, 800_000, Items.GOLD_INGOT, 3),
    EMERALD("emerald", 16, 8000, 1_600_000, Items.EMERALD, 4),
    DIAMOND("diamond", 32, 16000, 3_200_000, Items.DIAMOND, 6),
    NETHERITE("netherite", 64, 32000, 6_400_000, Items.NETHERITE_INGOT, 9);

    public final String name;
    public final int efficiency;
    public final int energyPerTick;
    public final int maxEnergy;
    public final Item upgradeItem;
    public final int fuelSlots;

    GeneratorTier(String name, int efficiency, int energyPerTick, int maxEnergy,
                  Item upgradeItem, int fuelSlots) {
        this.name = name;
        this.efficiency = efficiency;
        this.energyPerTick = energyPerTick;
        this.maxEnergy = maxEnergy;
        this.upgradeItem = upgradeItem;
        this.fuelSlots = fuelSlots;
    }

    @Override
    public @NotNull String getSerializedName() {
        return this.name;
    }

    /**
     * Steps one ordinal forward, so reordering the constants changes the upgrade path. At the last
     * constant it returns itself, so NETHERITE.next() is NETHERITE.
     */
    public GeneratorTier next() {
        var tiers = values();
        int nextIndex = this.ordinal() + 1;
        if (nextIndex >= tiers.length) {
            return this;
        }
        return tiers[nextIndex];
    }

    /**
     * Hard-coded to NETHERITE, so it agrees with next() only while NETHERITE stays the last
     * constant.
     */
    public boolean isMaxLevel() {
        return this == NETHERITE;
    }
}
