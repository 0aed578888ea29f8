// Stand-in for Minecraft's LivingEntity: an entity that wears equipment.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.Container;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final List<MobEffectInstance> effects = new ArrayList<>();
    private float health = this.getMaxHealth();
    private int airSupply = this.getMaxAirSupply();

    protected LivingEntity(Level level) {
        super(level);
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return this.equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        ItemStack previous = this.getItemBySlot(slot);
        this.equipment.put(slot, stack);
        this.onEquipItem(slot, previous, stack);
    }

    /** One equipment slot of this entity as a one-slot container. */
    public Container createEquipmentSlotContainer(EquipmentSlot slot) {
        return new Container() {
            @Override
            public int getContainerSize() {
                return 1;
            }

            @Override
            public ItemStack getItem(int index) {
                return LivingEntity.this.getItemBySlot(slot);
            }

            @Override
            public void setItem(int index, ItemStack stack) {
                LivingEntity.this.setItemSlot(slot, stack);
            }

            @Override
            public int getMaxStackSize() {
                return 1;
            }
        };
    }

    public void onEquipItem(EquipmentSlot slot, ItemStack previous, ItemStack stack) {
    }

    /** Whether this entity has the given equipment slot at all. */
    public boolean canUseSlot(EquipmentSlot slot) {
        return true;
    }

    public EquipmentSlot getEquipmentSlotForItem(ItemStack stack) {
        EquipmentSlot slot = stack.getItem().getEquipmentSlot();
        return slot != null ? slot : EquipmentSlot.MAINHAND;
    }

    public HumanoidArm getMainArm() {
        return HumanoidArm.RIGHT;
    }

    public boolean isBaby() {
        return false;
    }

    public float getMaxHealth() {
        return 20.0F;
    }

    public float getHealth() {
        return this.health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, this.getMaxHealth()));
    }

    /** Armour points of what is worn; the armour here is iron: helmet 2, chestplate 6, leggings 5, boots 2. */
    public int getArmorValue() {
        // Any non-empty item in an armour slot counts here, whatever it is, unlike Minecraft,
        // which reads the armour attribute that worn items add.
        int points = 0;
        for (EquipmentSlot slot : new EquipmentSlot[] {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
            if (!this.getItemBySlot(slot).isEmpty()) {
                points += slot == EquipmentSlot.CHEST ? 6 : slot == EquipmentSlot.LEGS ? 5 : 2;
            }
        }
        return points;
    }

    public int getMaxAirSupply() {
        return 300;
    }

    public int getAirSupply() {
        return this.airSupply;
    }

    public void setAirSupply(int airSupply) {
        this.airSupply = airSupply;
    }

    public boolean addEffect(MobEffectInstance effect) {
        // Each call appends, so one effect can be listed twice; Minecraft keeps one instance per
        // effect, merges a new one into it and may refuse it.
        return this.effects.add(effect);
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return this.effects;
    }
}
