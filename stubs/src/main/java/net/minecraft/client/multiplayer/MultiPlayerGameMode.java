// Stand-in for Minecraft's MultiPlayerGameMode: the client's view of its player's game mode, and the client's
// actions that the server must also carry out.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.game.ServerboundContainerButtonClickPacket;
import net.minecraft.network.protocol.game.ServerboundContainerClickPacket;
import net.minecraft.network.protocol.game.ServerboundInteractPacket;
import net.minecraft.network.protocol.game.ServerboundSetCreativeModeSlotPacket;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.EntityHitResult;

/**
 * Unlike Minecraft, which returns PASS without interacting while the player is a spectator, this
 * stub always goes on to call interactOn.
 */
public class MultiPlayerGameMode {
    private final Minecraft minecraft;
    private final ClientPacketListener connection;

    public MultiPlayerGameMode(Minecraft minecraft, ClientPacketListener connection) {
        this.minecraft = minecraft;
        this.connection = connection;
    }

    /** Survival and adventure players take damage, so they have health and food bars. */
    public boolean canHurtPlayer() {
        GameType mode = this.minecraft.player.gameMode();
        return mode == GameType.SURVIVAL || mode == GameType.ADVENTURE;
    }

    public void handleContainerInput(int containerId, int slotId, int button, ContainerInput input, Player player) {
        AbstractContainerMenu menu = player.containerMenu;
        if (containerId != menu.containerId) {
            return;
        }
        menu.clicked(slotId, button, input, player);
        this.connection.send(new ServerboundContainerClickPacket(containerId, slotId, button, input));
    }

    /** The player uses an entity: the server is told, and the client carries it out too. */
    public InteractionResult interact(Player player, Entity target, EntityHitResult hitResult, InteractionHand hand) {
        this.connection.send(new ServerboundInteractPacket(target.getId(), hand, player.isShiftKeyDown()));
        return player.interactOn(target, hand);
    }

    public void handleInventoryButtonClick(int containerId, int buttonId) {
        this.connection.send(new ServerboundContainerButtonClickPacket(containerId, buttonId));
    }

    public void handleCreativeModeItemAdd(ItemStack stack, int slot) {
        if (this.minecraft.player.hasInfiniteMaterials()) {
            this.connection.send(new ServerboundSetCreativeModeSlotPacket(slot, stack));
        }
    }

    public void handleCreativeModeItemDrop(ItemStack stack) {
        if (this.minecraft.player.hasInfiniteMaterials() && !stack.isEmpty()) {
            this.connection.send(new ServerboundSetCreativeModeSlotPacket(-1, stack));
        }
    }
}
