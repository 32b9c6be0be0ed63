// Stand-in for Minecraft's CompoundTag.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new HashMap<>();

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    /**
     * Only int and compound types match here, unlike Minecraft.
     */
    public boolean contains(String key, int type) {
        Object value = values.get(key);
        return value instanceof Integer ? type == TAG_INT : value instanceof CompoundTag && type == TAG_COMPOUND;
    }

    public int getInt(String key) {
        return values.get(key) instanceof Integer value ? value : 0;
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public String getString(String key) {
        return values.get(key) instanceof String value ? value : "";
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public CompoundTag getCompound(String key) {
        return values.get(key) instanceof CompoundTag value ? value : new CompoundTag();
    }

    /**
     * The type is ignored here; Minecraft gives an empty list when the elements are another type.
     */
    public ListTag getList(String key, int type) {
        return values.get(key) instanceof ListTag value ? value : new ListTag();
    }

    public void put(String key, Tag value) {
        values.put(key, value);
    }
}
