// Stand-in for Minecraft's NBT tag type.
package net.minecraft.nbt;

public interface Tag { }
