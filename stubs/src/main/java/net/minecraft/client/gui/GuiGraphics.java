// Plain stand-in for Minecraft 1.20.1 / Forge 47: only what the difficultychoose mod calls.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Draws, alpha-blended, into an ARGB image of the window.
 */
public class GuiGraphics {
    public final BufferedImage image;
    private final Graphics2D graphics;

    public GuiGraphics(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        graphics = image.createGraphics();
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        graphics.setColor(new Color(argb, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void m_280137_(Font font, String text, int centreX, int y, int argb) {
        graphics.setFont(font.face);
        graphics.setColor(new Color(argb, true));
        graphics.drawString(text, centreX - graphics.getFontMetrics().stringWidth(text) / 2, y + font.baseline);
    }
}
