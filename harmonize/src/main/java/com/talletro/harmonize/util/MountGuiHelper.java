/*
 * Static helpers for a mount inventory screen. They find the living entity a player ultimately
 * rides, the seat a rider occupies and every rider of a mount. They also map a mount's type, and
 * whether the viewer rides it, to an equipment slot count, and that count picks the texture
 * folder, image height, inventory shift and hotbar position. Entity lookups match by reference or
 * by entity id. Drawing offsets, scales and centre offsets are fixed numbers per mount type, with
 * a default for unlisted types, and the only mutable state is the client mount supplier.
 */
package com.talletro.harmonize.util;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.camel.Camel;
import net.minecraft.world.entity.animal.equine.AbstractChestedHorse;
import net.minecraft.world.entity.animal.equine.Donkey;
import net.minecraft.world.entity.animal.equine.Horse;
import net.minecraft.world.entity.animal.equine.Llama;
import net.minecraft.world.entity.animal.equine.Mule;
import net.minecraft.world.entity.animal.equine.SkeletonHorse;
import net.minecraft.world.entity.animal.equine.ZombieHorse;
import net.minecraft.world.entity.animal.happyghast.HappyGhast;
import net.minecraft.world.entity.animal.pig.Pig;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.monster.Strider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentEffectComponents;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

public class MountGuiHelper {

    /**
     * Starts as a supplier that yields null, so callers get no mount until setClientMountSupplier
     * replaces it.
     */
    private static Supplier<LivingEntity> clientMountSupplier = () -> null;

    public static void setClientMountSupplier(Supplier<LivingEntity> supplier) {
        clientMountSupplier = supplier;
    }

    public static Supplier<LivingEntity> getClientMountSupplier() {
        return clientMountSupplier;
    }

    /**
     * Climbs the whole vehicle chain, so riding something that itself rides the mount also counts.
     * An entity is never its own mount, and null for either argument gives false.
     */
    public static boolean isRidingMount(Entity player, LivingEntity mount) {
        if (player == null || mount == null || player == mount)
            return false;
        Entity vehicle = player.getVehicle();
        while (vehicle != null) {
            if (vehicle == mount || vehicle.getId() == mount.getId())
                return true;
            vehicle = vehicle.getVehicle();
        }
        return false;
    }

    /**
     * finalMount is overwritten at each step, so the result is the outermost living vehicle.
     * Non-living vehicles in between are skipped, so a player in a non-living seat carried by a
     * camel gets the camel. The result is null when nothing living is ridden.
     */
    public static LivingEntity getTrueMount(Entity player) {
        if (player == null)
            return null;
        Entity vehicle = player.getVehicle();
        LivingEntity finalMount = null;
        while (vehicle != null) {
            if (vehicle instanceof LivingEntity)
                finalMount = (LivingEntity) vehicle;
            vehicle = vehicle.getVehicle();
        }
        return finalMount;
    }

    /**
     * The seat is the index of the root's direct passenger that is the rider or carries the rider
     * one level down. If nothing matches, or an argument is null, the caller's current index comes
     * back unchanged.
     */
    public static int getRiderSeatIndex(LivingEntity rootMount, LivingEntity rider, int current) {
        if (rootMount == null || rider == null)
            return current;
        List<Entity> passengers = rootMount.getPassengers();
        for (int i = 0; i < passengers.size(); i++) {
            Entity p = passengers.get(i);
            if (p == rider || p.getId() == rider.getId())
                return i;

            List<Entity> subPassengers = p.getPassengers();
            for (Entity sub : subPassengers) {
                if (sub == rider || sub.getId() == rider.getId())
                    return i;
            }
        }

        // This second pass uses the rider's own vehicle link, so a rider that its seat's passenger
        // list does not contain still maps to that seat's index.
        Entity ridingSeat = rider.getVehicle();
        if (ridingSeat != null && ridingSeat != rootMount) {
            for (int i = 0; i < passengers.size(); i++) {
                if (passengers.get(i) == ridingSeat || passengers.get(i).getId() == ridingSeat.getId())
                    return i;
            }
        }
        return current;
    }

    public static boolean isPlayerMountedOn(LivingEntity mount, Player player) {
        return isRidingMount(player, mount);
    }

    /** Whether the player may take an armour piece off: one whose curse forbids it stays on, except in creative. */
    public static boolean mayTakeOffArmor(ItemStack stack, Player player) {
        // An empty stack always passes, so the curse check only applies to a real item.
        return stack.isEmpty() || player.isCreative() || !EnchantmentHelper.has(stack, EnchantmentEffectComponents.PREVENT_ARMOR_CHANGE);
    }

    public static boolean hasChest(LivingEntity entity) {
        return entity instanceof AbstractChestedHorse && ((AbstractChestedHorse) entity).hasChest();
    }

    public static int getChestLevel(LivingEntity entity) {
        if (entity instanceof net.minecraft.world.entity.animal.equine.Llama) {
            net.minecraft.world.entity.animal.equine.Llama llama = (net.minecraft.world.entity.animal.equine.Llama) entity;
            if (llama.hasChest()) {
                // Llama strength, clamped to 1-5, is the chest level
                return Math.max(1, Math.min(5, llama.getStrength()));
            }
        }
        // Other chested types always report the top level 5, and anything without a chest reports
        // 0.
        return hasChest(entity) ? 5 : 0;
    }

