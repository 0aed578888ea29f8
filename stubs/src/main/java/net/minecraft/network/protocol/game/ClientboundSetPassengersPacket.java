// Stand-in for Minecraft's ClientboundSetPassengersPacket: who rides an entity now; handed over in process.
package net.minecraft.network.protocol.game;

import java.util.List;

import net.minecraft.world.entity.Entity;

public record ClientboundSetPassengersPacket(int vehicle, List<Integer> passengers) {
    public ClientboundSetPassengersPacket(Entity vehicle) {
        this(vehicle.getId(), vehicle.getPassengers().stream().map(Entity::getId).toList());
    }
}
