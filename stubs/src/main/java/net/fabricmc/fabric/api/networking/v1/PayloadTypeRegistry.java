// Stand-in for Fabric API's PayloadTypeRegistry: the codec of each payload, for each direction.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.impl.networking.PayloadDelivery;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class PayloadTypeRegistry<B extends RegistryFriendlyByteBuf> {
    private static final PayloadTypeRegistry<RegistryFriendlyByteBuf> SERVERBOUND_PLAY = new PayloadTypeRegistry<>(PayloadDelivery.SERVERBOUND);
    private static final PayloadTypeRegistry<RegistryFriendlyByteBuf> CLIENTBOUND_PLAY = new PayloadTypeRegistry<>(PayloadDelivery.CLIENTBOUND);

    private final PayloadDelivery<?> delivery;

    private PayloadTypeRegistry(PayloadDelivery<?> delivery) {
        this.delivery = delivery;
    }

    public static PayloadTypeRegistry<RegistryFriendlyByteBuf> serverboundPlay() {
        return SERVERBOUND_PLAY;
    }

    public static PayloadTypeRegistry<RegistryFriendlyByteBuf> clientboundPlay() {
        return CLIENTBOUND_PLAY;
    }

    /**
     * Returns nothing here; Fabric API's returns the registered type with its codec.
     */
    public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> id, StreamCodec<? super B, T> codec) {
        this.delivery.register(id.id(), (StreamCodec<? super RegistryFriendlyByteBuf, ?>) codec);
    }
}
