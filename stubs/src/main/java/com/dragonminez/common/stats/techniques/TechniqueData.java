// Stand-in for DragonMineZ's technique data.
package com.dragonminez.common.stats.techniques;

public class TechniqueData { }
