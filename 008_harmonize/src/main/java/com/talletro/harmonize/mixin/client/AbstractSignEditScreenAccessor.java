/*
 * Mixin accessor on class_7743 whose getSign returns that class's field_40424, a class_2625, to
 * outside code.
 */
package com.talletro.harmonize.mixin.client;

import net.minecraft.class_2625;
import net.minecraft.class_7743;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_7743.class)
public interface AbstractSignEditScreenAccessor {
	@Accessor("field_40424")
	class_2625 getSign();
}
