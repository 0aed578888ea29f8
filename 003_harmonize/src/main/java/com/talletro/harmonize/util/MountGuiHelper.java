package com.talletro.harmonize.util;

import com.talletro.harmonize.Harmonize;

import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.camel.Camel;
import net.minecraft.world.entity.animal.equine.AbstractChestedHorse;
import net.minecraft.world.entity.animal.equine.Horse;
import net.minecraft.world.entity.animal.equine.Llama;
import net.minecraft.world.entity.animal.equine.ZombieHorse;
import net.minecraft.world.entity.animal.happyghast.HappyGhast;
import net.minecraft.world.entity.animal.pig.Pig;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.monster.Strider;
import net.minecraft.world.entity.player.Player;

/**
 * Shared helper for mount-related GUI logic: rider lookup, layout, textures
 * and render offsets.
 */
public class MountGuiHelper {

    /**
     * A supplier for the client's current mount.
     * Returns null until a supplier is set.
     */
    private static java.util.function.Supplier<LivingEntity> clientMountSupplier = () -> null;

    /**
     * Any value is stored as given. Passing null replaces the default supplier, and
     * getClientMountSupplier then returns null instead of a supplier.
     */
    public static void setClientMountSupplier(java.util.function.Supplier<LivingEntity> supplier) {
        clientMountSupplier = supplier;
    }

    public static java.util.function.Supplier<LivingEntity> getClientMountSupplier() {
        return clientMountSupplier;
    }

    // ================================ RIDER / MOUNT HELPERS ================================

    /**
     * Returns true if {@code entity} is riding (directly or indirectly) on {@code mount}.
     */
    public static boolean isRidingMount(Entity entity, LivingEntity mount) {
        // Never counts an entity as riding itself; a null entity or mount also gives false.
        if (entity == null || mount == null || entity == mount) return false;
        Entity vehicle = entity.getVehicle();
        // Walks the whole vehicle chain, so a rider stacked several levels above the mount is
        // still found. It logs once per step.
        while (vehicle != null) {
            Harmonize.LOGGER.info("[HARMONIZE DEBUG] Checking vehicle: " + vehicle.getClass().getName()
                    + " ID: " + vehicle.getId() + " against mount ID: " + mount.getId());
            if (vehicle == mount) return true;
            // Ids are compared as well as references, so a different object carrying the mount's
            // id also counts as a match.
            if (vehicle.getId() == mount.getId()) return true;
            vehicle = vehicle.getVehicle();
        }
        return false;
    }

    /**
     * Walks up the vehicle chain from {@code entity} and returns the outermost
     * {@link LivingEntity} found before reaching a null vehicle, or null if entity
     * is not riding anything.
     */
    public static LivingEntity getTrueMount(Entity entity) {
        if (entity == null) return null;
        Entity current = entity.getVehicle();
        LivingEntity foundLiving = null;
        // Non-living vehicles are skipped but the walk goes on. A rider in a non-living vehicle
        // that sits on a living one gets the living one. A chain with no living vehicle gives
        // null.
        while (current != null) {
            if (current instanceof LivingEntity living) foundLiving = living;
            current = current.getVehicle();
        }
        return foundLiving;
    }

    /**
     * Returns the passenger seat index of {@code rider} on {@code mount}.
     * Also handles the case where the rider sits on a sub-mount — in that case
     * the index of the intermediate mount is returned.
     */
    public static int getRiderSeatIndex(LivingEntity mount, LivingEntity rider, int fallbackIndex) {
        // The fallback is also returned when the rider is neither a passenger nor a passenger of a
        // passenger.
        if (mount == null || rider == null) return fallbackIndex;

        // The order of this list decides the seat index. The camel and happy ghast offsets below
        // depend on it.
        java.util.List<Entity> passengers = mount.getPassengers();
        for (int i = 0; i < passengers.size(); i++) {
            Entity p = passengers.get(i);
            if (p == rider || p.getId() == rider.getId()) return i;

            // Check whether rider is on a sub-mount owned by this passenger
            for (Entity sub : p.getPassengers()) {
                if (sub == rider || sub.getId() == rider.getId()) return i;
            }
        }

        // Check indirect chain: rider → intermediate → mount
        Entity vehicle = rider.getVehicle();
        // Also catches a rider whose vehicle is a seat entity matched by id rather than by
        // reference.
        if (vehicle != null && vehicle != mount) {
            for (int i = 0; i < passengers.size(); i++) {
                if (passengers.get(i) == vehicle || passengers.get(i).getId() == vehicle.getId()) {
                    return i;
                }
            }
        }

        return fallbackIndex;
    }

