// Stand-in for Brigadier's ArgumentType: reads one word of the command line.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> { T parse(String token) throws CommandSyntaxException; }
