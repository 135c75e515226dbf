// Plain stand-in for Minecraft 1.20.1 / Forge 47: only what the difficultychoose mod calls.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;

public class Minecraft {
    /**
     * Host: the size of the one client window.
     */
    public static final int WIDTH = 854, HEIGHT = 480;
    private static final Minecraft INSTANCE = new Minecraft();

    public final Font f_91062_ = new Font();
    /**
     * Host: the open screen, or null.
     */
    public Screen screen;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /**
     * The new screen gets the window's size and font, then its init runs. Null closes the screen.
     */
    public void m_91152_(Screen screen) {
        this.screen = screen;
        if (screen == null) {
            System.out.println("[window] screen closed");
            return;
        }
        screen.init(WIDTH, HEIGHT, f_91062_);
        System.out.println("[window] screen opened: " + screen.title.getString());
    }
}