    /**
     * Returns true when {@code player} is (directly or indirectly) mounted on {@code mount}.
     */
    public static boolean isPlayerMountedOn(LivingEntity mount, Player player) {
        return isRidingMount(player, mount);
    }

    // ================================ MOUNT LAYOUT HELPERS ================================

    /** Returns true if this mount is a chested horse type that carries a chest. */
    public static boolean hasChest(LivingEntity mount) {
        return mount instanceof AbstractChestedHorse chested && chested.hasChest();
    }

    /**
     * Returns true if this mount uses the Dual Slot layout (Horses, Zombie Horses, Nautilus).
     */
    public static boolean isDualSlot(LivingEntity mount) {
        // A null mount counts as dual slot, so it gets the dual_slot folder and never a chest
        // suffix.
        if (mount == null) return true;
        String className = mount.getClass().getSimpleName();
        // Any class whose simple name contains "Nautilus" matches, since no type is imported for
        // it.
        return mount instanceof Horse || mount instanceof ZombieHorse || className.contains("Nautilus");
    }

    /** Returns the texture subfolder name derived from the mount type. */
    public static String getMountFolder(LivingEntity mount) {
        return isDualSlot(mount) ? "dual_slot" : "single_slot";
    }

    /**
     * Returns the chest level: the Llama's strength clamped to 1–5 for chested Llamas,
     * 5 for other chested mounts, 0 otherwise.
     */
    public static int getChestLevel(LivingEntity mount) {
        // Llamas are checked before the generic chest test so they don't fall through to level 5.
        // Strength 7 gives 5, strength 0 gives 1.
        if (mount instanceof Llama llama && llama.hasChest()) {
            return Math.max(1, Math.min(5, llama.getStrength()));
        }
        if (hasChest(mount)) return 5;
        return 0;
    }

    /**
     * Returns the texture {@link Identifier} for the mount GUI.
     *
     * @param mount      The mount entity, or null.
     * @param isMounted  true for the mounted-state variant; false for the external variant.
     */
    public static Identifier getTextureLocation(LivingEntity mount, boolean isMounted) {
        String folder = getMountFolder(mount);
        String filename = isMounted ? "mounted" : "external";

        // For single_slot mounts with a chest, use the level-specific texture
        if (!isDualSlot(mount) && hasChest(mount)) {
            // Example: a chested llama of strength 3, mounted view, gives
            // harmonize:textures/gui/mounts/single_slot/mounted_chested_level_3.png.
            int level = getChestLevel(mount);
            filename = filename + "_chested_level_" + level;
        }

        return Identifier.parse("harmonize:textures/gui/mounts/" + folder + "/" + filename + ".png");
    }

    /**
     * Returns the height of the mount inventory GUI.
     * All mount types share the same canvas size.
     */
    public static int getImageHeight(boolean isMounted) {
        // The isMounted flag is ignored here and in the two methods below.
        return 248; // 82 (shift) + 166 (mc-height); shift is the same across states
    }

    /** Returns the player-inventory Y shift used to position inventory slots. */
    public static int getPlayerInventoryShift(boolean isMounted) {
        return 82; // Identical for both mounted and external states
    }

    /** Returns the Y coordinate of the hotbar row. */
    public static int getHotbarY(boolean isMounted) {
        // 224 sits 58 below the 166 base height plus the 82 shift, measured from the canvas top of
        // 248.
        return 224; // Identical for both states
    }

    // ================================ RENDER CONFIG ================================

    /**
     * Scale multiplier applied to the preview mount when rendering it in the GUI.
     *
     * @param mount     the mount entity.
     * @param isMounted true in mounted state, false in external state.
     */
    public static int getMountRenderScale(LivingEntity mount, boolean isMounted) {
        if (mount instanceof HappyGhast) return 10;
        if (mount instanceof Wolf) return 40;
        if (mount instanceof Camel) return isMounted ? 15 : 20;
        // Standard land / unknown mounts
        return isMounted ? 20 : 30;
    }

