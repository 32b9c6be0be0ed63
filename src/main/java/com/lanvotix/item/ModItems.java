/*
 * Declares the mod's item registry in the methane_ice namespace and registers every item lazily
 * through suppliers. The items are the crystal, an ice block item that burns as fuel, the
 * collector block item, and one block item per generator tier. Each block item looks up its block
 * from ModBlocks only when its supplier runs, so it relies on the blocks already being registered.
 * GeneratorBlockItem adds a single tooltip line, coloured by tier, that shows the tier's fuel slot
 * count.
 */
package com.lanvotix.item;

import com.lanvotix.block.ModBlocks;
import com.lanvotix.block.generator.GeneratorBlock;
import com.lanvotix.block.generator.GeneratorTier;

import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.jetbrains.annotations.Nullable;

public class ModItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("methane_ice");

    public static final DeferredItem<Item> METHANE_ICE_CRYSTAL = ITEMS.register("methane_ice_crystal",
            () -> new LanvoTixCrystalItem());

    /**
     * An anonymous BlockItem subclass overrides the burn time, so the placeable ice block also
     * works as furnace fuel.
     */
    public static final DeferredItem<BlockItem> METHANE_ICE_BLOCK_ITEM = ITEMS.register("methane_ice",
            () -> new BlockItem(ModBlocks.METHANE_ICE.get(), new Item.Properties()) {
                @Override
                public int getBurnTime(ItemStack itemStack, @Nullable RecipeType<?> recipeType) {
                    // Nine times the crystal's burn time: 100 * 1024 * 9 = 921600 ticks.
                    return 100 * 1024 * 9;
                }
            });

    public static final DeferredItem<BlockItem> METHANE_ICE_COLLECTOR_ITEM = ITEMS.register("methane_ice_collector",
            () -> new BlockItem(ModBlocks.METHANE_ICE_COLLECTOR.get(), new Item.Properties()));

    // ==================== 6 种物品 ====================

    public static final DeferredItem<BlockItem> METHANE_ICE_COPPER_GENERATOR_ITEM = ITEMS.register("generator_copper",
            () -> new GeneratorBlockItem(ModBlocks.METHANE_ICE_COPPER_GENERATOR.get(), GeneratorTier.COPPER));

    /**
     * Each generator item is given the tier that matches its block, and the tooltip reads that
     * tier. The constructor takes a GeneratorBlock, so these ModBlocks holders must yield that
     * type.
     */
    public static final DeferredItem<BlockItem> METHANE_ICE_IRON_GENERATOR_ITEM = ITEMS.register("generator_iron",
            () -> new GeneratorBlockItem(ModBlocks.METHANE_ICE_IRON_GENERATOR.get(), GeneratorTier.IRON));

    public static final DeferredItem<BlockItem> METHANE_ICE_GOLD_GENERATOR_ITEM = ITEMS.register("generator_gold",
            () -> new GeneratorBlockItem(ModBlocks.METHANE_ICE_GOLD_GENERATOR.get(), GeneratorTier.GOLD));

    public static final DeferredItem<BlockItem> METHANE_ICE_EMERALD_GENERATOR_ITEM = ITEMS.register("generator_emerald",
            () -> new GeneratorBlockItem(ModBlocks.METHANE_ICE_EMERALD_GENERATOR.get(), GeneratorTier.EMERALD));

    public static final DeferredItem<BlockItem> METHANE_ICE_DIAMOND_GENERATOR_ITEM = ITEMS.register("generator_diamond",
            () -> new GeneratorBlockItem(ModBlocks.METHANE_ICE_DIAMOND_GENERATOR.get(), GeneratorTier.DIAMOND));

    public static final DeferredItem<BlockItem> METHANE_ICE_NETHERITE_GENERATOR_ITEM = ITEMS.register("generator_netherite",
            () -> new GeneratorBlockItem(ModBlocks.METHANE_ICE_NETHERITE_GENERATOR.get(), GeneratorTier.NETHERITE));

    /**
     * 等级方块物品
     * 显示槽位信息
     */
    public static class GeneratorBlockItem extends BlockItem {
        /**
         * Fixed per item and used only for the tooltip. It is not read from the stack.
         */
        private final GeneratorTier tier;

        public GeneratorBlockItem(GeneratorBlock block, GeneratorTier tier) {
            super(block, new Item.Properties());
            this.tier = tier;
        }

        @Override
        public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
            ChatFormatting color = getTierColor(tier);

            // 槽位信息
            String slotKey = "tooltip.methane_ice.generator.tier." + tier.name().toLowerCase(Locale.ROOT);
            // The key uses Enum.name() lowercased, not the name field; both give the same text.
            // For example, DIAMOND gives tooltip.methane_ice.generator.tier.diamond with 6 as the
            // translation argument.
            tooltip.add(Component.translatable(slotKey, tier.fuelSlots)
                    .withStyle(color, ChatFormatting.BOLD));
        }

        private ChatFormatting getTierColor(GeneratorTier tier) {
            // This switch expression lists all six constants with no default, so adding a tier
            // stops compilation until the new tier is given a colour.
            return switch (tier) {
                case COPPER -> ChatFormatting.GOLD;
                case IRON -> ChatFormatting.WHITE;
                case GOLD -> ChatFormatting.YELLOW;
                case EMERALD -> ChatFormatting.GREEN;
                case DIAMOND -> ChatFormatting.AQUA;
                case NETHERITE -> ChatFormatting.DARK_PURPLE;
            };
        }
    }
}
