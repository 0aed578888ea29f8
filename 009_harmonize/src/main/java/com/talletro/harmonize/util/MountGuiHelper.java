/*
 * Static helpers that a mount-inventory screen uses to lay out and draw whatever entity the player
 * is looking at or riding. isDualSlot feeds getMountFolder, and these together with hasChest and
 * getChestLevel feed getTextureLocation, which builds the background texture path. The other
 * methods return fixed pixel sizes and per-entity-type offsets and scales for drawing the mount
 * and its rider. The only mutable state is a static supplier of the client-side mount, which
 * returns null until setClientMountSupplier replaces it.
 */
package com.talletro.harmonize.util;

import java.util.function.Supplier;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.camel.Camel;
import net.minecraft.world.entity.animal.equine.AbstractChestedHorse;
import net.minecraft.world.entity.animal.equine.Donkey;
import net.minecraft.world.entity.animal.equine.Horse;
import net.minecraft.world.entity.animal.equine.Llama;
import net.minecraft.world.entity.animal.equine.Mule;
import net.minecraft.world.entity.animal.equine.SkeletonHorse;
import net.minecraft.world.entity.animal.equine.ZombieHorse;
import net.minecraft.world.entity.animal.pig.Pig;
import net.minecraft.world.entity.monster.Strider;
import net.minecraft.world.entity.player.Player;

public class MountGuiHelper {
    
    /**
     * Shared by every caller of the getter; the setter replaces the whole supplier rather than
     * changing what it returns.
     */
    private static Supplier<LivingEntity> clientMountSupplier = () -> null;

    public static void setClientMountSupplier(Supplier<LivingEntity> supplier) {
        clientMountSupplier = supplier;
    }

    public static Supplier<LivingEntity> getClientMountSupplier() {
        return clientMountSupplier;
    }
    
    /**
     * True when either side of the link reports it, so the check holds whether the player's
     * vehicle reference or the mount's passenger list is set; null for either argument gives
     * false.
     */
    public static boolean isPlayerMountedOn(LivingEntity mount, Player player) {
        if (mount == null || player == null) return false;
        return player.getVehicle() == mount || mount.hasPassenger(player);
    }
    
    public static boolean hasChest(LivingEntity mount) {
        return mount instanceof AbstractChestedHorse chested && chested.hasChest();
    }

    /**
     * Null counts as dual-slot, so getMountFolder(null) gives "dual_slot". Any class whose simple
     * name contains Nautilus also qualifies, matched by name rather than by type.
     */
    public static boolean isDualSlot(LivingEntity mount) {
        if (mount == null) return true;
        String className = mount.getClass().getSimpleName();
        return mount instanceof Horse || mount instanceof ZombieHorse || className.contains("Nautilus");
    }

    public static String getMountFolder(LivingEntity mount) {
        return isDualSlot(mount) ? "dual_slot" : "single_slot";
    }

    /**
     * Llamas with a chest map strength into 1..5, e.g. strength 7 gives 5 and 0 gives 1; other
     * chested horses give 5, and anything without a chest gives 0.
     */
    public static int getChestLevel(LivingEntity mount) {
        if (mount instanceof Llama llama && llama.hasChest()) {
            return Math.max(1, Math.min(5, llama.getStrength())); // strength is 1 to 5 for llamas
        }
        if (hasChest(mount)) {
            return 5; // Donkeys/Mules count as max level
        }
        return 0;
    }

    /**
     * A mounted llama with a chest and strength 3 yields
     * harmonize:textures/gui/mounts/single_slot/mounted_chested_level_3.png; dual-slot mounts
     * never get a chest suffix, so an unmounted Horse yields dual_slot/external.png.
     */
    public static net.minecraft.resources.Identifier getTextureLocation(LivingEntity mount, boolean isMounted) {
        String folder = getMountFolder(mount);
        String filename = isMounted ? "mounted" : "external";
        
        if (!isDualSlot(mount) && hasChest(mount)) {
            int level = getChestLevel(mount);
            filename += "_chested_level_" + level;
        }
        
        return net.minecraft.resources.Identifier.parse("harmonize:textures/gui/mounts/" + folder + "/" + filename + ".png");
    }

