// Stand-in for Minecraft's VillagerRenderState: what a villager's renderer takes of it: its data and whether it is a baby.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.entity.npc.villager.VillagerData;

public class VillagerRenderState extends LivingEntityRenderState {
    public VillagerData villagerData;
    public boolean isBaby;
}
