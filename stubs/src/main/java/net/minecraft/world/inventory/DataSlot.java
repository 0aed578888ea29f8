// Stand-in for Minecraft's DataSlot: one int that a menu keeps in step.
package net.minecraft.world.inventory;

/**
 * Unlike Minecraft's DataSlot, these slots keep no previous value, so they have no flag that
 * reports a change since the last check.
 */
public abstract class DataSlot {
    public abstract int get();

    public abstract void set(int value);

    public static DataSlot forContainer(ContainerData data, int id) {
        return new DataSlot() {
            @Override
            public int get() {
                return data.get(id);
            }

            @Override
            public void set(int value) {
                data.set(id, value);
            }
        };
    }

    public static DataSlot standalone() {
        return new DataSlot() {
            private int value;

            @Override
            public int get() {
                return this.value;
            }

            @Override
            public void set(int value) {
                this.value = value;
            }
        };
    }

    public static DataSlot shared(int[] values, int index) {
        return new DataSlot() {
            @Override
            public int get() {
                return values[index];
            }

            @Override
            public void set(int value) {
                values[index] = value;
            }
        };
    }
}
