// Plain stand-in for Minecraft 1.20.1 / Forge 47: only what the difficultychoose mod calls.
package net.minecraftforge.event.entity.living;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;

public class MobSpawnEvent {
    /**
     * Forge's event also carries position, difficulty and spawn type.
     */
    public static class FinalizeSpawn {
        private final ServerLevel level;
        private final Mob mob;

        public FinalizeSpawn(ServerLevel level, Mob mob) {
            this.level = level;
            this.mob = mob;
        }

        public ServerLevel getLevel() {
            return level;
        }

        public Mob getEntity() {
            return mob;
        }
    }
}
