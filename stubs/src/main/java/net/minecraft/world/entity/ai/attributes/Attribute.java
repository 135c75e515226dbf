// Plain stand-in for Minecraft 1.20.1 / Forge 47: only what the difficultychoose mod calls.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String name) {
}
