// Stand-in for Fabric API's networking: a payload sent on one side is encoded with its registered codec, decoded,
// and handed to the receiver registered on the other side, in this process.
package net.fabricmc.fabric.impl.networking;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import io.netty.buffer.Unpooled;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public final class PayloadDelivery<C> {
    public static final PayloadDelivery<?> SERVERBOUND = new PayloadDelivery<>();
    public static final PayloadDelivery<?> CLIENTBOUND = new PayloadDelivery<>();

    private final Map<Identifier, StreamCodec<? super RegistryFriendlyByteBuf, ?>> codecs = new HashMap<>();
    private final Map<Identifier, BiConsumer<CustomPacketPayload, C>> receivers = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static <C> PayloadDelivery<C> serverbound() {
        return (PayloadDelivery<C>) SERVERBOUND;
    }

    @SuppressWarnings("unchecked")
    public static <C> PayloadDelivery<C> clientbound() {
        return (PayloadDelivery<C>) CLIENTBOUND;
    }

    public void register(Identifier id, StreamCodec<? super RegistryFriendlyByteBuf, ?> codec) {
        if (this.codecs.putIfAbsent(id, codec) != null) {
            throw new IllegalArgumentException("Payload " + id + " is already registered");
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends CustomPacketPayload> boolean registerReceiver(CustomPacketPayload.Type<T> type, BiConsumer<T, C> receiver) {
        if (!this.codecs.containsKey(type.id())) {
            throw new IllegalArgumentException("Payload " + type.id() + " has no registered codec");
        }
        return this.receivers.putIfAbsent(type.id(), (BiConsumer<CustomPacketPayload, C>) receiver) == null;
    }

    @SuppressWarnings("unchecked")
    public void deliver(CustomPacketPayload payload, C context) {
        Identifier id = payload.type().id();
        StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload> codec = (StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload>) this.codecs.get(id);
        if (codec == null) {
            throw new IllegalArgumentException("Payload " + id + " is not registered");
        }
        // The payload is encoded and decoded through a buffer in memory, so the receiver gets a
        // decoded copy, as it would from the network, but no packet is sent.
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
        codec.encode(buffer, payload);
        CustomPacketPayload received = codec.decode(buffer);
        BiConsumer<CustomPacketPayload, C> receiver = this.receivers.get(id);
        if (receiver != null) {
            receiver.accept(received, context);
        }
    }
}
