/*
 * A plain item with default properties that acts as furnace fuel, burning 100 * 1024 = 102400
 * ticks for any recipe type.
 */
package com.lanvotix.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;

import org.jetbrains.annotations.Nullable;

public class LanvoTixCrystalItem extends Item {

    public LanvoTixCrystalItem() {
        super(new Properties());
    }

    @Override
    public int getBurnTime(ItemStack itemStack, @Nullable RecipeType<?> recipeType) {
        return 100 * 1024;
    }
}
