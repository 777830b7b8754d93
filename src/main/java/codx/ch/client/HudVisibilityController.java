package codx.ch.client;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

public final class HudVisibilityController {
    /**
     * Signatures are compared with equals, so a signature type needs value equality.
     */
    private final Map<HudElementType, Object> signatures = new EnumMap<>(HudElementType.class);
    /**
     * True hides, false forces visible, and absent leaves it to the fade window.
     */
    private final Map<HudElementType, Boolean> fullStatus = new EnumMap<>(HudElementType.class);
    private final Map<HudElementType, Long> lastRenderedTick = new EnumMap<>(HudElementType.class);
    private final Map<HudElementType, Long> lastChangedTick = new EnumMap<>(HudElementType.class);
    // Changes seen since the previous tick, applied when the next tick starts.
    private final Set<HudElementType> pendingChanges = EnumSet.noneOf(HudElementType.class);
    /**
     * Null until the first id arrives, so the first setPlayerIdentity call always clears.
     */
    private Integer playerIdentity = null;
    private long tickCounter = 0L;

    /**
     * The counter moves first, so a change seen during tick n is stamped n + 1.
     */
    public void tick() {
        tickCounter++;
        for (HudElementType type : pendingChanges) {
            lastChangedTick.put(type, tickCounter);
        }
        pendingChanges.clear();
    }

    public void updateSignature(HudElementType type, Object signature) {
        // Put returns the old value, which is null the first time, so a first signature counts as
        // a change.
        if (!signature.equals(signatures.put(type, signature))) {
            pendingChanges.add(type);
        }
    }

    /**
     * Frames are rendered every tick, so an element that was not reported on the previous tick was
     * not drawn by vanilla then, and its coming back counts as a change.
     */
    public void onRendered(HudElementType type) {
        Long previous = lastRenderedTick.put(type, tickCounter);
        // For example, a draw at tick 5 and the next at tick 8 gives 5 < 7, so it counts as
        // changed.
        if (previous == null || previous < tickCounter - 1) {
            pendingChanges.add(type);
        }
    }

    // A new player entity forgets every signature, so the whole HUD counts as changed on the next sample.
    public void setPlayerIdentity(int id) {
        // The null check comes first because != unboxes the Integer, comparing by value.
        if (playerIdentity == null || playerIdentity != id) {
            playerIdentity = id;
            signatures.clear();
        }
    }

    public void setFullStatus(HudElementType type, boolean full) {
        fullStatus.put(type, full);
    }

    public boolean isForcedVisibleByConfig(HudElementType type) {
        return !HudClientState.config.get(type).fade;
    }

    public boolean isHiddenByStatus(HudElementType type) {
        return Boolean.TRUE.equals(fullStatus.get(type));
    }

    public boolean isForcedVisibleByStatus(HudElementType type) {
        return Boolean.FALSE.equals(fullStatus.get(type));
    }

    public boolean shouldRender(HudElementType type) {
        Long changed = lastChangedTick.get(type);
        HudConfig.Element element = HudClientState.config.get(type);
        // For example, a change stamped at 10 with hold 60 and fade 20 renders through tick 90,
        // not at 91.
        return changed != null && tickCounter - changed <= element.holdTicks + element.fadeTicks;
    }
}
