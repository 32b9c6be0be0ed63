// Stand-in for Minecraft's Component; with no language loaded, its text is its key.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.ChatFormatting;

public record Component(String key, Object[] args, List<ChatFormatting> formats) {
    public static Component translatable(String key, Object... args) {
        return new Component(key, args, new ArrayList<>());
    }

    public Component withStyle(ChatFormatting... formats) {
        Collections.addAll(this.formats, formats);
        return this;
    }

    public String getString() {
        return key;
    }
}
