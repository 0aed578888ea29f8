// Stand-in for Minecraft's Player: an inventory and its menu, the open menu, food, experience levels, main arm and game mode.
package net.minecraft.world.entity.player;

import java.util.Random;
import java.util.UUID;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.animal.nautilus.AbstractNautilus;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final UUID uuid;
    private final Inventory inventory;
    public final InventoryMenu inventoryMenu;
    public AbstractContainerMenu containerMenu;
    protected FoodData foodData = new FoodData();
    public int experienceLevel;
    protected int enchantmentSeed = new Random().nextInt();
    private HumanoidArm mainArm = HumanoidArm.RIGHT;
    private GameType gameMode = GameType.SURVIVAL;
    private final Abilities abilities = new Abilities();
    private boolean shiftKeyDown;
    public float experienceProgress;
    private int attackStrengthTicker;

    protected Player(Level level, UUID uuid) {
        super(level);
        this.uuid = uuid;
        this.inventory = new Inventory(this);
        this.inventoryMenu = new InventoryMenu(this.inventory, !level.isClientSide(), this);
        this.containerMenu = this.inventoryMenu;
    }

    public UUID getUUID() {
        return this.uuid;
    }

    public Inventory getInventory() {
        return this.inventory;
    }

    public void giveExperienceLevels(int levels) {
        // Clamps at 0 but, unlike Minecraft, leaves experienceProgress as it was when the level
        // would go negative.
        this.experienceLevel = Math.max(0, this.experienceLevel + levels);
    }

    public int getEnchantmentSeed() {
        return this.enchantmentSeed;
    }

    /** Pays the levels an enchantment cost and draws a new seed for the next offers. */
    public void onEnchantmentPerformed(ItemStack enchanted, int levels) {
        this.giveExperienceLevels(-levels);
        this.enchantmentSeed = new Random().nextInt();
    }

    public FoodData getFoodData() {
        return this.foodData;
    }

    @Override
    public HumanoidArm getMainArm() {
        return this.mainArm;
    }

    public void setMainArm(HumanoidArm mainArm) {
        this.mainArm = mainArm;
    }

    public GameType gameMode() {
        return this.gameMode;
    }

    public void setGameMode(GameType gameMode) {
        this.gameMode = gameMode;
        // Sets only instabuild and invulnerable; Minecraft's game types also set the flying and
        // building abilities.
        this.abilities.instabuild = gameMode == GameType.CREATIVE;
        this.abilities.invulnerable = gameMode == GameType.CREATIVE || gameMode == GameType.SPECTATOR;
    }

    public boolean isShiftKeyDown() {
        return this.shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public boolean isSecondaryUseActive() {
        return this.shiftKeyDown;
    }

    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        // Hands the click straight to the entity; Minecraft also deals with spectators and falls
        // back to the held item's interaction with a living entity.
        return entity.interact(this, hand);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return this.getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    /** Opens a horse-family mount's inventory; the server's player sends it to its client. */
    public void openHorseInventory(AbstractHorse horse, Container container) {
    }

    /** Opens a nautilus's inventory; the server's player sends it to its client. */
    public void openNautilusInventory(AbstractNautilus nautilus, Container container) {
    }

    public boolean isCreative() {
        return this.gameMode == GameType.CREATIVE;
    }

    public boolean hasInfiniteMaterials() {
        return this.isCreative();
    }

    public boolean isSpectator() {
        return this.gameMode == GameType.SPECTATOR;
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        if (slot == EquipmentSlot.MAINHAND) {
            return this.inventory.getSelectedItem();
        }
        int index = Inventory.slotFor(slot);
        return index >= 0 ? this.inventory.getItem(index) : super.getItemBySlot(slot);
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        int index = slot == EquipmentSlot.MAINHAND ? this.inventory.getSelectedSlot() : Inventory.slotFor(slot);
        if (index < 0) {
            super.setItemSlot(slot, stack);
        } else {
            ItemStack previous = this.inventory.getItem(index);
            this.inventory.setItem(index, stack);
            this.onEquipItem(slot, previous, stack);
        }
    }

    public ItemStack getMainHandItem() {
        return this.getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        this.setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    /** Throws a stack out of the player's hands: on the server it lands in the level, where the player stands. */
    public boolean drop(ItemStack stack, boolean thrownFromHand) {
        // Spawns the copy at the player's feet with no throw motion or pickup delay, unlike
        // Minecraft, which tosses it from just below eye height.
        if (!stack.isEmpty() && !this.level().isClientSide()) {
            this.level().addFreshEntity(new ItemEntity(this.level(), this.getX(), this.getY(), this.getZ(), stack.copy()));
        }
        return !stack.isEmpty();
    }

    public ItemStack getOffhandItem() {
        return this.getItemBySlot(EquipmentSlot.OFFHAND);
    }

    public void closeContainer() {
        this.containerMenu.removed(this);
        this.containerMenu = this.inventoryMenu;
    }

    public Abilities getAbilities() {
        return this.abilities;
    }

    /** Food is used up on the server only. */
    public void causeFoodExhaustion(float exhaustion) {
        if (!this.abilities.invulnerable && !this.level().isClientSide()) {
            this.foodData.addExhaustion(exhaustion);
        }
    }

    /** How far the attack has recharged, from 0 to 1, over the 5 ticks after the last one (an empty hand's speed). */
    public float getAttackStrengthScale(float adjustTicks) {
        // Fixed at 5 ticks whatever is held, where Minecraft divides 20 by the attack speed
        // attribute (a sword's 1.6 gives 12.5); nothing here resets the ticker, so with ticker 2
        // and adjustTicks 0.5 it gives 0.5 and then keeps rising.
        return Math.min(1.0F, (this.attackStrengthTicker + adjustTicks) / 5.0F);
    }

    public void tick() {
        // Only advances the attack recharge; Minecraft's player tick does far more.
        this.attackStrengthTicker++;
    }
}
