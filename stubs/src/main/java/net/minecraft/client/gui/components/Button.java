// Plain stand-in for Minecraft 1.20.1 / Forge 47: only what the difficultychoose mod calls.
package net.minecraft.client.gui.components;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button {
    public interface OnPress {
        void onPress(Button button);
    }

    public interface CreateNarration {
        Component narrate(Supplier<Component> message);
    }

    public static final CreateNarration f_252438_ = Supplier::get;

    private final int x, y, width, height;
    private final Component message;
    private final OnPress onPress;

    /**
     * The narration argument is ignored, whereas the game's Button keeps it.
     */
    protected Button(int x, int y, int width, int height, Component message, OnPress onPress, CreateNarration narration) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
        this.onPress = onPress;
    }

    public int m_252754_() {
        return x;
    }

    public int m_252907_() {
        return y;
    }

    public int m_5711_() {
        return width;
    }

    public int m_93694_() {
        return height;
    }

    /**
     * Host: drawing the button draws its widget.
     */
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_87963_(g, mouseX, mouseY, partialTick);
    }

    /**
     * Draws a flat grey box with centred text, not the game's textured, hover-shaded button.
     */
    public void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.m_280509_(x, y, x + width, y + height, 0xFF555555);
        g.m_280137_(Minecraft.m_91087_().f_91062_, message.getString(), x + width / 2, y + (height - 8) / 2, 0xFFFFFFFF);
    }

    /**
     * Host: a press calls its OnPress with the button.
     */
    public void press() {
        onPress.onPress(this);
    }
}
