// Stand-in for Fabric API's ServerPlayNetworking: receivers of client payloads, and sending to a client.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.impl.networking.PayloadDelivery;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayNetworking {
    private ServerPlayNetworking() {
    }

    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        return PayloadDelivery.<Context>serverbound().registerReceiver(type, handler::receive);
    }

    public static void send(ServerPlayer player, CustomPacketPayload payload) {
        Minecraft client = Minecraft.getInstance();
        // Delivers only when the player's connection is the local client's, and then within this
        // process; Fabric API sends a packet to any connected player.
        if (player.connection != null && client.getConnection() == player.connection.client()) {
            PayloadDelivery.clientbound().deliver(payload, new net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.Context() {
                @Override
                public Minecraft client() {
                    return client;
                }

                @Override
                public net.minecraft.client.player.LocalPlayer player() {
                    return client.player;
                }
            });
        }
    }

    /** Delivers a payload that the given player's client sent. */
    public static void receive(ServerPlayer player, CustomPacketPayload payload) {
        PayloadDelivery.<Context>serverbound().deliver(payload, new Context() {
            @Override
            public MinecraftServer server() {
                return player.getServer();
            }

            @Override
            public ServerPlayer player() {
                return player;
            }
        });
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    public interface Context {
        MinecraftServer server();

        ServerPlayer player();
    }
}
