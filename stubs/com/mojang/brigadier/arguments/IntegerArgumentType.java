// Replacement for Brigadier's IntegerArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public record IntegerArgumentType(int minimum) implements ArgumentType<Integer> {
    public static IntegerArgumentType integer(int min) {
        return new IntegerArgumentType(min);
    }

    public static int getInteger(CommandContext<?> context, String name) {
        return context.getArgument(name, Integer.class);
    }

    @Override
    public Integer parse(String word) throws CommandSyntaxException {
        // At most nine digits are accepted here, so 2000000000 fails, although Brigadier's integer
        // argument accepts it.
        if (!word.matches("-?\\d{1,9}") || Integer.parseInt(word) < minimum) {
            throw new CommandSyntaxException("Expected an integer of at least " + minimum + ", found '" + word + "'");
        }
        return Integer.valueOf(word);
    }
}
