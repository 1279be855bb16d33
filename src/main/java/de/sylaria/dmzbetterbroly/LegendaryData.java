package de.sylaria.dmzbetterbroly;

/** Extension implemented by DMZ's StatsData. */
public interface LegendaryData { LegendaryProgress betterbroly$progress(); }
