// Stand-in for Minecraft's ChatFormatting.
package net.minecraft;

public enum ChatFormatting {
    GOLD, WHITE, YELLOW, GREEN, AQUA, DARK_PURPLE, BOLD
}
