/*
 * Interface exposing a merchant menu's villager food points and breeding-cooldown state.
 */
package com.talletro.harmonize.util;

public interface HarmonizeMerchantMenu {
    int harmonize$getVillagerFoodPoints();
    boolean harmonize$isVillagerInBreedingCooldown();
}
