// Plain stand-in for Minecraft 1.20.1 / Forge 47: only what the difficultychoose mod calls.
package net.minecraft.client.gui;

/**
 * Text is drawn 9 px high, its baseline 7 px below the top, as in the game's font.
 */
public class Font {
    public final java.awt.Font face = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 9);
    public final int baseline = 7;
}
