// Stand-in for Minecraft's MobEffect: a kind of status effect, such as speed or poison.
package net.minecraft.world.effect;

public class MobEffect {
}
