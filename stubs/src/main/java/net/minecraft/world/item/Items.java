// Stand-in for Minecraft's Items.
package net.minecraft.world.item;

/**
 * Bare unregistered items, unlike Minecraft's registered ones.
 */
public final class Items {
    public static final Item COPPER_INGOT = new Item(new Item.Properties());
    public static final Item IRON_INGOT = new Item(new Item.Properties());
    public static final Item GOLD_INGOT = new Item(new Item.Properties());
    public static final Item EMERALD = new Item(new Item.Properties());
    public static final Item DIAMOND = new Item(new Item.Properties());
    public static final Item NETHERITE_INGOT = new Item(new Item.Properties());
}