    /**
     * Vertical centre offset applied to the mount's render centre in the GUI.
     *
     * @param mount     the mount entity.
     * @param isMounted true in mounted state, false in external state.
     */
    public static float getMountGuiCenterOffsetY(LivingEntity mount, boolean isMounted) {
        // Happy ghast and wolf are tested before the external-view branch, so they keep their own
        // offsets in both views.
        if (mount instanceof HappyGhast) {
            return isMounted ? 0.1f : -0.35f;
        }
        if (mount instanceof Wolf) return 0.15f;
        if (!isMounted) return 0.0625f; // External view

        // Per-type mounted offsets
        if (mount instanceof Llama) return 0.35f;
        if (mount instanceof Camel camel) return camel.isCamelSitting() ? 0.7f : 0.5f;
        if (mount instanceof Pig) return 0.65f;
        if (mount instanceof Strider) return 0.45f;

        return 0.5f;
    }


    /**
     * Vertical offset for the rider on the mount's back in the GUI.
     *
     * @param mount    The mount entity.
     * @param bbHeight The mount's bounding box height.
     */
    public static float getRiderOffsetY(LivingEntity mount, float bbHeight) {
        if (mount instanceof net.minecraft.world.entity.animal.equine.Donkey) return 0.50f;
        if (mount instanceof net.minecraft.world.entity.animal.equine.Mule) return 0.60f;
        if (mount instanceof net.minecraft.world.entity.animal.equine.SkeletonHorse || mount instanceof net.minecraft.world.entity.animal.equine.ZombieHorse) return 0.705f;
       if (mount instanceof net.minecraft.world.entity.animal.equine.Llama) return 0.756f;

        if (mount instanceof net.minecraft.world.entity.animal.camel.Camel camel) {
            // Interpolate between the sitting and standing heights while the pose changes
            if (camel.isInPoseTransition()) {
                // Sitting down and standing up run over different durations, 40 and 52 units of
                // pose time.
                float duration = camel.isCamelSitting() ? 40.0f : 52.0f;
                // The clamp keeps the result between 0.2 and 1.48 once pose time passes the
                // duration. Example: sitting down at pose time 20 gives progress 0.5 and a height
                // of 0.84.
                float progress = Mth.clamp(camel.getPoseTime() / duration, 0.0f, 1.0f);
                // While sitting down the height goes from the standing value toward the sitting
                // value. Standing up runs the other way.
                return camel.isCamelSitting()
                        ? Mth.lerp(progress, 1.48f, 0.2f)
                        : Mth.lerp(progress, 0.2f, 1.48f);
            }
            return camel.isCamelSitting() ? 0.2f : 1.48f;
        }
        if (mount instanceof net.minecraft.world.entity.monster.Strider)
            return 1.086f;
        if (mount instanceof net.minecraft.world.entity.animal.happyghast.HappyGhast)
            return 3.38f;
        if (mount instanceof net.minecraft.world.entity.animal.pig.Pig)
            return 0.25f;

        return 0.83f; // Default
    }

    /**
     * Forward/backward offset for the rider in the GUI.
     * Positive = Forward, Negative = Backward.
     * 
     * @param mount The mount entity.
     */
    public static float getRiderForwardOffset(LivingEntity mount) {
        // Defaults to seat 0, so a camel gets the front offset of 0.50.
        return getRiderForwardOffset(mount, 0);
    }

    /**
     * Forward/backward offset for the rider in the GUI.
     * Positive = Forward, Negative = Backward.
     *
     * @param mount          The mount entity.
     * @param passengerIndex The seat index.
     */
    public static float getRiderForwardOffset(LivingEntity mount, int passengerIndex) {
        // On a camel seat 1 is the rear seat. Every other index, including out-of-range ones, uses
        // the front offset.
        if (mount instanceof net.minecraft.world.entity.animal.camel.Camel)
            return (passengerIndex == 1) ? -0.70f : 0.50f;
        // Seats 0 and 2 are front and back. Together with getRiderSideOffset, seats 1 and 3 go
        // left and right, so four riders sit around the centre.
        if (mount instanceof net.minecraft.world.entity.animal.happyghast.HappyGhast)
            return switch (passengerIndex) {
                case 0 -> 1.70f;
                case 2 -> -1.70f;
                default -> 0.00f;
            };

        if (mount instanceof Llama) return -0.30f;

        return 0.0f; // Default: no forward/backward offset
    }

