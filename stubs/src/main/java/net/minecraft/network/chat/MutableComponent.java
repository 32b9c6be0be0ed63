// Stand-in for Minecraft's MutableComponent.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.ChatFormatting;

public record MutableComponent(String key, Object[] args, List<ChatFormatting> formats) implements Component {
    MutableComponent(String key, Object[] args) {
        this(key, args, new ArrayList<>());
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        Collections.addAll(this.formats, formats);
        return this;
    }

    @Override
    public String getString() {
        return key;
    }
}
