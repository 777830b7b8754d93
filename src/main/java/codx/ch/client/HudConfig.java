/*
 * Stores per-element fade settings and keeps them in a pretty-printed JSON file through Gson. load
 * reads the file if it exists and fills in defaults for any element the file lacks. It then
 * records the path and writes the result straight back. save rewrites that same path after each
 * change. The path field is transient, so Gson leaves it out of the JSON, and load must set it
 * before save can run.
 */
package codx.ch.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EnumMap;
import java.util.Map;

public final class HudConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    Map<HudElementType, Element> elements = new EnumMap<>(HudElementType.class);
    private transient Path path;

    public static final class Element {
        boolean fade = true;
        int holdTicks = 60;
        int fadeTicks = 20;
    }

    /**
     * After load every type has a non-null entry, because putIfAbsent also fills keys that the
     * file mapped to null.
     */
    Element get(HudElementType type) {
        return elements.get(type);
    }

    // Elements that the file lacks get the defaults, and a missing file is written with them.
    static HudConfig load(Path path) {
        try {
            HudConfig config = Files.exists(path) ? GSON.fromJson(Files.readString(path), HudConfig.class) : new HudConfig();
            config.path = path;
            for (HudElementType type : HudElementType.values()) {
                // For a file holding only ARMOR with holdTicks 5, Gson builds ARMOR through
                // Element's no-argument constructor, so it keeps fade true and fadeTicks 20; this
                // loop then adds the other ten types with full defaults.
                config.elements.putIfAbsent(type, new Element());
            }
            // Saving here creates the file on first start and writes any filled-in defaults back
            // to it.
            config.save();
            return config;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    void save() {
        try {
            // The parent folder is created before the first write.
            Files.createDirectories(path.getParent());
            Files.writeString(path, GSON.toJson(this));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
