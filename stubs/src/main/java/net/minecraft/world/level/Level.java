// Plain stand-in for Minecraft 1.20.1 / Forge 47: only what the difficultychoose mod calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.entity.LevelEntityGetter;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public abstract class Level {
    // Every level here is a server's, so this stays false.
    public boolean f_46443_;
    /**
     * Host: the entities loaded in this level.
     */
    public final List<Entity> entities = new ArrayList<>();

    public boolean m_5776_() {
        return f_46443_;
    }

    public abstract MinecraftServer m_7654_();

    public LevelEntityGetter m_142646_() {
        return () -> entities;
    }

    /**
     * The entity enters this level, and EntityJoinLevelEvent is posted.
     */
    public boolean m_7967_(Entity entity) {
        entities.add(entity);
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity));
        return true;
    }
}
