// Stand-in for Brigadier's DoubleArgumentType: a double within bounds.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public record DoubleArgumentType(double min, double max) implements ArgumentType<Double> {
    public static DoubleArgumentType doubleArg(double min, double max) { return new DoubleArgumentType(min, max); }
    public static double getDouble(CommandContext<?> context, String name) { return context.getArgument(name, Double.class); }
    @Override public Double parse(String token) throws CommandSyntaxException {
        double value;
        // Unlike Brigadier, this accepts forms like 1e3, NaN or 2d, and NaN then passes both bound
        // checks.
        try { value = Double.parseDouble(token); } catch (NumberFormatException e) { throw new CommandSyntaxException("Invalid double '" + token + "'"); }
        if (value < min) throw new CommandSyntaxException("Double must not be less than " + min + ", found " + value);
        if (value > max) throw new CommandSyntaxException("Double must not be more than " + max + ", found " + value);
        return value;
    }
}
