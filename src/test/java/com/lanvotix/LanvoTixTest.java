/*
 * Exercises registration, the generator, the collector and the methane ice block end to end.
 * Host.load() runs once before all tests. Each test gets a fresh Level and Player, and the helpers
 * place blocks, read energy capabilities, use an item on the block at POS as the player, and tick
 * every block entity a given number of times.
 */
package com.lanvotix;

import static org.junit.jupiter.api.Assertions.*;

import com.lanvotix.block.ModBlocks;
import com.lanvotix.block.entity.GeneratorBlockEntity;
import com.lanvotix.block.entity.LanvoTixCollectorBlockEntity;
import com.lanvotix.block.entity.ModBlockEntities;
import com.lanvotix.block.generator.GeneratorTier;
import com.lanvotix.item.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Host;

class LanvoTixTest {
    /**
     * UP is directly above POS, so a block placed there touches a generator at POS.
     */
    static final BlockPos POS = new BlockPos(0, 64, 0), UP = POS.relative(Direction.UP);
    /**
     * JUnit makes a new instance per test, so each test starts with an empty server-side level.
     */
    final Level level = new Level(false);
    final Player player = new Player();

    @BeforeAll
    static void load() throws Exception {
        Host.load();
    }

    <T> T place(BlockPos pos, Block block) {
        level.setBlock(pos, block.defaultBlockState(), 3);
        // Unchecked cast to whatever the caller expects; a wrong type fails at the caller.
        return (T) level.getBlockEntity(pos);
    }

    GeneratorBlockEntity generator(GeneratorTier tier) {
        // Places at POS, replacing whatever the test put there before.
        return place(POS, ModBlocks.GENERATORS.get(tier).get());
    }

    IEnergyStorage energy(BlockPos pos) {
        // A null side asks for the capability without naming a face.
        return level.getCapability(Capabilities.EnergyStorage.BLOCK, pos, null);
    }

    static ItemStack crystals(int count) {
        return new ItemStack(ModItems.METHANE_ICE_CRYSTAL, count);
    }

    // Returns what the hand holds after using the block at POS with it.
    ItemStack use(ItemStack held, boolean sneaking) {
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        player.setShiftKeyDown(sneaking);
        level.getBlockState(POS).useItemOn(held, level, player, InteractionHand.MAIN_HAND, new BlockHitResult(POS));
        // The hand is read rather than held, because an empty-hand use puts a new stack into the
        // hand.
        return player.getItemInHand(InteractionHand.MAIN_HAND);
    }

    GeneratorBlockEntity generator() {
        return (GeneratorBlockEntity) level.getBlockEntity(POS);
    }

    Vec3 step(Entity entity, boolean clientSide, double x, double z) {
        Block ice = ModBlocks.METHANE_ICE.get();
        entity.setDeltaMovement(x, 0.5, z);
        // Each step uses a new Level with the chosen client flag, and the vertical speed is always
        // 0.5.
        ice.stepOn(new Level(clientSide), POS, ice.defaultBlockState(), entity);
        return entity.getDeltaMovement();
    }

    void tick(int times) {
        for (int i = 0; i < times; i++) {
            // One pass ticks every block entity in the level once.
            level.tickBlockEntities();
        }
    }

