// Plain stand-in for Minecraft 1.20.1 / Forge 47: only what the difficultychoose mod calls.
package net.minecraft.network.chat;

public class Component {
    private final StringBuilder text;

    private Component(String text) {
        this.text = new StringBuilder(text);
    }

    public static Component m_237113_(String text) {
        return new Component(text);
    }

    /**
     * The other component's text is added after this one's, and this component is returned.
     */
    public Component m_7220_(Component other) {
        text.append(other.getString());
        return this;
    }

    public String getString() {
        return text.toString();
    }
}
