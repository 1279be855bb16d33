// Stand-in for Brigadier's CommandDispatcher: splits a command line into words and walks the
// registered nodes, literals first, skipping nodes whose requirement the source fails.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) { root.then(command); }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = root;
        // Splitting on whitespace makes each argument exactly one word, so unlike Brigadier,
        // quoted strings and greedy arguments spanning several words cannot be read.
        for (String word : input.trim().split("\\s+")) {
            ArgumentBuilder<S, ?> next = null;
            CommandSyntaxException failure = null;
            List<ArgumentBuilder<S, ?>> children = node.children.stream().filter(c -> c.requirement.test(source))
                    .sorted(Comparator.comparing(c -> !(c instanceof LiteralArgumentBuilder))).toList();
            for (ArgumentBuilder<S, ?> child : children) {
                try {
                    Object value = child.read(word);
                    if (value == null) continue;
                    if (!(child instanceof LiteralArgumentBuilder)) arguments.put(child.name, value);
                    next = child;
                    break;
                } catch (CommandSyntaxException e) { failure = e; }
            }
            if (next == null) throw failure != null ? failure : new CommandSyntaxException(node == root ? "Unknown or incomplete command: " + input : "Incorrect argument for command at '" + word + "'");
            node = next;
        }
        if (node.command == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.command.run(new CommandContext<>(source, arguments));
    }
}
