// Stand-in for Minecraft's SmithingScreen: cycling icons in the empty input slots, ticked from the template put in; the armour stand preview.
package net.minecraft.client.gui.screens.inventory;

import java.util.List;
import java.util.Optional;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.SmithingMenu;
import net.minecraft.world.item.SmithingTemplateItem;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * On each tick it cycles hint icons in the empty template, base and addition slots, taking the
 * last two from the template in slot 0. It also draws an armour stand preview and an error icon.
 */
public class SmithingScreen extends ItemCombinerScreen<SmithingMenu> {
    private static final Identifier ERROR_SPRITE = Identifier.withDefaultNamespace("container/smithing/error");
    private static final Identifier SMITHING_LOCATION = Identifier.withDefaultNamespace("textures/gui/container/smithing.png");
    private static final List<Identifier> EMPTY_SLOT_SMITHING_TEMPLATES = List.of(
            Identifier.withDefaultNamespace("container/slot/armor_trim_smithing_template"),
            Identifier.withDefaultNamespace("container/slot/netherite_upgrade_smithing_template"));
    private static final Vector3f ARMOR_STAND_TRANSLATION = new Vector3f(0.0F, 1.0F, 0.0F);
    private static final Quaternionf ARMOR_STAND_ANGLE = new Quaternionf().rotationXYZ(0.43633232F, 0.0F, (float) Math.PI);
    private final CyclingSlotBackground templateIcon = new CyclingSlotBackground(0);
    private final CyclingSlotBackground baseIcon = new CyclingSlotBackground(1);
    private final CyclingSlotBackground additionalIcon = new CyclingSlotBackground(2);
    private final EntityRenderState armorStandPreview = new EntityRenderState();

    public SmithingScreen(SmithingMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title, SMITHING_LOCATION);
        this.titleLabelX = 44;
        this.titleLabelY = 15;
    }

    @Override
    protected void subInit() {
        // The preview here is a bare render state that never shows the result, whereas Minecraft
        // dresses its preview stand in the smithing result.
        this.armorStandPreview.entityName = "armor_stand";
    }

    private Optional<SmithingTemplateItem> getTemplateItem() {
        return this.menu.getSlot(0).getItem().getItem() instanceof SmithingTemplateItem template ? Optional.of(template) : Optional.empty();
    }

    @Override
    protected void containerTick() {
        Optional<SmithingTemplateItem> template = this.getTemplateItem();
        this.templateIcon.tick(EMPTY_SLOT_SMITHING_TEMPLATES);
        this.baseIcon.tick(template.map(SmithingTemplateItem::getBaseSlotEmptyIcons).orElse(List.of()));
        this.additionalIcon.tick(template.map(SmithingTemplateItem::getAdditionalSlotEmptyIcons).orElse(List.of()));
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(guiGraphics, mouseX, mouseY, partialTick);
        this.templateIcon.extractRenderState(this.menu, guiGraphics, partialTick, this.leftPos, this.topPos);
        this.baseIcon.extractRenderState(this.menu, guiGraphics, partialTick, this.leftPos, this.topPos);
        this.additionalIcon.extractRenderState(this.menu, guiGraphics, partialTick, this.leftPos, this.topPos);
        int x = this.leftPos + 141;
        int y = this.topPos + 75;
        guiGraphics.entity(this.armorStandPreview, 25.0F, ARMOR_STAND_TRANSLATION, ARMOR_STAND_ANGLE, null, x, y, x + 25, y + 45);
    }

    @Override
    protected void extractErrorIcon(GuiGraphicsExtractor guiGraphics, int x, int y) {
        if (this.menu.hasRecipeError()) {
            guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, ERROR_SPRITE, x + 65, y + 46, 28, 21);
        }
    }
}
