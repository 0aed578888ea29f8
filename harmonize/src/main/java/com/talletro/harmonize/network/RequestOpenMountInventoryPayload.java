/*
 * Defines a custom network payload that names one entity by its numeric id, registered under the
 * harmonize:request_open_mount_inventory type.
 */
package com.talletro.harmonize.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record RequestOpenMountInventoryPayload(int entityId) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<RequestOpenMountInventoryPayload> ID = new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("harmonize", "request_open_mount_inventory"));
    /**
     * The id travels as a VarInt, so ids below 128 take one byte while negative ids still encode
     * but use five bytes.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, RequestOpenMountInventoryPayload> CODEC = StreamCodec.composite(ByteBufCodecs.VAR_INT, RequestOpenMountInventoryPayload::entityId, RequestOpenMountInventoryPayload::new);

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return ID;
    }
}
