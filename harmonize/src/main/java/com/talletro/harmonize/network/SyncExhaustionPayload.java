/*
 * Defines a custom network payload carrying a single float exhaustion value, registered under the
 * harmonize:sync_exhaustion type.
 */
package com.talletro.harmonize.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record SyncExhaustionPayload(float exhaustion) implements CustomPacketPayload {
    public static final Type<SyncExhaustionPayload> ID = new Type<>(
            Identifier.fromNamespaceAndPath("harmonize", "sync_exhaustion"));

    /**
     * Writes the value as a raw four-byte float and reads it back the same way, so NaN and
     * infinities pass through unchanged.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SyncExhaustionPayload> CODEC = StreamCodec.of(
            (buf, payload) -> buf.writeFloat(payload.exhaustion),
            buf -> new SyncExhaustionPayload(buf.readFloat()));

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return ID;
    }
}
