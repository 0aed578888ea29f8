// Stand-in for Minecraft's BeaconScreen: the beacon's power buttons by pyramid level, the secondary powers, and
// confirm and cancel buttons; it shows the powers the beacon has, and confirming sends the chosen powers to the server
// and closes the screen.
package net.minecraft.client.gui.screens.inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.InputWithModifiers;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ServerboundSetBeaconPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.BeaconMenu;
import net.minecraft.world.inventory.ContainerListener;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BeaconBlockEntity;

public class BeaconScreen extends AbstractContainerScreen<BeaconMenu> {
    private static final Identifier BEACON_LOCATION = Identifier.withDefaultNamespace("textures/gui/container/beacon.png");
    private static final Identifier BUTTON_DISABLED_SPRITE = Identifier.withDefaultNamespace("container/beacon/button_disabled");
    private static final Identifier BUTTON_SELECTED_SPRITE = Identifier.withDefaultNamespace("container/beacon/button_selected");
    private static final Identifier BUTTON_HIGHLIGHTED_SPRITE = Identifier.withDefaultNamespace("container/beacon/button_highlighted");
    private static final Identifier BUTTON_SPRITE = Identifier.withDefaultNamespace("container/beacon/button");
    private static final Identifier CONFIRM_SPRITE = Identifier.withDefaultNamespace("container/beacon/confirm");
    private static final Identifier CANCEL_SPRITE = Identifier.withDefaultNamespace("container/beacon/cancel");

    private final List<BeaconButton> beaconButtons = new ArrayList<>();
    Holder<MobEffect> primary;
    Holder<MobEffect> secondary;

    public BeaconScreen(BeaconMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.imageWidth = 230;
        this.imageHeight = 219;
        menu.addSlotListener(new ContainerListener() {
            @Override
            public void slotChanged(AbstractContainerMenu changed, int slot, ItemStack stack) {
            }

            @Override
            public void dataChanged(AbstractContainerMenu changed, int id, int value) {
                BeaconScreen.this.primary = menu.getPrimaryEffect();
                BeaconScreen.this.secondary = menu.getSecondaryEffect();
            }
        });
    }

    private <T extends AbstractWidget & BeaconButton> void addBeaconButton(T button) {
        this.addRenderableWidget(button);
        this.beaconButtons.add(button);
    }

    @Override
    protected void init() {
        super.init();
        this.beaconButtons.clear();
        this.addBeaconButton(new BeaconConfirmButton(this.leftPos + 164, this.topPos + 107));
        this.addBeaconButton(new BeaconCancelButton(this.leftPos + 190, this.topPos + 107));
        for (int tier = 0; tier < 3; tier++) {
            List<Holder<MobEffect>> effects = BeaconBlockEntity.BEACON_EFFECTS.get(tier);
            int rowWidth = effects.size() * 24 - 2;
            for (int i = 0; i < effects.size(); i++) {
                BeaconPowerButton button = new BeaconPowerButton(this.leftPos + 76 + i * 24 - rowWidth / 2, this.topPos + 22 + tier * 25, effects.get(i), true, tier);
                button.active = false;
                this.addBeaconButton(button);
            }
        }
        List<Holder<MobEffect>> secondaries = BeaconBlockEntity.BEACON_EFFECTS.get(3);
        int rowWidth = (secondaries.size() + 1) * 24 - 2;
        for (int i = 0; i < secondaries.size(); i++) {
            BeaconPowerButton button = new BeaconPowerButton(this.leftPos + 167 + i * 24 - rowWidth / 2, this.topPos + 47, secondaries.get(i), false, 3);
            button.active = false;
            this.addBeaconButton(button);
        }
        BeaconPowerButton upgrade = new BeaconUpgradePowerButton(this.leftPos + 167 + secondaries.size() * 24 - rowWidth / 2, this.topPos + 47,
                BeaconBlockEntity.BEACON_EFFECTS.get(0).get(0));
        upgrade.visible = false;
        this.addBeaconButton(upgrade);
    }

    @Override
    protected void containerTick() {
        super.containerTick();
        this.updateButtons();
    }

