// Stand-in for Forge's Capability: a named kind of data attached to entities.
package net.minecraftforge.common.capabilities;

public record Capability<T>(String name) { }
