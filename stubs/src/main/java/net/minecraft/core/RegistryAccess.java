// Stand-in for Minecraft's RegistryAccess: a level's registries, handed to what loads saved stacks.
package net.minecraft.core;

public class RegistryAccess {
}
