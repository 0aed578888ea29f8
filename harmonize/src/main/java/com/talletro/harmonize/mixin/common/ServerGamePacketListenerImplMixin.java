package com.talletro.harmonize.mixin.common;

import net.minecraft.network.protocol.game.ServerboundSetCreativeModeSlotPacket;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// A creative slot packet for slot -2 sets the stack carried on the cursor directly, on the server's thread, for a
// player with infinite materials.
@Mixin(ServerGamePacketListenerImpl.class)
public class ServerGamePacketListenerImplMixin {

    /**
     * The injection sits after the thread check, so setCarried runs on the server thread.
     * Cancelling skips vanilla handling of this packet, while other slot numbers, and players
     * without infinite materials, reach vanilla unchanged.
     */
    @Inject(method = "handleSetCreativeModeSlot", at = @At(value = "INVOKE", target = "Lnet/minecraft/network/protocol/PacketUtils;ensureRunningOnSameThread", shift = At.Shift.AFTER), cancellable = true)
    private void harmonize$onHandleSetCreativeModeSlot(ServerboundSetCreativeModeSlotPacket packet, CallbackInfo ci) {
        ServerGamePacketListenerImpl listener = (ServerGamePacketListenerImpl) (Object) this;
        if (packet.slotNum() == -2 && listener.player.hasInfiniteMaterials()) {
            listener.player.containerMenu.setCarried(packet.itemStack());
            ci.cancel();
        }
    }
}
