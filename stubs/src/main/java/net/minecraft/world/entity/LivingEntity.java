// Plain stand-in for Minecraft 1.20.1 / Forge 47: only what the difficultychoose mod calls.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    protected final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private float health;

    /**
     * Host: the entity starts at full health.
     */
    protected LivingEntity(Level level, String name, UUID id, double maxHealth) {
        super(level, name, id);
        attributes.put(Attributes.f_22276_, new AttributeInstance(maxHealth));
        health = (float) maxHealth;
    }

    /**
     * Null when the entity lacks that attribute.
     */
    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.get(attribute);
    }

    public float m_21233_() {
        return (float) m_21051_(Attributes.f_22276_).getValue();
    }

    /**
     * Health stays between 0 and the maximum.
     */
    public void m_21153_(float health) {
        this.health = Math.max(0, Math.min(health, m_21233_()));
    }

    public float getHealth() {
        return health;
    }
}
