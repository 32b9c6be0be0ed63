/*
 * A tiered generator block entity. Its server tick either burns down the current fuel timer,
 * adding tier.energyPerTick to a capped buffer, or pulls one fuel item from a slot inventory sized
 * by the tier. Every tick it then pushes stored energy into neighbouring blocks that expose an
 * energy capability. getBurnTime decides what counts as fuel, and the same test gates the slot
 * handler, isFuel and both insert helpers. The insert and extract helpers edit live slot stacks in
 * place, so each one calls setChanged itself.
 */
package com.lanvotix.block.entity;

import com.lanvotix.block.ModBlocks;
import com.lanvotix.block.generator.GeneratorTier;
import com.lanvotix.item.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * 甲烷冰发电机方块实体 - 燃烧燃料发电
 * 燃料槽数量由等级决定
 */
public class GeneratorBlockEntity extends BlockEntity {
    /**
     * Sets the slot count, energyPerTick and maxEnergy. loadAdditional may replace it.
     */
    private GeneratorTier tier;
    private int energy = 0;
    /**
     * The number of burning ticks left from the last consumed item. consumeFuel sets it to that
     * item's burn time.
     */
    private int fuelBurnTime = 0;
    private ItemStackHandler fuelInventory;
    /**
     * The export budget. It grows by energyPerTick on each burning tick and shrinks by whatever
     * neighbours accept. It is not saved, so it starts at 0 after a reload.
     */
    private int outputCache = 0; // 累积输出
    
    public GeneratorBlockEntity(BlockPos pos, BlockState state) {
        // Defaults to COPPER. Every tier uses the same block entity type, and a saved Tier tag
        // overrides this default on load.
        this(pos, state, GeneratorTier.COPPER);
    }
    
    public GeneratorBlockEntity(BlockPos pos, BlockState state, GeneratorTier tier) {
        super(ModBlockEntities.METHANE_ICE_GENERATOR.get(), pos, state);
        this.tier = tier;
        this.fuelInventory = createFuelInventory(tier.fuelSlots);
    }
    
    private ItemStackHandler createFuelInventory(int slots) {
        // onContentsChanged only fires for changes made through the handler's own methods, not
        // when a stack returned by getStackInSlot is changed directly.
        return new ItemStackHandler(slots) {
            @Override
            protected void onContentsChanged(int slot) {
                setChanged();
            }
            
            @Override
            public boolean isItemValid(int slot, ItemStack stack) {
                // 检查是否为燃料（任何可以作为燃料的物品）
                // 使用ItemStack的getBurnTime方法，与熔炉使用相同的逻辑
                // Same test as isFuel, so the handler rejects stacks whose smelting burn time is
                // zero.
                return getBurnTime(stack) > 0;
            }
        };
    }
    
    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // A missing key reads as 0, so an empty tag starts with no energy and no burn.
        energy = tag.getInt("Energy");
        fuelBurnTime = tag.getInt("FuelBurnTime");
        
        // 先加载tier，确保fuelInventory被正确初始化
        if (tag.contains("Tier")) {
            String tierName = tag.getString("Tier");
            try {
                this.tier = GeneratorTier.valueOf(tierName);
            } catch (IllegalArgumentException e) {
                // 如果tier名称无效，使用默认的COPPER
                this.tier = GeneratorTier.COPPER;
            }
        } else if (this.tier == null) {
            // 如果没有保存的tier，使用默认的COPPER
            this.tier = GeneratorTier.COPPER;
        }
        
        // 重新创建燃料槽（根据当前tier调整大小）
        // 使用当前tier的fuelSlots，而不是保存的，以确保升级时能正确扩展槽位
        this.fuelInventory = createFuelInventory(this.tier.fuelSlots);
        