    /**
     * Fixed screen height in pixels, the same for mounted and external views.
     */
    public static int getImageHeight(boolean isMounted) {
        return 248;
    }

    public static int getPlayerInventoryShift(boolean isMounted) {
        return 82;
    }

    public static int getHotbarY(boolean isMounted) {
        return 224;
    }

    /**
     * The first matching type decides the value, so the order of checks decides what a subclass
     * gets; unmatched mounts fall through to 0.83.
     */
    public static float getRiderOffsetY(LivingEntity mount, float bbHeight) {
        if (mount instanceof Donkey) return 0.5f;
        if (mount instanceof Mule) return 0.6f;
        if (mount instanceof SkeletonHorse || mount instanceof ZombieHorse) return 0.705f;
        if (mount instanceof Llama) return 0.756f;
        if (mount instanceof Camel camel) {
            // During a pose change the offset is interpolated between standing (1.48) and sitting
            // (0.2): a camel sitting down with poseTime 20 against a duration of 40 gives progress
            // 0.5 and an offset of 0.84, and the clamp holds it at the end value once poseTime
            // passes the duration.
            if (camel.isInPoseTransition()) {
                float duration = camel.isCamelSitting() ? 40.0F : 52.0F;
                float progress = net.minecraft.util.Mth.clamp(camel.getPoseTime() / duration, 0.0F, 1.0F);
                return camel.isCamelSitting() 
                    ? net.minecraft.util.Mth.lerp(progress, 1.48f, 0.2f) 
                    : net.minecraft.util.Mth.lerp(progress, 0.2f, 1.48f);
            }
            return camel.isCamelSitting() ? 0.2f : 1.48f;
        }
        if (mount instanceof Strider) return 1.086f;
        if (mount instanceof net.minecraft.world.entity.animal.happyghast.HappyGhast) return 3.38f;
        if (mount instanceof Pig) return 0.25f;

        return 0.83f;
    }

    /**
     * Horizontal shift of the rider: positive for camels and happy ghasts, negative for llamas,
     * and zero for every other mount.
     */
    public static float getRiderForwardOffset(LivingEntity mount) {
        if (mount instanceof Camel) {
            return 0.5f;
        }
        if (mount instanceof net.minecraft.world.entity.animal.happyghast.HappyGhast) {
            return 1.7f;
        }
        if (mount instanceof Llama) {
            return -0.3f;
        }
        return 0.0f;
    }

    /**
     * Camels and the default case use a smaller scale when mounted, while happy ghasts always use
     * 10.
     */
    public static int getMountRenderScale(LivingEntity mount, boolean isMounted) {
        if (mount instanceof net.minecraft.world.entity.animal.happyghast.HappyGhast) {
            return 10;
        }
        if (mount instanceof Camel) {
            return isMounted ? 15 : 20; // smaller
        }
        return isMounted ? 20 : 30;
    }

    /**
     * Happy ghasts are checked before the isMounted test so they keep their own values in both
     * views; every other mount gets 0.0625 when not mounted and a type-specific value when
     * mounted.
     */
    public static float getMountGuiCenterOffsetY(LivingEntity mount, boolean isMounted) {
        if (mount instanceof net.minecraft.world.entity.animal.happyghast.HappyGhast) {
            return isMounted ? 0.1f : -0.35f;
        }
        if (!isMounted) return 0.0625f;
        if (mount instanceof Llama) return 0.35f;
        if (mount instanceof Camel camel) return camel.isCamelSitting() ? 0.7f : 0.5f;
        if (mount instanceof Pig) return 0.65f;
        if (mount instanceof Strider) return 0.45f;
        return 0.5f;
    }
}
