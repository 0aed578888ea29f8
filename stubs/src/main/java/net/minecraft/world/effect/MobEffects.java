// Stand-in for Minecraft's MobEffects: the effects the tests give players.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class MobEffects {
    public static final Holder<MobEffect> SPEED = register("speed");
    public static final Holder<MobEffect> POISON = register("poison");

    private MobEffects() {
    }

    private static Holder<MobEffect> register(String name) {
        return new Holder.Reference<>(ResourceKey.create(Identifier.withDefaultNamespace("mob_effect"), Identifier.withDefaultNamespace(name)), new MobEffect());
    }
}
