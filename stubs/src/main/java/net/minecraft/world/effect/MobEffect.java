// Stand-in for Minecraft's MobEffect: a kind of status effect; its name is its key in the mob effect registry.
package net.minecraft.world.effect;

public class MobEffect {
}