        // 加载物品栏数据
        CompoundTag fuelInv = tag.getCompound("FuelInventory");
        // serializeNBT writes Size, so saved data takes this path. Items are read one by one, and
        // any Slot outside the current tier's range is dropped. For example, a saved Slot 3 is
        // discarded when the tier has 2 slots.
        if (fuelInv.contains("Size", Tag.TAG_INT)) {
            int currentSize = fuelInventory.getSlots();
            
            // 手动加载物品，只保留当前槽位范围内的物品
            ListTag itemsTag = fuelInv.getList("Items", Tag.TAG_COMPOUND);
            for (int i = 0; i < itemsTag.size(); i++) {
                CompoundTag itemTag = itemsTag.getCompound(i);
                int slot = itemTag.getInt("Slot");
                if (slot >= 0 && slot < currentSize) {
                    ItemStack stack = ItemStack.parseOptional(registries, itemTag);
                    fuelInventory.setStackInSlot(slot, stack);
                }
            }
        } else {
            // 兼容旧格式，直接使用deserializeNBT
            fuelInventory.deserializeNBT(registries, fuelInv);
        }
    }
    
    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("Energy", energy);
        tag.putInt("FuelBurnTime", fuelBurnTime);
        // The item list keeps each entry's Slot index, which the loader above relies on.
        tag.put("FuelInventory", fuelInventory.serializeNBT(registries));
        tag.putString("Tier", tier.name());
    }
    
    public void tick(Level level, BlockPos pos, BlockState state) {
        // Only the server simulates fuel and energy.
        if (level.isClientSide) {
            return;
        }
        
        // 只有在有燃料时才消耗和生成能量
        if (fuelBurnTime > 0) {
            // A tick either burns or refuels, never both, so a newly pulled item starts producing
            // on the following tick.
            fuelBurnTime--;
            // 每tick生成能量
            int generatedThisTick = tier.energyPerTick;
            // Energy is clamped at maxEnergy, but outputCache still grows by the full amount, even
            // when the buffer is already full.
            energy = Math.min(energy + generatedThisTick, tier.maxEnergy);
            // 添加到累积输出
            outputCache += generatedThisTick;
        } else {
            // 只有在没有燃料时才尝试从燃料槽中获取燃料
            consumeFuel();
        }
        
        // 尝试向周围的能量存储方块输出能量
        tryExportEnergy(level, pos);
        
        // 有能量或仍在燃烧时标记为脏
        if (energy > 0 || fuelBurnTime > 0) {
            // The block entity is marked dirty every tick while it holds energy or is still
            // burning.
            setChanged();
        }
    }
    
    /**
     * Scans the slots in index order. The first stack with a positive burn time loses one item,
     * and that item's burn time becomes fuelBurnTime. Stacks with zero burn time found before it
     * are cleared and their items are discarded. If no slot yields fuel, fuelBurnTime ends at 0.
     */
    private void consumeFuel() {
        // 尝试从燃料槽中消耗燃料
        for (int i = 0; i < fuelInventory.getSlots(); i++) {
            ItemStack stack = fuelInventory.getStackInSlot(i);
            if (!stack.isEmpty()) {
                // 尝试获取燃料燃烧时间
                int burnTime = getBurnTime(stack);
                if (burnTime > 0) {
                    // 成功获取燃烧时间，消耗燃料并更新燃烧时间
                    fuelBurnTime = burnTime;
                    // The stack is the live slot stack, so shrinking it changes the inventory
                    // directly, without going through onContentsChanged.
                    stack.shrink(1);
                    // 如果物品被完全消耗，确保槽位为空
                    if (stack.isEmpty()) {
                        fuelInventory.setStackInSlot(i, ItemStack.EMPTY);
                    }
                    setChanged();
                    return;
                } else {
                    // 如果物品无法提供燃烧时间，删除它
                    fuelInventory.setStackInSlot(i, ItemStack.EMPTY);
                    setChanged();
                }
            }
        }
        // 如果没有燃料，确保燃烧时间为0
        fuelBurnTime = 0;
    }
    
    /**
     * 获取物品的燃烧时间
     * 使用ItemStack的getBurnTime方法，这样data pack设置的燃料时间会被使用
     */
    private int getBurnTime(ItemStack stack) {
        // The fixed values for the crystal and the block apply only when their smelting burn time
        // is already positive. An item with no furnace burn time is never fuel here.
        int burnTime = stack.getBurnTime(RecipeType.SMELTING);
        
        if (burnTime <= 0) {
            return 0;
        }
        
        // 甲烷冰晶和甲烷冰块使用固定的燃烧时间
        else if (stack.getItem() == ModItems.METHANE_ICE_CRYSTAL.get()) {
            return 102400;
        } else if (stack.getItem() == ModBlocks.METHANE_ICE.get().asItem()) {
            return 921600;
        } else {
            // 使用原版燃料的燃烧时间
            return burnTime;
        }
    }
    
    /**
     * Offers at most min(outputCache, energy) in one pass. When the budget is 0 or below, it is
     * reset to max(1, energyPerTick / 20) first. For example, energyPerTick 10 gives 10 / 20 = 0,
     * which is raised to 1.
     */
    private void tryExportEnergy(Level level, BlockPos pos) {
        // 如果没有能量，不尝试输出
        if (energy <= 0) {
            return;
        }
        
        // 计算本tick可以输出的能量（基于累积的outputCache）
        if (outputCache <= 0) {
            // 如果outputCache为0，至少输出一些能量（避免能量积累）
            outputCache = Math.max(1, tier.energyPerTick / 20); // 每tick输出至少1个能量
        }
        
        // Capped by stored energy; what each neighbour takes comes off it, so one pass never
        // gives out more than toExport in all.
        int toExport = Math.min(outputCache, energy);
        
        // For example, with outputCache 100 and energy 60, toExport is 60. If the first neighbour
        // takes 50, energy becomes 10, toExport 10 and outputCache 50, and the next neighbour is
        // offered 10.
        if (toExport <= 0) {
            return;
        }
        
        // 向周围的能量存储方块输出能量
        for (Direction direction : Direction.values()) {
            // Neighbours are tried in Direction.values() order, and each is queried on the face
            // that points back at this block.
            BlockPos neighborPos = pos.relative(direction);
            
            // 尝试从邻居方块获取能量存储能力
            IEnergyStorage neighborEnergy = level.getCapability(Capabilities.EnergyStorage.BLOCK, 
                    neighborPos, direction.getOpposite());
            
            if (neighborEnergy != null && neighborEnergy.canReceive()) {
                // 尝试向邻居方块输出能量
                int received = neighborEnergy.receiveEnergy(toExport, false);
                if (received > 0) {
                    // Only energy actually accepted is removed, so a neighbour that refuses costs
                    // nothing.
                    energy -= received;
                    toExport -= received;
                    // 减少累积输出
                    outputCache -= received;
                    setChanged();
                    // 如果还有能量，继续尝试向其他方向输出
                    if (energy > 0) {
                        continue; // 继续尝试其他方向，不立即返回
                    } else {
                        return; // 能量已用完，返回
                    }
                }
            }
        }
    }
    
    /**
     * 向发电机插入一个燃料物品
     * @param stack 要插入的物品（只取1个）
     * @return 是否成功插入
     */
    public boolean insertFuelOne(ItemStack stack) {
        // Adds one item to the first matching stack that is not full, otherwise to the first empty
        // slot. It never shrinks the caller's stack, so the caller must remove the item when this
        // returns true. It returns false for non-fuel or when no slot has room.
        if (stack.isEmpty()) {
            return false;
        }
        
        // 检查是否为燃料
        if (!isFuel(stack)) {
            return false;
        }
        
        // 尝试在现有槽位中堆叠
        for (int i = 0; i < fuelInventory.getSlots(); i++) {
            ItemStack existing = fuelInventory.getStackInSlot(i);
            if (!existing.isEmpty() && ItemStack.isSameItemSameComponents(existing, stack)) {
                int space = existing.getMaxStackSize() - existing.getCount();
                if (space > 0) {
                    existing.grow(1);
                    setChanged();
                    return true;
                }
            }
        }
        
        // 尝试在空槽位中放置
        for (int i = 0; i < fuelInventory.getSlots(); i++) {
            if (fuelInventory.getStackInSlot(i).isEmpty()) {
                fuelInventory.setStackInSlot(i, stack.copyWithCount(1));
                setChanged();
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * 向发电机插入一整叠燃料物品
     * @param stack 要插入的物品（会尽可能多地插入）
     * @return 实际插入的数量
     */
    public int insertFuelStack(ItemStack stack) {
        // Tops up matching stacks first, then fills empty slots. The caller's stack is set to the
        // leftover count. For example, 40 coal with one slot holding 50 of a max of 64 merges 14,
        // puts 26 in the next empty slot, returns 40 and leaves the stack at 0.
        if (stack.isEmpty()) {
            return 0;
        }
        
        // 检查是否为燃料
        if (!isFuel(stack)) {
            return 0;
        }
        
        int inserted = 0;
        int remaining = stack.getCount();
        
        // 尝试在现有槽位中堆叠
        for (int i = 0; i < fuelInventory.getSlots(); i++) {
            ItemStack existing = fuelInventory.getStackInSlot(i);
            if (!existing.isEmpty() && ItemStack.isSameItemSameComponents(existing, stack)) {
                int space = existing.getMaxStackSize() - existing.getCount();
                if (space > 0) {
                    int toAdd = Math.min(space, remaining);
                    existing.grow(toAdd);
                    remaining -= toAdd;
                    inserted += toAdd;
                    setChanged();
                    if (remaining <= 0) {
                        // 清空原物品栏
                        stack.setCount(0);
                        return inserted;
                    }
                }
            }
        }
        
        // 尝试在空槽位中放置
        if (remaining > 0) {
            for (int i = 0; i < fuelInventory.getSlots(); i++) {
                if (fuelInventory.getStackInSlot(i).isEmpty()) {
                    // Each empty slot takes at most one full stack of the inserted item.
                    int toAdd = Math.min(stack.getMaxStackSize(), remaining);
                    fuelInventory.setStackInSlot(i, stack.copyWithCount(toAdd));
                    remaining -= toAdd;
                    inserted += toAdd;
                    setChanged();
                    if (remaining <= 0) {
                        // 清空原物品栏
                        stack.setCount(0);
                        return inserted;
                    }
                }
            }
        }
        
        // 更新原物品栏数量
        stack.setCount(remaining);
        return inserted;
    }
    
    /**
     * 从发电机提取一个燃料物品
     * @return 提取的物品（如果成功则返回1个，否则返回空）
     */
    public ItemStack extractFuelOne() {
        // Takes from the first non-empty slot whatever it holds, with no fuel check, and leaves a
        // shrunk or empty stack in that slot.
        for (int i = 0; i < fuelInventory.getSlots(); i++) {
            ItemStack stack = fuelInventory.getStackInSlot(i);
            if (!stack.isEmpty()) {
                ItemStack extracted = stack.copyWithCount(1);
                stack.shrink(1);
                setChanged();
                return extracted;
            }
        }
        return ItemStack.EMPTY;
    }
    
    /**
     * 从发电机提取一整叠燃料物品
     * @return 提取的物品（会尽可能多地提取，但不超过最大堆叠数）
     */
    public ItemStack extractFuelStack() {
        for (int i = 0; i < fuelInventory.getSlots(); i++) {
            ItemStack stack = fuelInventory.getStackInSlot(i);
            if (!stack.isEmpty()) {
                // 提取一整叠（不超过最大堆叠数）
                int extractAmount = Math.min(stack.getCount(), stack.getMaxStackSize());
                ItemStack extracted = stack.copyWithCount(extractAmount);
                stack.shrink(extractAmount);
                setChanged();
                return extracted;
            }
        }
        return ItemStack.EMPTY;
    }
    
    public IItemHandler getFuelInventory() {
        // Returns the live handler. loadAdditional replaces this object, so a reference fetched
        // before a load points at the old one.
        return fuelInventory;
    }
    
    public IEnergyStorage getEnergyStorage() {
        // A new wrapper is made on each call, but all of them read and write the same energy
        // field. For example, with energy 30, extractEnergy(50, false) returns 30 and leaves 0.
        return new IEnergyStorage() {
            @Override
            public int receiveEnergy(int maxReceive, boolean simulate) {
                // 发电机不能接收能量
                return 0;
            }
            
            @Override
            public int extractEnergy(int maxExtract, boolean simulate) {
                int extracted = Math.min(energy, maxExtract);
                if (!simulate) {
                    energy -= extracted;
                    setChanged();
                }
                return extracted;
            }
            
            @Override
            public int getEnergyStored() {
                return energy;
            }
            
            @Override
            public int getMaxEnergyStored() {
                return tier.maxEnergy;
            }
            
            @Override
            public boolean canExtract() {
                return true;
            }
            
            @Override
            public boolean canReceive() {
                // 发电机不能接收能量
                return false;
            }
        };
    }
    
    public int getEnergyStored() {
        return energy;
    }
    
    public int getMaxEnergy() {
        return tier.maxEnergy;
    }
    
    public int getFuelRemaining() {
        return fuelBurnTime;
    }
    
    public GeneratorTier getTier() {
        return tier;
    }
    
    /**
     * 检查物品是否为燃料
     */
    public boolean isFuel(ItemStack stack) {
        return getBurnTime(stack) > 0;
    }
    
    /**
     * 获取燃料物品栏（用于方块破坏时掉落）
     */
    public ItemStackHandler getFuelInventoryForDrop() {
        // The same object as getFuelInventory, exposed as the concrete handler type.
        return fuelInventory;
    }
    
    /**
     * 获取燃料槽数量
     */
    public int getFuelSlots() {
        // Reflects the current tier's slot count, which can change on load.
        return fuelInventory.getSlots();
    }
}
