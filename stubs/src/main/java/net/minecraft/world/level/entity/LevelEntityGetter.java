// Plain stand-in for Minecraft 1.20.1 / Forge 47: only what the difficultychoose mod calls.
package net.minecraft.world.level.entity;

import net.minecraft.world.entity.Entity;

public interface LevelEntityGetter {
    Iterable<Entity> m_142273_();
}