    /**
     * A null entity counts as dual slot. Nautilus types are matched by simple class name rather
     * than by type.
     */
    public static boolean isDualSlot(LivingEntity entity) {
        if (entity == null)
            return true;
        String className = entity.getClass().getSimpleName();
        return entity instanceof Horse || entity instanceof ZombieHorse || className.contains("Nautilus");
    }

    public static int getEquipmentSlotCount(LivingEntity entity, boolean isMounted) {
        if (entity == null)
            return isMounted ? 1 : 2;
        String name = entity.getClass().getSimpleName();

        // The count depends on whether the mod with id "bridle" is loaded, so the same entity can
        // give different layouts in different setups.
        boolean isBridle = FabricLoader.getInstance().isModLoaded("bridle");

        if (isBridle) {
            // Slot counts when the Bridle mod is loaded; one fewer while mounted
            int externalSlots;
            if (entity instanceof Pig || entity instanceof Strider || entity instanceof Wolf) {
                externalSlots = 1;
            } else if (entity instanceof Horse || entity instanceof ZombieHorse ||
                    entity instanceof HappyGhast || name.contains("Nautilus")) {
                externalSlots = 3;
            } else {
                externalSlots = 2;
            }

            // Mounted views lose one slot but never go below zero. With that mod a pig gives 1
            // outside and 0 mounted, and a horse gives 3 and 2.
            return isMounted ? Math.max(0, externalSlots - 1) : externalSlots;
        }

        // Without that mod, pigs and striders show their slot only from outside, while a wolf has
        // one slot either way.
        if (entity instanceof Pig || entity instanceof Strider)
            return isMounted ? 0 : 1;
        if (entity instanceof Wolf)
            return 1;

        return isDualSlot(entity) ? 2 : 1;
    }

    /**
     * 3 or more slots map to triple_slot, 2 to dual_slot, 1 to single_slot and 0 to no_slot.
     */
    public static String getMountFolder(LivingEntity entity, boolean isMounted) {
        int count = getEquipmentSlotCount(entity, isMounted);
        if (count >= 3)
            return "triple_slot";
        if (count == 2)
            return "dual_slot";
        if (count == 1)
            return "single_slot";
        return "no_slot";
    }

    /**
     * For example, a chested donkey viewed from outside without the bridle mod has 1 slot and
     * chest level 5, so the path is
     * harmonize:textures/gui/mounts/single_slot/external_chested_level_5.png.
     */
    public static Identifier getTextureLocation(LivingEntity entity, boolean isMounted) {
        String folder = getMountFolder(entity, isMounted);
        String filename = isMounted ? "mounted" : "external";
        if (hasChest(entity)) {
            int level = getChestLevel(entity);
            filename += "_chested_level_" + level;
        }
        return Identifier.parse("harmonize:textures/gui/mounts/" + folder + "/" + filename + ".png");
    }

    /**
     * The no-slot layout is 18 pixels shorter, the same difference as the 64 versus 82 shift in
     * getPlayerInventoryShift.
     */
    public static int getImageHeight(LivingEntity entity, boolean isMounted) {
        return getEquipmentSlotCount(entity, isMounted) == 0 ? 230 : 248;
    }

    public static int getPlayerInventoryShift(LivingEntity entity, boolean isMounted) {
        return getEquipmentSlotCount(entity, isMounted) == 0 ? 64 : 82;
    }

    public static int getHotbarY(LivingEntity entity, boolean isMounted) {
        // This repeats the height rule from getImageHeight, so the two must change together. The
        // hotbar sits 24 above the bottom, at 224 or 206.
        int imageHeight = getEquipmentSlotCount(entity, isMounted) == 0 ? 230 : 248;
        return imageHeight - 24;
    }

    /**
     * The rider argument does not affect the result.
     */
    public static float getRiderOffsetY(LivingEntity mount, Entity rider, float bbH) {

        return getRiderOffsetY(mount, bbH);
    }

