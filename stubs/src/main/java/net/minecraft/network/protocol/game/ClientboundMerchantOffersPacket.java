// Stand-in for Minecraft's ClientboundMerchantOffersPacket: a merchant menu's offers and the villager's level.
package net.minecraft.network.protocol.game;

public record ClientboundMerchantOffersPacket(int containerId, int villagerLevel, int villagerXp) {
    public int getContainerId() {
        return this.containerId;
    }
}
