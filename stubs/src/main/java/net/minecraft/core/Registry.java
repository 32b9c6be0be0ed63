// Stand-in for Minecraft's Registry.
package net.minecraft.core;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Registry<T> {
    private final Map<String, T> byId = new LinkedHashMap<>();
    private final Map<T, String> ids = new HashMap<>();

    /**
     * A repeated id silently replaces the old value here; Minecraft's registries reject duplicate
     * keys.
     */
    public T register(String id, T value) {
        byId.put(id, value);
        ids.put(value, id);
        return value;
    }

    public T get(String id) {
        return byId.get(id);
    }

    public String getKey(T value) {
        return ids.get(value);
    }
}
