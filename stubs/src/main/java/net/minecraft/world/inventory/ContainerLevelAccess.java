// Stand-in for Minecraft's ContainerLevelAccess: the level a block's menu was opened in; NULL on the client.
package net.minecraft.world.inventory;

import java.util.Optional;
import java.util.function.Function;

import net.minecraft.world.level.Level;

public interface ContainerLevelAccess {
    ContainerLevelAccess NULL = new ContainerLevelAccess() {
        @Override
        public <T> Optional<T> evaluate(Function<Level, T> getter) {
            return Optional.empty();
        }
    };

    static ContainerLevelAccess create(Level level) {
        return new ContainerLevelAccess() {
            @Override
            public <T> Optional<T> evaluate(Function<Level, T> getter) {
                return Optional.ofNullable(getter.apply(level));
            }
        };
    }

    <T> Optional<T> evaluate(Function<Level, T> getter);

    default <T> T evaluate(Function<Level, T> getter, T orElse) {
        return this.evaluate(getter).orElse(orElse);
    }
}
