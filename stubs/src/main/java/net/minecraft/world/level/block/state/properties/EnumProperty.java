// Stand-in for Minecraft's EnumProperty: a block state property whose values are an enum's.
package net.minecraft.world.level.block.state.properties;

public class EnumProperty<T extends Enum<T>> extends Property<T> {
    /**
     * Takes only a name; Minecraft's also takes the enum class and its values.
     */
    public EnumProperty(String name) {
        super(name);
    }
}
