/*
 * Defines an empty custom network payload, registered as harmonize:clear_inventory. It carries no
 * data, so the packet's arrival is the whole message.
 */
package com.talletro.harmonize.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record ClearInventoryPayload() implements CustomPacketPayload {
    
    public static final Type<ClearInventoryPayload> ID = new Type<>(
        Identifier.fromNamespaceAndPath("harmonize", "clear_inventory")
    );

    /**
     * The unit codec writes no bytes, and decoding always returns this one shared instance.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ClearInventoryPayload> CODEC = StreamCodec.unit(new ClearInventoryPayload());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return ID;
    }
}
