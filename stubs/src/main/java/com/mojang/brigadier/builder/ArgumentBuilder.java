// Stand-in for Brigadier's ArgumentBuilder: a command node with its children, requirement and
// command, matched against one word of the command line.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    public final String name;
    public final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    public Predicate<S> requirement = source -> true;
    public Command<S> command;

    protected ArgumentBuilder(String name) { this.name = name; }
    @SuppressWarnings("unchecked") private T self() { return (T) this; }
    public T then(ArgumentBuilder<S, ?> child) { children.add(child); return self(); }
    public T executes(Command<S> command) { this.command = command; return self(); }
    public T requires(Predicate<S> requirement) { this.requirement = requirement; return self(); }
    /** The value this node reads from the word, or null when the word is not for it. */
    public abstract Object read(String word) throws CommandSyntaxException;
}
