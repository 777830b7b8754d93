/*
 * Drives the mod end to end through the client harness in Main. start loads the mod into a
 * temporary game directory, and each test feeds in text lines such as commands, stat changes,
 * ticks and button clicks. The tests then check the printed output, the config or the controller.
 * Before each test the screen is closed, all settings are reset and the player stats are restored,
 * so the HUD starts idle.
 */
package codx.ch.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import codx.ch.client.HudClientState;
import codx.ch.client.HudElementType;
import codx.ch.client.HudVisibilityController;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// The stand-in client starts the mod once, and each test types its input as a player would.
class CleanHUDFabricClientTest {
    /**
     * Because the field is static, one directory serves the whole class, so the config file
     * carries over between tests until settle resets it.
     */
    @TempDir
    static Path gameDirectory;
    private static Path configPath;

    @BeforeAll
    static void start() throws Exception {
        Main.start(gameDirectory.toFile());
        configPath = gameDirectory.resolve("config/cleanhud-client.json");
        // start must already have written the default config file here.
        assertTrue(Files.readString(configPath).contains("\"holdTicks\": 60"));
    }

    // Defaults, and enough ticks for every earlier change to expire.
    @BeforeEach
    void settle() {
        Minecraft.getInstance().setScreen(null);
        // 100 ticks is more than the default window of 60 hold ticks plus 20 fade ticks.
        run("/ch reset all", "health 20", "armor 0", "xp 0", "tick 100");
    }

    private static String run(String... lines) {
        // Each line's output is concatenated in order, so a check can match the output of any line
        // in the batch.
        return Stream.of(lines).map(Main::run).collect(Collectors.joining());
    }

    @Test
    void initFillsInWhatTheConfigLacks() throws Exception {
        Files.writeString(configPath, "{\"elements\": {\"ARMOR\": {\"holdTicks\": 5}}}");
        // Re-reading the file replaces the shared config that the commands then report on.
        HudClientState.init(configPath);
        assertEquals("[feedback] armor: fade=true, hold=5, fadeTicks=20\n", run("/ch status armor"));
        assertEquals("[feedback] air: fade=true, hold=60, fadeTicks=20\n", run("/ch status air"));
    }

    @Test
    void hudHidesWhatIsFullOrUnchangedAndShowsChanges() {
        // After settle, full and unchanged health is not drawn.
        assertFalse(run("tick 1").contains("health_bar"));
        assertTrue(run("health 15", "tick 1").contains("health_bar"));
        // Tick 82 is the last frame that shows armor and the next one hides it: a change is only
        // stamped when the following tick starts, and shouldRender allows 60 + 20 ticks from that
        // stamp.
        assertTrue(run("armor 5", "tick 82").contains("armor_bar"));
        assertFalse(run("tick 1").contains("armor_bar"));
        // With fade off, armor is drawn even though its window has expired.
        assertTrue(run("/ch fade armor false", "tick 1").contains("armor_bar"));
        assertTrue(run("xp 3", "tick 21").contains("experience_level"));
        assertFalse(run("tick 1").contains("experience_level"));
        // A new player id makes setPlayerIdentity clear every signature, so everything counts as
        // changed again. Two ticks are needed because a change is stamped only at the start of the
        // tick after it is seen.
        Minecraft.getInstance().player.id++;
        assertTrue(run("tick 2").contains("hotbar"));
    }

    // Status force beats an expired fade window, status hide a fresh change, config force status hide.
    @Test
    void visibilityRulesApplyInPrecedenceOrder() {
        // After 100 ticks the change window is over, so only the not-full status keeps health
        // drawn.
        assertTrue(run("health 19", "tick 100").contains("health_bar"));
        // Full health hides the bar two ticks after a change, even though that change is still
        // fresh.
        assertFalse(run("health 20", "tick 2").contains("health_bar"));
        // Fade off forces health to be drawn even while it is full.
        assertTrue(run("/ch fade health false", "tick 1").contains("health_bar"));
    }

    @Test
    void anElementDrawnAgainAfterAGapCountsAsChanged() {
        HudVisibilityController controller = new HudVisibilityController();
        // The boss bar is marked changed only on its first render, which is stamped at tick 2, so
        // by tick 100 it has expired (98 > 80).
        for (int i = 0; i < 100; i++) {
            controller.tick();
            controller.onRendered(HudElementType.BOSS_BAR);
        }
        assertFalse(controller.shouldRender(HudElementType.BOSS_BAR));
        controller.tick();
        controller.tick();
        // Skipping tick 101 leaves the previous render, 100, below 102 - 1, so this render counts
        // as a change; the next tick stamps it at 103, and 103 - 103 = 0 is inside the window.
        controller.onRendered(HudElementType.BOSS_BAR);
        controller.tick();
        assertTrue(controller.shouldRender(HudElementType.BOSS_BAR));
    }

    @Test
    void commandsChangeSaveAndResetSettings() {
        assertEquals("[feedback] CleanHUD: hold for armor set to 5\n", run("/ch hold armor 5"));
        // Both command roots work, and the upper-case HUNGER is accepted because parse ignores
        // case.
        run("/cleanhud fadeTicks all 7", "/ch fade HUNGER false", "/ch reset air");
        assertTrue(run("/ch reset bogus").startsWith("[error] Unknown element: bogus. Use one of: health, hunger,"));
        // Reloading from disk shows the changes were saved. Air was reset, so it has fadeTicks 20,
        // while the others keep 7.
        HudClientState.init(configPath);
        assertTrue(run("/cleanhud status").contains("hunger: fade=false, hold=60, fadeTicks=7\n"
                + "armor: fade=true, hold=5, fadeTicks=7\nair: fade=true, hold=60, fadeTicks=20\n"));
    }

    @Test
    void menuSwitchesFadeAndReturnsToTheParent() {
        Screen parent = new Screen(Component.literal("Pause")) {
        };
        Minecraft.getInstance().setScreen(parent);
        // /cleanhud with no arguments opens the menu.
        assertTrue(run("/cleanhud").contains("[screen] CleanHUD\n"));
        // Button 12 is Done, after the 11 element buttons. Button 3 is armor, the third element,
        // which switches its fade off.
        assertTrue(run("click 12", "/ch menu", "click 3").contains("3: armor: fade off\n"));
        assertTrue(run("/ch status armor").contains("fade=false"));
        // Done goes back to the Pause screen the menu was opened from.
        run("click 12");
        assertSame(parent, Minecraft.getInstance().screen);
    }
}
