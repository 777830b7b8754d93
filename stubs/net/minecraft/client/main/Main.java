// Stand-in for the Minecraft client with Fabric Loader: starts the mod, then runs the lines read from standard input.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

public final class Main {
    private static final CommandDispatcher<FabricClientCommandSource> DISPATCHER = new CommandDispatcher<>();
    private static final StringBuilder OUT = new StringBuilder();
    private static final Minecraft MINECRAFT = Minecraft.getInstance();

    public static void main(String[] args) throws Exception {
        // Only a leading --gameDir pair is read, with run as the fallback folder; Minecraft's own
        // Main parses a full set of launch options.
        start(new File(args.length > 1 && args[0].equals("--gameDir") ? args[1] : "run"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            System.out.print(run(line));
        }
    }

    // The loader's part: the client entrypoints of fabric.mod.json, then the command registration.
    public static void start(File gameDirectory) throws Exception {
        MINECRAFT.gameDirectory = gameDirectory;
        MINECRAFT.player = new LocalPlayer();
        MINECRAFT.level = new ClientLevel();
        // Only the client entrypoints listed in fabric.mod.json are created, with no main
        // entrypoints, dependency checks or mixins as Fabric Loader applies them.
        JsonElement mod = JsonParser.parseReader(new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json")));
        for (JsonElement entrypoint : mod.getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance()).onInitializeClient();
        }
        // Fabric passes a CommandBuildContext here; this harness passes null.
        ClientCommandRegistrationCallback.EVENT.listeners.forEach(callback -> callback.register(DISPATCHER, null));
    }

    // Runs one input line and gives what the client prints for it.
    public static String run(String line) {
        OUT.setLength(0);
        LocalPlayer player = MINECRAFT.player;
        String[] words = line.trim().split(" +");
        try {
            if (line.startsWith("/")) {
                DISPATCHER.execute(line.substring(1), new FabricClientCommandSource() {
                    public void sendFeedback(Component message) {
                        print("[feedback] " + message.getString());
                    }

                    public void sendError(Component message) {
                        print("[error] " + message.getString());
                    }
                });
            } else {
                int value = Integer.parseInt(words[1]);
                switch (words[0]) {
                    case "tick" -> tick(value);
                    case "health" -> player.health = value;
                    case "food" -> player.foodData.foodLevel = value;
                    case "armor" -> player.armorValue = value;
                    case "air" -> player.airSupply = value;
                    case "xp" -> player.experienceLevel = value;
                    case "slot" -> player.inventory.selected = value;
                    case "click" -> MINECRAFT.screen.buttons.get(value - 1).onPress();
                    default -> print("[error] Unknown input: " + line);
                }
            }
        } catch (Exception e) {
            print("[error] " + e.getMessage());
        }
        while (!MINECRAFT.tasks.isEmpty()) {
            MINECRAFT.tasks.poll().run();
        }
        if (MINECRAFT.screen != null) {
            print("[screen] " + MINECRAFT.screen.title.getString());
            for (int i = 0; i < MINECRAFT.screen.buttons.size(); i++) {
                print("  " + (i + 1) + ": " + MINECRAFT.screen.buttons.get(i).getMessage().getString());
            }
        }
        return OUT.toString();
    }

    // Each tick runs the end-of-tick listeners, then draws a HUD frame.
    private static void tick(int ticks) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        for (int i = 0; i < ticks; i++) {
            // One HUD frame follows each tick here, while the real client draws frames at its own
            // rate between its 20 ticks per second.
            ClientTickEvents.END_CLIENT_TICK.listeners.forEach(listener -> listener.onEndTick(MINECRAFT));
            graphics = new GuiGraphicsExtractor();
            for (HudElement element : HudElementRegistry.ELEMENTS.values()) {
                element.extractRenderState(graphics, null);
            }
        }
        print("HUD:" + graphics.drawn.stream().map(id -> " " + id).reduce("", String::concat));
    }

    private static void print(String text) {
        OUT.append(text).append('\n');
    }
}