    @Test
    void registersEverythingAndTheTabListsItInOrder() {
        // Every id but the crystal is a block with a same-named item; this order is also the tab
        // order checked below.
        List<String> ids = List.of("methane_ice", "methane_ice_crystal", "methane_ice_collector", "generator_copper",
                "generator_iron", "generator_gold", "generator_emerald", "generator_diamond", "generator_netherite");
        ids.stream().filter(id -> !id.endsWith("crystal")).forEach(id ->
                assertSame(Registries.ITEM.get("methane_ice:" + id), Registries.BLOCK.get("methane_ice:" + id).asItem()));
        assertSame(ModBlockEntities.METHANE_ICE_GENERATOR.get(), Registries.BLOCK_ENTITY_TYPE.get("methane_ice:methane_ice_generator"));
        assertSame(ModBlockEntities.METHANE_ICE_COLLECTOR.get(), Registries.BLOCK_ENTITY_TYPE.get("methane_ice:methane_ice_collector"));

        CreativeModeTab tab = Registries.CREATIVE_MODE_TAB.get("methane_ice:methane_ice_tab");
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters());
        assertEquals(ids.stream().map(id -> "methane_ice:" + id).toList(),
                tab.getDisplayItems().stream().map(stack -> Registries.ITEM.getKey(stack.getItem())).toList());
        assertSame(ModItems.METHANE_ICE_CRYSTAL.get(), tab.getIconItem().getItem());
    }

    @Test
    void burningGeneratorPowersAnAdjacentCollectorIntoCrystals() {
        generator(GeneratorTier.COPPER);
        place(UP, ModBlocks.METHANE_ICE_COLLECTOR.get());
        // The crystal goes in through the generator's item capability from above.
        level.getCapability(Capabilities.ItemHandler.BLOCK, POS, Direction.UP).insertItem(0, crystals(1), false);
        tick(41); // the first tick lights the crystal, each later one sends 500 FE on

        ItemStack made = level.getCapability(Capabilities.ItemHandler.BLOCK, UP, Direction.DOWN).getStackInSlot(0);
        assertSame(ModItems.METHANE_ICE_CRYSTAL.get(), made.getItem());
        // 40 burning ticks at 500 FE give 20,000 FE, enough for two crystals at 10,000 each.
        assertEquals(2, made.getCount());
    }

    @Test
    void oneExportPassGivesOutNoMoreThanTheGeneratorHas() {
        GeneratorBlockEntity generator = generator(GeneratorTier.COPPER);
        BlockPos nearlyFull = POS.relative(Direction.DOWN);
        place(nearlyFull, ModBlocks.METHANE_ICE_COLLECTOR.get());
        place(UP, ModBlocks.METHANE_ICE_COLLECTOR.get());
        // 99,800 of 100,000, so this collector has room for just 200.
        energy(nearlyFull).receiveEnergy(LanvoTixCollectorBlockEntity.MAX_ENERGY - 200, false);
        generator.insertFuelOne(crystals(1));
        generator.tick(level, POS, level.getBlockState(POS));
        generator.tick(level, POS, level.getBlockState(POS)); // 500 FE to pass on

        // The 500 FE split as 200 below and 300 above, leaving the generator empty.
        assertEquals(0, generator.getEnergyStored());
        assertEquals(300, energy(UP).getEnergyStored());
    }

    @Test
    void theIceBlockBurnsNineCrystalsLongAndNonFuelIsRefused() {
        GeneratorBlockEntity generator = generator(GeneratorTier.COPPER);
        ItemStack diamond = new ItemStack(Items.DIAMOND);
        assertFalse(generator.isFuel(diamond) || generator.insertFuelOne(diamond));
        // The ice block item lights as 9 × 102,400 = 921,600 burn ticks, nine times one crystal.
        generator.insertFuelOne(new ItemStack(ModItems.METHANE_ICE_BLOCK_ITEM));
        tick(1);
        assertEquals(921_600, generator.getFuelRemaining());
    }

    @Test
    void aTickLightsFuelPastNonFuelWhichItDropsAndBurningTicksFillUpToTheCap() {
        GeneratorBlockEntity generator = generator(GeneratorTier.IRON);
        // Iron has two slots; with a diamond in slot 0, the crystal has to sit in slot 1.
        generator.getFuelInventoryForDrop().setStackInSlot(0, new ItemStack(Items.DIAMOND));
        generator.insertFuelOne(crystals(1));
        tick(1);
        // The lighting tick makes no energy and sets 102,400 burn ticks; afterwards nothing can be
        // taken out, so the diamond has left the slots too.
        assertEquals(0, generator.getEnergyStored());
        assertEquals(102_400, generator.getFuelRemaining());
        assertTrue(generator.extractFuelOne().isEmpty());
        tick(1);
        // Each burning iron tick adds 2000 FE.
        assertEquals(2000, generator.getEnergyStored());
        tick(200);
        // 201 burning ticks would make 402,000 FE, so reading 400,000 shows the iron cap.
        assertEquals(400_000, generator.getEnergyStored());
    }

    @Test
    void loadingRestoresTheGeneratorAndCopesWithOtherTiersAndTheOlderForm() {
        // 70 crystals fill slot 0 with 64 and slot 1 with 6; two ticks light one from slot 0 and
        // burn once.
        generator(GeneratorTier.IRON).insertFuelStack(crystals(70));
        tick(2);
        CompoundTag tag = level.getBlockEntity(POS).saveWithoutMetadata(level.registryAccess());
        GeneratorBlockEntity loaded = place(UP, ModBlocks.METHANE_ICE_COPPER_GENERATOR.get());
        // The saved Tier wins over the block's own copper tier.
        loaded.loadWithComponents(tag, level.registryAccess());
        assertEquals(GeneratorTier.IRON, loaded.getTier());
        assertEquals(2000, loaded.getEnergyStored());
        // 102,400 minus the one burning tick.
        assertEquals(102_399, loaded.getFuelRemaining());
        assertEquals(6, loaded.getFuelInventory().getStackInSlot(1).getCount());

        tag.putString("Tier", "UNKNOWN");
        loaded.loadWithComponents(tag, level.registryAccess());
        // An unknown Tier name loads as a one-slot tier that keeps slot 0's 63 crystals.
        assertEquals(1, loaded.getFuelSlots());
        assertEquals(63, loaded.extractFuelStack().getCount());

        // Older form: FuelInventory holds only an Items list of five crystals, and it is still
        // read.
        ListTag items = new ListTag();
        items.add(crystals(5).save(level.registryAccess(), new CompoundTag()));
        CompoundTag older = new CompoundTag();
        older.put("Items", items);
        tag.put("FuelInventory", older);
        loaded.loadWithComponents(tag, level.registryAccess());
        assertEquals(5, loaded.extractFuelStack().getCount());
    }

    @Test
    void capabilitiesTakeFuelOnlyAndGiveEnergyButTakeNone() {
        generator(GeneratorTier.COPPER);
        assertFalse(level.getCapability(Capabilities.ItemHandler.BLOCK, POS, null).isItemValid(0, new ItemStack(Items.DIAMOND)));
        generator().insertFuelOne(crystals(1));
        tick(2);
        IEnergyStorage energy = energy(POS);
        // After lighting and one copper tick the buffer holds 500 FE. It refuses input, and a
        // simulated extraction of 100 reports 100 without changing the stored 500.
        assertEquals(0, energy.receiveEnergy(100, false));
        assertEquals(100, energy.extractEnergy(100, true));
        assertEquals(500, energy.getEnergyStored());
        energy.extractEnergy(100, false);
        assertEquals(400, energy.getEnergyStored());
    }

    @Test
    void fuelFillsSlotsInOrderAndComesOutOfTheFirstThatHoldsAny() {
        GeneratorBlockEntity generator = generator(GeneratorTier.IRON);
        ItemStack seventy = crystals(70);
        // Iron's two slots take 64 and 6, emptying the held stack.
        generator.insertFuelStack(seventy);
        assertEquals(0, seventy.getCount());
        // The stack comes from slot 0, the first that holds any.
        assertEquals(64, generator.extractFuelStack().getCount());
        generator.insertFuelOne(crystals(1));
        // The single crystal joins the six in slot 1 rather than going into the empty slot 0.
        assertTrue(generator.getFuelInventory().getStackInSlot(0).isEmpty());
        assertEquals(1, generator.extractFuelOne().getCount());
        // Slot 1 now holds 7 - 1 = 6.
        assertEquals(6, generator.extractFuelStack().getCount());
        assertTrue(generator.extractFuelOne().isEmpty());
    }

    @Test
    void collectorSavesItsEnergyAndCrystalsAndKeepsItsEnergyWhenFull() {
        LanvoTixCollectorBlockEntity collector = place(POS, ModBlocks.METHANE_ICE_COLLECTOR.get());
        // 25,000 FE; one tick spends 10,000 on one crystal, leaving 15,000.
        energy(POS).receiveEnergy(25_000, false);
        tick(1);
        LanvoTixCollectorBlockEntity loaded = place(UP, ModBlocks.METHANE_ICE_COLLECTOR.get());
        loaded.loadWithComponents(collector.saveWithoutMetadata(level.registryAccess()), level.registryAccess());
        assertEquals(15_000, loaded.getEnergyStorage().getEnergyStored());
        assertEquals(1, loaded.getItemHandler().getStackInSlot(0).getCount());

        // The slot is full at 64, so the next tick's crystal doesn't fit and the 15,000 FE stay.
        collector.getItemHandler().insertItem(0, crystals(63), false);
        tick(1);
        assertEquals(64, collector.getItemHandler().getStackInSlot(0).getCount());
        assertEquals(15_000, energy(POS).getEnergyStored());
    }

    @Test
    void usingAGeneratorWithFuelPutsOneOrAsMuchAsFitsIn() {
        generator(GeneratorTier.COPPER);
        // Plain use moves one crystal, so 10 becomes 9. Sneaking then fills copper's single slot
        // from 1 to 64, leaving 1 of the 64 in hand.
        assertEquals(9, use(crystals(10), false).getCount());
        assertEquals(1, use(crystals(64), true).getCount());
        assertEquals(64, generator().getFuelInventory().getStackInSlot(0).getCount());
    }

    @Test
    void usingAGeneratorWithAnEmptyHandTakesOneOrAStackOut() {
        generator(GeneratorTier.COPPER).insertFuelStack(crystals(10));
        // With 10 in the slot, one comes out without sneaking, then the remaining 9 come out as a
        // stack.
        assertEquals(1, use(ItemStack.EMPTY, false).getCount());
        assertEquals(9, use(ItemStack.EMPTY, true).getCount());
    }

    @Test
    void theNextTiersItemUpgradesAGeneratorKeepingEnergyBurnTimeAndFuel() {
        generator(GeneratorTier.COPPER).insertFuelStack(crystals(5));
        // One of five crystals lights, and two copper ticks give 1000 FE with 102,398 burn ticks
        // left.
        tick(3);
        // Two iron ingots upgrade copper, using one of them.
        assertEquals(1, use(new ItemStack(Items.IRON_INGOT, 2), false).getCount());
        assertSame(ModBlocks.METHANE_ICE_IRON_GENERATOR.get(), level.getBlockState(POS).getBlock());
        assertEquals(2, generator().getFuelSlots());
        assertEquals(1000, generator().getEnergyStored());
        assertEquals(102_398, generator().getFuelRemaining());
        assertEquals(4, generator().extractFuelStack().getCount());
        // No drops: the fuel moved into the new block's entity rather than onto the ground.
        assertTrue(level.drops.isEmpty());
    }

    @Test
    void nonFuelAndAMaxTierUpgradeChangeNothing() {
        generator(GeneratorTier.COPPER);
        // A diamond stack is neither fuel nor an upgrade, so the hand keeps all 3 and the slot
        // stays empty.
        assertEquals(3, use(new ItemStack(Items.DIAMOND, 3), false).getCount());
        assertTrue(generator().extractFuelOne().isEmpty());
        generator(GeneratorTier.NETHERITE);
        // Netherite is the top tier, so its ingot is not consumed and the block stays the same.
        assertEquals(3, use(new ItemStack(Items.NETHERITE_INGOT, 3), false).getCount());
        assertSame(ModBlocks.METHANE_ICE_NETHERITE_GENERATOR.get(), level.getBlockState(POS).getBlock());
    }

    @Test
    void methaneIceSpeedsUpOnlySlowLivingEntitiesOnTheServer() {
        Vec3 slow = step(new LivingEntity(), false, 0.3, -0.2);
        // Slow movement on a server is scaled by 1.2 on x and z: 0.3 becomes 0.36 and -0.2 becomes
        // -0.24, while y stays 0.5.
        assertEquals(0.36, slow.x, 1e-9);
        assertEquals(0.5, slow.y);
        assertEquals(-0.24, slow.z, 1e-9);
        // Client levels, plain Entity instances and a 0.4-sized component on either axis (even
        // -0.4) all leave the movement as given.
        assertEquals(0.3, step(new LivingEntity(), true, 0.3, 0.3).x);
        assertEquals(0.3, step(new Entity(), false, 0.3, 0.3).x);
        assertEquals(0.3, step(new LivingEntity(), false, 0.3, 0.4).x);
        assertEquals(0.3, step(new LivingEntity(), false, -0.4, 0.3).z);
        Block ice = ModBlocks.METHANE_ICE.get();
        assertFalse(ice.isSlimeBlock(ice.defaultBlockState()) || ice.isStickyBlock(ice.defaultBlockState()));
    }

    @Test
    void generatorItemsShowTheirSlotCountInTheirTiersColour() {
        // Listed in tier declaration order.
        List<ChatFormatting> colours = List.of(ChatFormatting.GOLD, ChatFormatting.WHITE, ChatFormatting.YELLOW,
                ChatFormatting.GREEN, ChatFormatting.AQUA, ChatFormatting.DARK_PURPLE);
        for (GeneratorTier tier : GeneratorTier.values()) {
            List<Component> tooltip = new ArrayList<>();
            ModBlocks.GENERATORS.get(tier).get().asItem().appendHoverText(ItemStack.EMPTY, null, tooltip, null);
            Component line = tooltip.get(0);
            // The first tooltip line is the tier's translation key with its fuel slot count as the
            // only argument, styled in the tier colour and then bold.
            assertEquals("tooltip.methane_ice.generator.tier." + tier.getSerializedName(), line.key());
            assertArrayEquals(new Object[] {tier.fuelSlots}, line.args());
            assertEquals(List.of(colours.get(tier.ordinal()), ChatFormatting.BOLD), line.formats());
        }
    }

    @Test
    void tiersUpgradeInDeclarationOrderUpToNetherite() {
        // next() stops at the top tier: NETHERITE's next is itself.
        assertEquals(GeneratorTier.NETHERITE, GeneratorTier.DIAMOND.next());
        assertEquals(GeneratorTier.NETHERITE, GeneratorTier.NETHERITE.next());
        assertFalse(GeneratorTier.DIAMOND.isMaxLevel());
        assertTrue(GeneratorTier.NETHERITE.isMaxLevel());
    }
}
