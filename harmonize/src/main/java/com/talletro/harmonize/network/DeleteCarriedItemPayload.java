/*
 * Defines a custom network payload with no fields, registered under the
 * harmonize:delete_carried_item type.
 */
package com.talletro.harmonize.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record DeleteCarriedItemPayload() implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<DeleteCarriedItemPayload> ID = new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("harmonize", "delete_carried_item"));
    /**
     * The unit codec writes no bytes and decoding returns this one instance, so the packet type
     * alone carries the meaning.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, DeleteCarriedItemPayload> CODEC = StreamCodec.unit(new DeleteCarriedItemPayload());

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return ID;
    }
}
