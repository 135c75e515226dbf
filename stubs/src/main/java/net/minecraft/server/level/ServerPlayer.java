// Plain stand-in for Minecraft 1.20.1 / Forge 47: only what the difficultychoose mod calls.
package net.minecraft.server.level;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final int permissionLevel;
    public final List<String> chat = new ArrayList<>();

    /**
     * Host: a player's UUID comes from its name, so the same player has it again after rejoining.
     */
    public ServerPlayer(ServerLevel level, String name, int permissionLevel) {
        super(level, name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        this.permissionLevel = permissionLevel;
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    /**
     * Shows the message as this player's chat.
     */
    public void m_213846_(Component message) {
        chat.add(message.getString());
        System.out.println("[" + m_7755_().getString() + "] " + message.getString());
    }
}
