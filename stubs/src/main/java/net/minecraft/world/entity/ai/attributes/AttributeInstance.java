// Plain stand-in for Minecraft 1.20.1 / Forge 47: only what the difficultychoose mod calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    private final double base;
    private final Map<UUID, AttributeModifier> modifiers = new HashMap<>();

    public AttributeInstance(double base) {
        this.base = base;
    }

    /**
     * A second modifier with the same UUID is refused.
     */
    public void m_22125_(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.id(), modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute");
        }
    }

    public void m_22120_(UUID id) {
        modifiers.remove(id);
    }

    /**
     * Host: the base times one plus the sum of the MULTIPLY_BASE amounts.
     */
    public double getValue() {
        double sum = 0;
        for (AttributeModifier modifier : modifiers.values()) sum += modifier.amount();
        return base * (1 + sum);
    }
}
