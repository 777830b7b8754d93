// Stand-in for Minecraft's client: the game state that the mod reads, and the tasks that the client loop runs.
package net.minecraft.client;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Queue;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.HitResult;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Queue<Runnable> tasks = new ArrayDeque<>();
    public File gameDirectory;
    public LocalPlayer player;
    public ClientLevel level;
    public HitResult hitResult;
    public Screen screen;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            // Fixed at 320 by 240; Minecraft passes the window's scaled size.
            screen.init(this, 320, 240);
        }
    }
}
