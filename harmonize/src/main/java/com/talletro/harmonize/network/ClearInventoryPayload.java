/*
 * Defines a custom network payload carrying one boolean flag, registered under the
 * harmonize:clear_inventory type.
 */
package com.talletro.harmonize.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record ClearInventoryPayload(boolean clearAll) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<ClearInventoryPayload> ID = new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("harmonize", "clear_inventory"));
    /**
     * Reads and writes only the clearAll flag as a single boolean, then rebuilds the record
     * through its constructor.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ClearInventoryPayload> CODEC = StreamCodec.composite(ByteBufCodecs.BOOL, ClearInventoryPayload::clearAll, ClearInventoryPayload::new);
    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return ID;
    }
}
