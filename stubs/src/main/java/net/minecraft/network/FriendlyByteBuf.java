// Plain stand-in for Minecraft 1.20.1 / Forge 47: only what the difficultychoose mod calls.
package net.minecraft.network;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * An enum is written as its ordinal, and what is written is read back in order.
 */
public class FriendlyByteBuf {
    private final Queue<Integer> ordinals = new ArrayDeque<>();

    public FriendlyByteBuf m_130068_(Enum<?> value) {
        ordinals.add(value.ordinal());
        return this;
    }

    public <T extends Enum<T>> T m_130066_(Class<T> type) {
        return type.getEnumConstants()[ordinals.remove()];
    }
}
