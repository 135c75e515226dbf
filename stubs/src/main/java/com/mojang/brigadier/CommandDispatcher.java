// Plain stand-in for Mojang's brigadier: only what the difficultychoose mod calls.
package com.mojang.brigadier;

import java.util.HashMap;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

public class CommandDispatcher<S> {
    private final Map<String, LiteralArgumentBuilder<S>> commands = new HashMap<>();

    public void register(LiteralArgumentBuilder<S> command) {
        commands.put(command.getLiteral(), command);
    }

    /**
     * Host: runs the command of that literal when its requirement accepts the source, and
     * otherwise fails as an unknown command.
     */
    public int execute(String input, S source) {
        LiteralArgumentBuilder<S> command = commands.get(input);
        if (command == null || !command.getRequirement().test(source)) {
            throw new IllegalArgumentException("Unknown command: " + input);
        }
        return command.getCommand().run(new CommandContext<>(source));
    }
}
