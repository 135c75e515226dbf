// Plain stand-in for Minecraft 1.20.1 / Forge 47: only what the difficultychoose mod calls.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class Entity {
    private final Level level;
    private final String name;
    private final UUID id;
    private final CompoundTag persistentData = new CompoundTag();
    private boolean alive = true;
    protected double x, y, z;

    protected Entity(Level level, String name, UUID id) {
        this.level = level;
        this.name = name;
        this.id = id;
    }

    public Level m_9236_() {
        return level;
    }

    public MinecraftServer m_20194_() {
        return level.m_7654_();
    }

    public UUID m_20148_() {
        return id;
    }

    public Component m_7755_() {
        return Component.m_237113_(name);
    }

    /**
     * The entity leaves its level and is no longer alive.
     */
    public void m_146870_() {
        alive = false;
        level.entities.remove(this);
    }

    /**
     * Only discarding ends life here, whereas the game's LivingEntity also counts one at zero
     * health as dead.
     */
    public boolean m_6084_() {
        return alive;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }
}
