// Stand-in for Forge's Dist: which side a JVM is.
package net.minecraftforge.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
