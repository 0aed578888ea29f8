// Stand-in for Minecraft's Block: a kind of block, its name and, for a workstation, the menu it opens.
package net.minecraft.world.level.block;

import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.level.Level;

public class Block {
    private final Identifier id;
    private final BiFunction<Level, BlockPos, MenuProvider> menuProvider;

    public Block(Identifier id, BiFunction<Level, BlockPos, MenuProvider> menuProvider) {
        this.id = id;
        this.menuProvider = menuProvider;
    }

    public String getDescriptionId() {
        return "block." + this.id.getNamespace() + "." + this.id.getPath();
    }

    public Component getName() {
        return Component.translatable(this.getDescriptionId());
    }

    /** The menu the block opens when used, or null for a block without one. */
    public MenuProvider getMenuProvider(Level level, BlockPos pos) {
        return this.menuProvider == null ? null : this.menuProvider.apply(level, pos);
    }
}
