// Stand-in for Fabric API's ExtendedMenuType: a menu type whose menu on the client is made with the data that the
// server wrote, through the type's codec, when it opened the menu from an ExtendedMenuProvider.
package net.fabricmc.fabric.api.menu.v1;

import io.netty.buffer.Unpooled;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class ExtendedMenuType<T extends AbstractContainerMenu, D> extends MenuType<T> {
    private final ExtendedFactory<T, D> factory;
    private final StreamCodec<? super RegistryFriendlyByteBuf, D> codec;
    private RegistryFriendlyByteBuf openingData;

    public ExtendedMenuType(ExtendedFactory<T, D> factory, StreamCodec<? super RegistryFriendlyByteBuf, D> codec) {
        super(null, FeatureFlags.DEFAULT_FLAGS);
        this.factory = factory;
        this.codec = codec;
    }

    /** The server opens a menu of this type: the provider's data is written for the client. */
    @SuppressWarnings("unchecked")
    public void writeOpeningData(Object data) {
        this.openingData = new RegistryFriendlyByteBuf(Unpooled.buffer());
        this.codec.encode(this.openingData, (D) data);
    }

    @Override
    public T create(int containerId, Inventory inventory) {
        return this.factory.create(containerId, inventory, this.codec.decode(this.openingData));
    }

    public interface ExtendedFactory<T extends AbstractContainerMenu, D> {
        T create(int containerId, Inventory inventory, D data);
    }
}
