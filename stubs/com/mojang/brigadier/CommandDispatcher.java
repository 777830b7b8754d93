// Replacement for Brigadier's CommandDispatcher: runs a command line through the registered trees.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        // Words are split on runs of spaces with no quoting, whereas Brigadier reads the input
        // with its own StringReader.
        return root.find(input.trim().split(" +"), 0, arguments).run(new CommandContext<>(source, arguments));
    }
}
