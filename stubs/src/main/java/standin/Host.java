// Stand-in for the game that loads this mod (Minecraft with NeoForge); main() plays one short scene.
package standin;

import com.lanvotix.block.entity.GeneratorBlockEntity;
import com.lanvotix.block.entity.LanvoTixCollectorBlockEntity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Host {
    public static final IEventBus MOD_BUS = BusBuilder.builder().markerType(IModBusEvent.class).build();
    public static final IEventBus GAME_BUS = BusBuilder.builder().classChecker(type -> {
        if (IModBusEvent.class.isAssignableFrom(type)) {
            throw new IllegalArgumentException("mod bus event");
        }
    }).build();
    private static boolean loaded;

    public static synchronized void load() throws Exception {
        if (loaded) {
            return;
        }
        loaded = true;
        // Subscribers and @Mod classes are found by loading every class under this code source,
        // not by the game's annotation scan of mod files.
        Path root = Path.of(Host.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        for (Path file : Files.walk(root).filter(f -> f.toString().endsWith(".class")).toList()) {
            String name = root.relativize(file).toString().replace(File.separatorChar, '.');
            Class<?> type = Class.forName(name.substring(0, name.length() - 6), false, Host.class.getClassLoader());
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null) {
                (subscriber.bus() == EventBusSubscriber.Bus.MOD ? MOD_BUS : GAME_BUS).register(type);
            }
            if (type.isAnnotationPresent(Mod.class)) {
                // The @Mod class gets only the mod bus here; the game can also pass other
                // constructor arguments.
                type.getConstructor(IEventBus.class).newInstance(MOD_BUS);
            }
        }
        List.of(Registries.BLOCK, Registries.ITEM, Registries.BLOCK_ENTITY_TYPE, Registries.CREATIVE_MODE_TAB)
                .forEach(registry -> MOD_BUS.post(new RegisterEvent(registry)));
        MOD_BUS.post(new RegisterCapabilitiesEvent());
    }

    public static void main(String[] args) throws Exception {
        load();
        CreativeModeTab tab = Registries.CREATIVE_MODE_TAB.get("methane_ice:methane_ice_tab");
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters());
        System.out.println(tab.getDisplayName().getString() + ": " + tab.getDisplayItems().stream().map(ItemStack::getItem).map(Registries.ITEM::getKey).toList());
        Level level = new Level(false);
        BlockPos generator = new BlockPos(0, 64, 0);
        BlockPos collector = generator.relative(Direction.EAST);
        level.setBlock(generator, Registries.BLOCK.get("methane_ice:generator_copper").defaultBlockState(), 3);
        level.setBlock(collector, Registries.BLOCK.get("methane_ice:methane_ice_collector").defaultBlockState(), 3);
        level.getCapability(Capabilities.ItemHandler.BLOCK, generator, Direction.UP)
                .insertItem(0, new ItemStack(Registries.ITEM.get("methane_ice:methane_ice_crystal"), 3), false);
        for (int i = 0; i < 300; i++) {
            level.tickBlockEntities();
        }
        GeneratorBlockEntity copper = (GeneratorBlockEntity) level.getBlockEntity(generator);
        LanvoTixCollectorBlockEntity collecting = (LanvoTixCollectorBlockEntity) level.getBlockEntity(collector);
        System.out.println("Generator: " + copper.getEnergyStored() + " FE, burn time left " + copper.getFuelRemaining()
                + "; collector: " + collecting.getEnergyStorage().getEnergyStored() + " FE, "
                + collecting.getItemHandler().getStackInSlot(0).getCount() + " crystals");
    }
}
