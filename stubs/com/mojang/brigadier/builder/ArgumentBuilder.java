// Replacement for Brigadier's ArgumentBuilder, which is also the node of the command tree here.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final String name;
    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private Command<S> command;

    protected ArgumentBuilder(String name) {
        this.name = name;
    }

    // The value that the word gives this node; a literal gives null for a word that is not its name.
    protected Object parse(String word) throws CommandSyntaxException {
        return word.equals(name) ? word : null;
    }

    @SuppressWarnings("unchecked")
    public T then(ArgumentBuilder<S, ?> argument) {
        children.add(argument);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T executes(Command<S> command) {
        this.command = command;
        return (T) this;
    }

    // Each word moves to the first child that takes it; the command of the node where the words end is found.
    public Command<S> find(String[] words, int index, Map<String, Object> arguments) throws CommandSyntaxException {
        if (index == words.length) {
            if (command == null) {
                throw new CommandSyntaxException("Incomplete command: " + String.join(" ", words));
            }
            return command;
        }
        for (ArgumentBuilder<S, ?> child : children) {
            // A child whose parse throws ends the search here; Brigadier goes on to try the other
            // branches.
            Object value = child.parse(words[index]);
            if (value != null) {
                arguments.put(child.name, value);
                return child.find(words, index + 1, arguments);
            }
        }
        throw new CommandSyntaxException("Unknown or incorrect argument: " + words[index]);
    }
}
