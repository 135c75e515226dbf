// Plain stand-in for Minecraft 1.20.1 / Forge 47: only what the difficultychoose mod calls.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    public final Component title;
    public int f_96543_;
    public int f_96544_;
    public Font f_96547_;
    private final List<Button> widgets = new ArrayList<>();

    protected Screen(Component title) {
        this.title = title;
    }

    /**
     * Host: the window gives the screen its size and font, then its init runs.
     */
    public void init(int width, int height, Font font) {
        f_96543_ = width;
        f_96544_ = height;
        f_96547_ = font;
        widgets.clear();
        m_7856_();
    }

    protected void m_7856_() {
    }

    protected <T extends Button> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        for (Button widget : widgets) widget.render(g, mouseX, mouseY, partialTick);
    }

    public void m_7379_() {
        Minecraft.m_91087_().m_91152_(null);
    }

    public boolean m_7043_() {
        return true;
    }

    /**
     * Host: a left click at x, y presses the widget under it.
     */
    public void click(int x, int y) {
        for (Button widget : widgets) {
            if (x >= widget.m_252754_() && x < widget.m_252754_() + widget.m_5711_()
                    && y >= widget.m_252907_() && y < widget.m_252907_() + widget.m_93694_()) {
                widget.press();
                return;
            }
        }
    }
}