    /**
     * Each listed type gets a fixed offset. Null and any unlisted type fall through to 0.83, and
     * the Nautilus check guards against null before reading the class name.
     */
    public static float getRiderOffsetY(LivingEntity mount, float bbH) {
        if (mount instanceof Donkey)
            return 0.5f;
        if (mount instanceof Mule)
            return 0.6f;
        if (mount instanceof SkeletonHorse || mount instanceof ZombieHorse)
            return 0.705f;
        if (mount instanceof Llama)
            return 0.756f;
        if (mount instanceof Camel camel) {
            // If in a pose transition, lerp between standing (1.48) and sitting (0.2)
            if (camel.isInPoseTransition()) {
                // The sit-down transition spans 40 units of pose time and standing up spans 52.
                // For example, a sitting camel at pose time 20 has progress 0.5, so the offset is
                // lerp(0.5, 1.48, 0.2) = 0.84. The clamp holds the end value once pose time runs
                // past the length.
                float animLength = camel.isCamelSitting() ? 40.0f : 52.0f;
                float progress = net.minecraft.util.Mth.clamp(camel.getPoseTime() / animLength, 0.0f, 1.0f);
                // If sitting now, we're transitioning from standing to sitting
                // If standing now, we're transitioning from sitting to standing
                return camel.isCamelSitting()
                        ? net.minecraft.util.Mth.lerp(progress, 1.48f, 0.2f)
                        : net.minecraft.util.Mth.lerp(progress, 0.2f, 1.48f);
            }
            return camel.isCamelSitting() ? 0.2f : 1.48f;
        }
        if (mount instanceof Strider)
            return 1.086f;
        if (mount instanceof HappyGhast)
            return 3.38f;
        if (mount instanceof Pig)
            return 0.25f;
        if (mount != null && mount.getClass().getSimpleName().contains("Nautilus"))
            return 0.524f;
        return 0.83f;
    }

    public static float getRiderForwardOffset(LivingEntity mount) {
        return getRiderForwardOffset(mount, 0);
    }

    /**
     * On a camel, seat 1 sits 0.7 back and every other seat 0.5 forward. A happy ghast puts seats
     * 0 and 2 at ±1.7 front and back, and getRiderSideOffset puts seats 1 and 3 at the sides,
     * forming a cross of four seats.
     */
    public static float getRiderForwardOffset(LivingEntity mount, int index) {
        if (mount instanceof Camel)
            return index == 1 ? -0.7f : 0.5f;
        if (mount instanceof HappyGhast) {
            return switch (index) {
                case 0 -> 1.7f;
                case 2 -> -1.7f;
                default -> 0.0f;
            };
        }
        if (mount instanceof Llama)
            return -0.3f;
        return 0.0f;
    }

    public static float getRiderSideOffset(LivingEntity mount, int index) {
        if (mount instanceof HappyGhast) {
            return switch (index) {
                case 1 -> -1.7f;
                case 3 -> 1.7f;
                default -> 0.0f;
            };
        }
        return 0f;
    }

    /**
     * Gathers riders in passes: direct passengers and their passengers, then level players whose
     * vehicle chain reaches the mount, then every rendered living entity. contains prevents
     * duplicates, so passenger order comes first and later passes only add entities not already
     * found.
     */
    public static List<LivingEntity> getAllRidersForMount(ClientLevel level, LivingEntity mount) {
        List<LivingEntity> riders = new java.util.ArrayList<>();
        if (mount == null)
            return riders;

        // 1. Direct passengers
        for (Entity passenger : mount.getPassengers()) {
            // Non-living passengers are not added, but their own passengers are still checked on
            // the next lines.
            if (passenger instanceof LivingEntity living && !riders.contains(living)) {
                riders.add(living);
            }
            // Also check if this passenger has its own passengers
            for (Entity subPassenger : passenger.getPassengers()) {
                if (subPassenger instanceof LivingEntity livingSub && !riders.contains(livingSub)) {
                    riders.add(livingSub);
                }
            }
        }

        // 2. Scan client level for players or entities riding the mount that are
        // not in the passenger list
        if (level != null) {
            // Iterate all players in the world
            for (Player player : level.players()) {
                // Players found here may sit deeper than two levels, because isRidingMount walks
                // the full vehicle chain.
                if (player != null && !riders.contains(player)) {
                    if (isRidingMount(player, mount)) {
                        riders.add(player);
                    }
                }
            }

            // Also scan all rendered entities
            for (Entity entity : level.entitiesForRendering()) {
                if (entity instanceof LivingEntity living && !riders.contains(living)) {
                    if (isRidingMount(living, mount)) {
                        riders.add(living);
                    }
                }
            }
        }

        return riders;
    }

    /**
     * Happy ghasts draw at the smallest scale and wolves at the largest. Camels and all other
     * types shrink when mounted.
     */
    public static int getMountRenderScale(LivingEntity mount, boolean isMounted) {
        if (mount instanceof HappyGhast)
            return 10;
        if (mount instanceof Wolf)
            return 40;
        if (mount instanceof Camel)
            return isMounted ? 15 : 20;
        return isMounted ? 20 : 30;
    }

    /**
     * Happy ghast and wolf are checked before the mounted test, so they keep their own values in
     * both views. Every other type shares 0.0625 from outside, and mounted values vary by type,
     * with a camel's also depending on whether it sits.
     */
    public static float getMountGuiCenterOffsetY(LivingEntity mount, boolean isMounted) {
        if (mount instanceof HappyGhast) {
            return isMounted ? 0.1f : -0.35f;
        }
        if (mount instanceof Wolf)
            return 0.15f;
        if (!isMounted) {
            return 0.0625f;
        }

        if (mount instanceof Llama)
            return 0.35f;
        if (mount instanceof Camel camel)
            return camel.isCamelSitting() ? 0.7f : 0.5f;
        if (mount instanceof Pig)
            return 0.65f;
        if (mount instanceof Strider)
            return 0.45f;
        return 0.5f;
    }
}
