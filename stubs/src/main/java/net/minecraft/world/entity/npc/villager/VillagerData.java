// Stand-in for Minecraft's VillagerData: a villager's type (biome), profession and level, and the experience each
// level spans.
package net.minecraft.world.entity.npc.villager;

import net.minecraft.resources.Identifier;

public record VillagerData(Identifier type, Identifier profession, int level) {
    private static final int[] NEXT_LEVEL_XP_THRESHOLDS = {0, 10, 70, 150, 250};

    public static boolean canLevelUp(int level) {
        return level >= 1 && level < 5;
    }

    public static int getMinXpPerLevel(int level) {
        return canLevelUp(level) ? NEXT_LEVEL_XP_THRESHOLDS[level - 1] : 0;
    }

    public static int getMaxXpPerLevel(int level) {
        return canLevelUp(level) ? NEXT_LEVEL_XP_THRESHOLDS[level] : 0;
    }
}
