// Plain stand-in for Minecraft 1.20.1 / Forge 47: only what the difficultychoose mod calls.
package net.minecraft.world.entity.item;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private final ItemStack stack;
    private int pickUpDelay;

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        super(level, stack.item, UUID.randomUUID());
        this.x = x;
        this.y = y;
        this.z = z;
        this.stack = stack;
    }

    public ItemStack m_32055_() {
        return stack;
    }

    /**
     * Nothing here picks items up, so the delay is only kept.
     */
    public void m_32010_(int ticks) {
        pickUpDelay = ticks;
    }
}
