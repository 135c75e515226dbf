// Plain stand-in for Minecraft 1.20.1 / Forge 47: only what the difficultychoose mod calls.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    /**
     * Host: a mob with that base max health and, when it attacks, that base attack damage (else
     * null).
     */
    public Mob(Level level, String name, double maxHealth, Double attackDamage) {
        super(level, name, UUID.randomUUID(), maxHealth);
        if (attackDamage != null) attributes.put(Attributes.f_22281_, new AttributeInstance(attackDamage));
    }
}