    void updateButtons() {
        int levels = this.menu.getLevels();
        this.beaconButtons.forEach(button -> button.updateStatus(levels));
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(guiGraphics, mouseX, mouseY, partialTick);
        // Only the image is drawn here; Minecraft's BeaconScreen also draws the payment items
        // under the confirm row.
        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, BEACON_LOCATION, this.leftPos, this.topPos, 0.0F, 0.0F, this.imageWidth, this.imageHeight, 256, 256);
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
        // The labels start at x 62 and 169 here; Minecraft's BeaconScreen centres them on those
        // points.
        guiGraphics.text(this.font, Component.translatable("block.minecraft.beacon.primary"), 62, 10, 0xFFE0E0E0, true);
        guiGraphics.text(this.font, Component.translatable("block.minecraft.beacon.secondary"), 169, 10, 0xFFE0E0E0, true);
    }

    interface BeaconButton {
        void updateStatus(int levels);
    }

    abstract static class BeaconScreenButton extends AbstractButton implements BeaconButton {
        private boolean selected;

        protected BeaconScreenButton(int x, int y) {
            // Every button gets an empty message here; Minecraft's BeaconScreen gives the confirm
            // and cancel buttons the done and cancel texts.
            super(x, y, 22, 22, Component.empty());
        }

        @Override
        public void extractContents(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
            Identifier sprite;
            if (!this.active) {
                sprite = BUTTON_DISABLED_SPRITE;
            } else if (this.selected) {
                sprite = BUTTON_SELECTED_SPRITE;
            } else if (this.isHovered()) {
                sprite = BUTTON_HIGHLIGHTED_SPRITE;
            } else {
                sprite = BUTTON_SPRITE;
            }
            guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, sprite, this.getX(), this.getY(), this.width, this.height);
            this.extractIcon(guiGraphics);
        }

        protected abstract void extractIcon(GuiGraphicsExtractor guiGraphics);

        public boolean isSelected() {
            return this.selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * Narration writes nothing in this stub; Minecraft's beacon buttons narrate their default
         * button text.
         */
        @Override
        protected void updateWidgetNarration(NarrationElementOutput output) {
        }
    }

    class BeaconPowerButton extends BeaconScreenButton {
        private final boolean isPrimary;
        protected final int tier;
        private Holder<MobEffect> effect;
        protected Identifier sprite;

        BeaconPowerButton(int x, int y, Holder<MobEffect> effect, boolean isPrimary, int tier) {
            super(x, y);
            this.isPrimary = isPrimary;
            this.tier = tier;
            this.setEffect(effect);
        }

        /**
         * Only the icon follows the effect here; Minecraft's BeaconScreen also sets a tooltip
         * naming the effect, with level II on the upgrade button.
         */
        protected void setEffect(Holder<MobEffect> effect) {
            this.effect = effect;
            Identifier id = BuiltInRegistries.MOB_EFFECT.getKey(effect.value());
            this.sprite = id.withPath("mob_effect/" + id.getPath());
        }

        @Override
        public void onPress(InputWithModifiers input) {
            if (!this.isSelected()) {
                if (this.isPrimary) {
                    BeaconScreen.this.primary = this.effect;
                } else {
                    BeaconScreen.this.secondary = this.effect;
                }
                BeaconScreen.this.updateButtons();
            }
        }

        @Override
        protected void extractIcon(GuiGraphicsExtractor guiGraphics) {
            guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, this.sprite, this.getX() + 2, this.getY() + 2, 18, 18);
        }

        @Override
        public void updateStatus(int levels) {
            this.active = this.tier < levels;
            this.setSelected(this.effect.equals(this.isPrimary ? BeaconScreen.this.primary : BeaconScreen.this.secondary));
        }
    }

    class BeaconUpgradePowerButton extends BeaconPowerButton {
        BeaconUpgradePowerButton(int x, int y, Holder<MobEffect> effect) {
            super(x, y, effect, false, 3);
        }

        @Override
        public void updateStatus(int levels) {
            this.visible = BeaconScreen.this.primary != null;
            if (this.visible) {
                this.setEffect(BeaconScreen.this.primary);
                super.updateStatus(levels);
            }
        }
    }

    abstract static class BeaconSpriteScreenButton extends BeaconScreenButton {
        private final Identifier sprite;

        protected BeaconSpriteScreenButton(int x, int y, Identifier sprite) {
            super(x, y);
            this.sprite = sprite;
        }

        @Override
        protected void extractIcon(GuiGraphicsExtractor guiGraphics) {
            guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, this.sprite, this.getX() + 2, this.getY() + 2, 18, 18);
        }
    }

    class BeaconConfirmButton extends BeaconSpriteScreenButton {
        BeaconConfirmButton(int x, int y) {
            super(x, y, CONFIRM_SPRITE);
        }

        @Override
        public void onPress(InputWithModifiers input) {
            BeaconScreen.this.minecraft.getConnection().send(new ServerboundSetBeaconPacket(Optional.ofNullable(BeaconScreen.this.primary),
                    Optional.ofNullable(BeaconScreen.this.secondary)));
            BeaconScreen.this.minecraft.player.closeContainer();
        }

        @Override
        public void updateStatus(int levels) {
            this.active = BeaconScreen.this.menu.hasPayment() && BeaconScreen.this.primary != null;
        }
    }

    class BeaconCancelButton extends BeaconSpriteScreenButton {
        BeaconCancelButton(int x, int y) {
            super(x, y, CANCEL_SPRITE);
        }

        @Override
        public void onPress(InputWithModifiers input) {
            BeaconScreen.this.minecraft.player.closeContainer();
        }

        @Override
        public void updateStatus(int levels) {
        }
    }
}