    /**
     * Left/right offset for the rider in the GUI.
     *
     * @param mount          The mount entity.
     * @param passengerIndex The seat index.
     */
    public static float getRiderSideOffset(LivingEntity mount, int passengerIndex) {
        // Seats 1 and 3 are the side seats. Any other index stays centred on this axis.
        if (mount instanceof net.minecraft.world.entity.animal.happyghast.HappyGhast) {
            return switch (passengerIndex) {
                case 1 -> -1.70f;
                case 3 -> 1.70f;
                default -> 0.00f;
            };
        }
        return 0.0f;
    }



    /**
     * Rebuilds the list of riders from all possible sources for a given mount.
     *
     * @param level The client level.
     * @param mount The mount entity.
     * @return A list of riders currently on the mount.
     */
    public static java.util.List<LivingEntity> getAllRidersForMount(net.minecraft.client.multiplayer.ClientLevel level, LivingEntity mount) {
        // Always a new mutable list. It is empty for a null mount and never null.
        java.util.List<LivingEntity> riders = new java.util.ArrayList<>();
        if (mount == null) return riders;

        Harmonize.LOGGER.info("[HARMONIZE DEBUG] getAllRidersForMount called for mount: " + mount.getClass().getName() + " ID: " + mount.getId() + " Name: " + mount.getName().getString());
        Harmonize.LOGGER.info("[HARMONIZE DEBUG] mount.getPassengers() size: " + mount.getPassengers().size());

        // Riders are added in passenger order, so direct passengers come first. The contains check
        // keeps each entity only once.
        for (Entity passenger : mount.getPassengers()) {
            Harmonize.LOGGER.info("[HARMONIZE DEBUG] direct passenger: " + passenger.getClass().getName() + " ID: " + passenger.getId() + " Name: " + passenger.getName().getString());
            if (passenger instanceof LivingEntity living && !riders.contains(living)) {
                riders.add(living);
            }
            
            // Only one level of stacking is read from passengers here. Deeper riders are left to
            // the level scans below.
            for (Entity subPassenger : passenger.getPassengers()) {
                Harmonize.LOGGER.info("[HARMONIZE DEBUG] sub passenger: " + subPassenger.getClass().getName() + " ID: " + subPassenger.getId() + " Name: " + subPassenger.getName().getString());
                if (subPassenger instanceof LivingEntity livingSub && !riders.contains(livingSub)) {
                    riders.add(livingSub);
                }
            }
        }

        // With a null level only the passenger lists are used.
        if (level != null) {
            Harmonize.LOGGER.info("[HARMONIZE DEBUG] level.players() size: " + level.players().size());
            // Players are scanned on their own before the render list, so a rider player is found
            // even if it is not in entitiesForRendering.
            for (Player player : level.players()) {
                if (player == null) continue;
                Entity veh = player.getVehicle();
                Harmonize.LOGGER.info("[HARMONIZE DEBUG] Player: " + player.getName().getString() + " ID: " + player.getId() + " Vehicle: " + (veh == null ? "null" : veh.getClass().getName() + " ID: " + veh.getId()));
                if (!riders.contains(player)) {
                    if (isRidingMount(player, mount)) {
                        riders.add(player);
                    }
                }
            }
            
            int entityCount = 0;
            // This catches any living entity whose vehicle chain reaches the mount. The contains
            // check costs time linear in the list size for each entity.
            for (Entity entity : level.entitiesForRendering()) {
                entityCount++;
                if (entity instanceof LivingEntity living && !riders.contains(living)) {
                    if (isRidingMount(living, mount)) {
                        riders.add(living);
                    }
                }
            }
            Harmonize.LOGGER.info("[HARMONIZE DEBUG] level.entitiesForRendering() size: " + entityCount);
        }

        Harmonize.LOGGER.info("[HARMONIZE DEBUG] Final riders to render list size: " + riders.size());
        for (LivingEntity rider : riders) {
            Harmonize.LOGGER.info("[HARMONIZE DEBUG] Rider to render: " + rider.getName().getString() + " ID: " + rider.getId());
        }

        return riders;
    }
}
