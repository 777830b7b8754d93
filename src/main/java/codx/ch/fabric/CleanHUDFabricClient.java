/*
 * Fabric client entry point that loads the HUD config, samples player and world state at the end
 * of every client tick into per-element signature strings and full flags for the shared
 * controller, and replaces twelve vanilla HUD layers with wrappers that ask that controller
 * whether to draw. Data flows from tick callbacks through sampleSignatures into
 * HudClientState.CONTROLLER, and render callbacks read it back through wrap. HudClientState.init
 * runs before any callback that touches CONTROLLER is registered. The same command tree, built by
 * buildRoot, is registered under two root names, and its handlers edit settings through
 * HudCommandService.
 */
package codx.ch.fabric;

import codx.ch.client.HudClientState;
import codx.ch.client.HudCommandService;
import codx.ch.client.HudElementType;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.nio.file.Path;
import java.util.Collection;
import java.util.Comparator;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public final class CleanHUDFabricClient implements ClientModInitializer {
    /**
     * Counted in sampled ticks, not game ticks: experience stays non-full while the gap between
     * the current sample and the last change is at most this value.
     */
    private static final long XP_VISIBLE_TICKS_AFTER_CHANGE = 20L;
    /**
     * Advances only on ticks where both a player and a level exist, so time spent without either
     * does not age the experience change.
     */
    private static long sampleTickCounter = 0L;
    /**
     * Never read before being set, because the first sample always differs from the null signature
     * and overwrites this value.
     */
    private static long lastXpChangedTick = Long.MIN_VALUE;
    /**
     * Starts null so the first real signature always counts as a change.
     */
    private static String lastXpSignature = null;

    @Override
    public void onInitializeClient() {
        // Resolves config/cleanhud-client.json under the game directory.
        Path configPath = Minecraft.getInstance().gameDirectory.toPath()
                .resolve("config")
                .resolve("cleanhud-client.json");

        // Must come before the tick, render and command callbacks below, since all of them go
        // through HudClientState.
        HudClientState.init(configPath);

        // Each tick the controller's own tick runs first, then fresh signatures and full flags are
        // written for every element.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            HudClientState.CONTROLLER.tick();
            sampleSignatures(client);
        });

        installHudWrappers();

        // Both roots get identical trees, so every subcommand works under either name.
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            dispatcher.register(buildRoot("cleanhud"));
            dispatcher.register(buildRoot("ch"));
        });
    }

    /**
     * INFO_BAR and EXPERIENCE_LEVEL both map to EXPERIENCE, so the bar and the level number share
     * one visibility decision.
     */
    private static void installHudWrappers() {
        wrap(VanillaHudElements.HEALTH_BAR, HudElementType.HEALTH);
        wrap(VanillaHudElements.FOOD_BAR, HudElementType.HUNGER);
        wrap(VanillaHudElements.ARMOR_BAR, HudElementType.ARMOR);
        wrap(VanillaHudElements.AIR_BAR, HudElementType.AIR);
        wrap(VanillaHudElements.INFO_BAR, HudElementType.EXPERIENCE);
        wrap(VanillaHudElements.EXPERIENCE_LEVEL, HudElementType.EXPERIENCE);
        wrap(VanillaHudElements.MOUNT_HEALTH, HudElementType.MOUNT_HEALTH);
        wrap(VanillaHudElements.HOTBAR, HudElementType.HOTBAR);
        wrap(VanillaHudElements.CROSSHAIR, HudElementType.CROSSHAIR);
        wrap(VanillaHudElements.HELD_ITEM_TOOLTIP, HudElementType.HELD_ITEM);
        wrap(VanillaHudElements.MOB_EFFECTS, HudElementType.STATUS_EFFECTS);
        wrap(VanillaHudElements.BOSS_BAR, HudElementType.BOSS_BAR);
    }

    // Visibility precedence: config force > status hide > status force > fade state
    private static void wrap(Identifier id, HudElementType type) {
        // onRendered is reported before any check, so the controller hears of every render attempt
        // even when drawing is then suppressed. Each check returns early, and the original layer
        // is drawn only through extractRenderState.
        HudElementRegistry.replaceElement(id, original -> (graphics, deltaTracker) -> {
            HudClientState.CONTROLLER.onRendered(type);
            if (HudClientState.CONTROLLER.isForcedVisibleByConfig(type)) {
                original.extractRenderState(graphics, deltaTracker);
                return;
            }
            if (HudClientState.CONTROLLER.isHiddenByStatus(type)) {
                return;
            }
            if (HudClientState.CONTROLLER.isForcedVisibleByStatus(type)) {
                original.extractRenderState(graphics, deltaTracker);
                return;
            }
            // Reached only when no config or status rule applies, leaving the fade state to
            // decide.
            if (!HudClientState.CONTROLLER.shouldRender(type)) {
                return;
            }
            original.extractRenderState(graphics, deltaTracker);
        });
    }

    /**
     * The bare root and "menu" both open the config screen. Handlers return 1 on success and 0
     * after an unknown element name, with the error already sent by the parse helper.
     */
    private static LiteralArgumentBuilder<FabricClientCommandSource> buildRoot(String rootName) {
        return ClientCommands.literal(rootName)
                .executes(context -> {
                    openConfigScreen();
                    return 1;
                })
                .then(ClientCommands.literal("menu").executes(context -> {
                    openConfigScreen();
                    return 1;
                }))
                .then(ClientCommands.literal("status")
                        .executes(context -> {
                            // With no element argument, null is passed to request status without
                            // naming an element.
                            context.getSource().sendFeedback(Component.literal(HudCommandService.status(null)));
                            return 1;
                        })
                        .then(ClientCommands.argument("element", StringArgumentType.word())
                                .executes(context -> {
                                    HudElementType type = parseElementOrFail(context.getSource(),
                                            StringArgumentType.getString(context, "element"));
                                    if (type == null) {
                                        return 0;
                                    }
                                    context.getSource().sendFeedback(Component.literal(HudCommandService.status(type)));
                                    return 1;
                                })))
                .then(ClientCommands.literal("fade")
                        .then(ClientCommands.argument("element", StringArgumentType.word())
                                .then(ClientCommands.argument("enabled", BoolArgumentType.bool())
                                        .executes(context -> {
                                            String rawElement = StringArgumentType.getString(context, "element");
                                            boolean enabled = BoolArgumentType.getBool(context, "enabled");
                                            // Parsing happens before the "all" test; for "all" it
                                            // returns null without sending an error, so the "all"
                                            // branch must come first or it would fall into the
                                            // failure return.
                                            HudElementType type = parseElementOrAllOrFail(context.getSource(), rawElement);

                                            if (rawElement.equalsIgnoreCase("all")) {
                                                HudCommandService.setFadeEnabled(null, enabled);
                                                context.getSource().sendFeedback(Component.literal(HudCommandService.updatedMessage(
                                                        "all", "fade", Boolean.toString(enabled))));
                                                return 1;
                                            }

                                            // Here null can only mean an unknown name, because
                                            // "all" was handled above.
                                            if (type == null) {
                                                return 0;
                                            }

                                            HudCommandService.setFadeEnabled(type, enabled);
                                            context.getSource().sendFeedback(Component.literal(HudCommandService.updatedMessage(
                                                    type.commandName(), "fade", Boolean.toString(enabled))));
                                            return 1;
                                        }))))
                .then(ClientCommands.literal("hold")
                        .then(ClientCommands.argument("element", StringArgumentType.word())
                                .then(ClientCommands.argument("ticks", IntegerArgumentType.integer(0))
                                        .executes(context -> {
                                            String rawElement = StringArgumentType.getString(context, "element");
                                            int ticks = IntegerArgumentType.getInteger(context, "ticks");
                                            HudElementType type = parseElementOrAllOrFail(context.getSource(), rawElement);

                                            // Same "all" handling as fade: null tells
                                            // HudCommandService to apply the hold to every
                                            // element.
                                            if (rawElement.equalsIgnoreCase("all")) {
                                                HudCommandService.setHoldTicks(null, ticks);
                                                context.getSource().sendFeedback(Component.literal(HudCommandService.updatedMessage(
                                                        "all", "hold", Integer.toString(ticks))));
                                                return 1;
                                            }

                                            if (type == null) {
                                                return 0;
                                            }

                                            HudCommandService.setHoldTicks(type, ticks);
                                            context.getSource().sendFeedback(Component.literal(HudCommandService.updatedMessage(
                                                    type.commandName(), "hold", Integer.toString(ticks))));
                                            return 1;
                                        }))))
                .then(ClientCommands.literal("fadeTicks")
                        .then(ClientCommands.argument("element", StringArgumentType.word())
                                .then(ClientCommands.argument("ticks", IntegerArgumentType.integer(0))
                                        .executes(context -> {
                                            String rawElement = StringArgumentType.getString(context, "element");
                                            int ticks = IntegerArgumentType.getInteger(context, "ticks");
                                            HudElementType type = parseElementOrAllOrFail(context.getSource(), rawElement);

                                            // Same "all" pattern, applying the fade duration to
                                            // every element through a null type.
                                            if (rawElement.equalsIgnoreCase("all")) {
                                                HudCommandService.setFadeTicks(null, ticks);
                                                context.getSource().sendFeedback(Component.literal(HudCommandService.updatedMessage(
                                                        "all", "fadeTicks", Integer.toString(ticks))));
                                                return 1;
                                            }

                                            if (type == null) {
                                                return 0;
                                            }

                                            HudCommandService.setFadeTicks(type, ticks);
                                            context.getSource().sendFeedback(Component.literal(HudCommandService.updatedMessage(
                                                    type.commandName(), "fadeTicks", Integer.toString(ticks))));
                                            return 1;
                                        }))))
                .then(ClientCommands.literal("reset")
                        .then(ClientCommands.argument("element", StringArgumentType.word())
                                .executes(context -> {
                                    String rawElement = StringArgumentType.getString(context, "element");
                                    HudElementType type = parseElementOrAllOrFail(context.getSource(), rawElement);

                                    // reset(null) resets every element; feedback reports the value
                                    // "true" because reset takes no argument.
                                    if (rawElement.equalsIgnoreCase("all")) {
                                        HudCommandService.reset(null);
                                        context.getSource().sendFeedback(Component.literal(HudCommandService.updatedMessage(
                                                "all", "reset", "true")));
                                        return 1;
                                    }

                                    if (type == null) {
                                        return 0;
                                    }

                                    HudCommandService.reset(type);
                                    context.getSource().sendFeedback(Component.literal(HudCommandService.updatedMessage(
                                            type.commandName(), "reset", "true")));
                                    return 1;
                                })));
    }

    /**
     * Sends an error listing all valid names when the name is unknown, and returns null in that
     * case.
     */
    private static HudElementType parseElementOrFail(FabricClientCommandSource source, String raw) {
        HudElementType parsed = HudElementType.parse(raw);
        if (parsed == null) {
            source.sendError(Component.literal("Unknown element: " + raw + ". Use one of: " + HudElementType.allNamesCsv()));
        }
        return parsed;
    }

    /**
     * Returns null both for "all" (without an error) and for unknown names (with one), so callers
     * must recheck the raw string to tell them apart.
     */
    private static HudElementType parseElementOrAllOrFail(FabricClientCommandSource source, String raw) {
        if (raw.equalsIgnoreCase("all")) {
            return null;
        }
        return parseElementOrFail(source, raw);
    }

    /**
     * Does nothing without a player or level, so none of the signatures and no counter advance on
     * those ticks.
     */
    private static void sampleSignatures(Minecraft minecraft) {
        LocalPlayer player = minecraft.player;
        if (player == null || minecraft.level == null) {
            return;
        }
        sampleTickCounter++;
        // Sends the local player's entity id on every sampled tick.
        HudClientState.CONTROLLER.setPlayerIdentity(player.getId());

        float health = player.getHealth();
        float maxHealth = player.getMaxHealth();
        // Health is full when current health reaches max health. The signature adds absorption, so
        // absorption changes still alter it at full health.
        boolean healthFull = health >= maxHealth;
        HudClientState.CONTROLLER.setFullStatus(HudElementType.HEALTH, healthFull);
        HudClientState.CONTROLLER.updateSignature(HudElementType.HEALTH, health + "|" + player.getAbsorptionAmount());

        int hunger = player.getFoodData().getFoodLevel();
        // Hunger counts as full at a food level of 20 or more. Saturation is in the signature, so
        // eating at full hunger still changes it.
        boolean hungerFull = hunger >= 20;
        HudClientState.CONTROLLER.setFullStatus(HudElementType.HUNGER, hungerFull);
        HudClientState.CONTROLLER.updateSignature(HudElementType.HUNGER, hunger + "|" + player.getFoodData().getSaturationLevel());

        // Level and progress are joined into one string, so a change in either resets the change
        // tick.
        String expSignature = player.experienceLevel + "|" + player.experienceProgress;
        if (!expSignature.equals(lastXpSignature)) {
            lastXpSignature = expSignature;
            lastXpChangedTick = sampleTickCounter;
        }
        // Experience counts as "full" (hideable) once it has been unchanged for a short while
        boolean xpRecentlyChanged = (sampleTickCounter - lastXpChangedTick) <= XP_VISIBLE_TICKS_AFTER_CHANGE;
        // Worked example: a change sampled at counter 100 gives gaps 0 through 20 up to counter
        // 120, all counted as recent, and at 121 the gap of 21 marks experience as full. The bar
        // is kept for 21 sampled ticks including the change tick.
        HudClientState.CONTROLLER.setFullStatus(HudElementType.EXPERIENCE, !xpRecentlyChanged);
        HudClientState.CONTROLLER.updateSignature(HudElementType.EXPERIENCE, expSignature);

        // Armor and air get only signatures; this method sets no full status for them.
        HudClientState.CONTROLLER.updateSignature(HudElementType.ARMOR, player.getArmorValue());
        HudClientState.CONTROLLER.updateSignature(HudElementType.AIR, player.getAirSupply());

        HudClientState.CONTROLLER.updateSignature(HudElementType.MOUNT_HEALTH, mountHealthSignature(player));
        HudClientState.CONTROLLER.updateSignature(HudElementType.HOTBAR, hotbarSignature(player));
        HudClientState.CONTROLLER.updateSignature(HudElementType.CROSSHAIR, crosshairSignature(minecraft));
        HudClientState.CONTROLLER.updateSignature(HudElementType.HELD_ITEM, heldItemSignature(player));
        HudClientState.CONTROLLER.updateSignature(HudElementType.STATUS_EFFECTS, effectSignature(player.getActiveEffects()));
    }

    /**
     * Starts with the selected slot index, then appends "|item:count" for each of slots 0 to 8.
     * Switching slots or changing any hotbar stack produces a different string.
     */
    private static String hotbarSignature(Player player) {
        int selected = player.getInventory().getSelectedSlot();
        StringBuilder builder = new StringBuilder();
        builder.append(selected);
        for (int i = 0; i < 9; i++) {
            ItemStack stack = player.getInventory().getItem(i);
            builder.append('|').append(stack.getItem()).append(':').append(stack.getCount());
        }
        return builder.toString();
    }

    private static String heldItemSignature(Player player) {
        ItemStack stack = player.getMainHandItem();
        // The hover name is included, so renaming the held item changes the signature even when
        // item and count stay the same.
        return stack.getItem() + "|" + stack.getCount() + "|" + stack.getHoverName().getString();
    }

    private static String mountHealthSignature(Player player) {
        Entity vehicle = player.getVehicle();
        // Only living vehicles contribute their id and health; riding a non-living entity or
        // nothing gives "none".
        if (vehicle instanceof LivingEntity living) {
            return living.getId() + "|" + living.getHealth();
        }
        return "none";
    }

    /**
     * A null hit result gives "none". Entity hits key on the entity id, and block hits key on the
     * packed block position plus the face, so looking at another side of the same block also
     * changes the signature.
     */
    private static String crosshairSignature(Minecraft minecraft) {
        HitResult hitResult = minecraft.hitResult;
        if (hitResult == null) {
            return "none";
        }

        return switch (hitResult.getType()) {
            case ENTITY -> "entity|" + ((EntityHitResult) hitResult).getEntity().getId();
            case BLOCK -> {
                BlockHitResult blockHitResult = (BlockHitResult) hitResult;
                yield "block|" + blockHitResult.getBlockPos().asLong() + "|" + blockHitResult.getDirection();
            }
            case MISS -> "miss";
        };
    }

    /**
     * Effects are sorted by their effect's string form so collection order does not matter, and
     * each contributes effect and amplifier joined by ";". Duration is left out, so a ticking
     * timer alone leaves the signature unchanged. An empty collection yields "none".
     */
    private static String effectSignature(Collection<MobEffectInstance> effects) {
        return effects.stream()
                .sorted(Comparator.comparing(effect -> effect.getEffect().toString()))
                .map(effect -> effect.getEffect() + "|" + effect.getAmplifier())
                .reduce((a, b) -> a + ";" + b)
                .orElse("none");
    }

    private static void openConfigScreen() {
        Minecraft minecraft = Minecraft.getInstance();
        // The screen change goes through the client's executor, and the current screen is passed
        // to the new config screen's constructor.
        minecraft.execute(() -> minecraft.setScreen(new CleanHUDConfigScreen(minecraft.screen)));
    }
}
