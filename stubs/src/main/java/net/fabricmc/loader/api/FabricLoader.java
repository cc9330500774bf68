// Stand-in for the Fabric loader: reads fabric.mod.json from the class path and runs its entrypoints.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.ModInitializer;

public class FabricLoader {

    private static final FabricLoader INSTANCE = new FabricLoader();
    private static List<JsonObject> mods;

    private EnvType environment = EnvType.CLIENT;
    private Path gameDir = Path.of(".");

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Set by the start before anything else runs.
     */
    public void setup(EnvType environment, Path gameDir) {
        this.environment = environment;
        this.gameDir = gameDir;
    }

    public EnvType getEnvironmentType() {
        return environment;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    /**
     * Read once. A start without the mod (-Dmod=false) finds no mods at all.
     */
    public static synchronized List<JsonObject> readMods() {
        if (mods != null) {
            return mods;
        }
        mods = new ArrayList<>();
        if (!Boolean.parseBoolean(System.getProperty("mod", "true"))) {
            return mods;
        }
        try {
            for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not read fabric.mod.json", e);
        }
        return mods;
    }

    public List<String> getModIds() {
        return readMods().stream().map(mod -> mod.get("id").getAsString()).toList();
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        for (JsonObject mod : readMods()) {
            JsonObject all = mod.getAsJsonObject("entrypoints");
            if (all == null || !all.has(key)) {
                continue;
            }
            for (JsonElement name : all.getAsJsonArray(key)) {
                try {
                    // Each call builds new instances through the no-argument constructor and wraps
                    // failures in IllegalStateException. Fabric creates each entrypoint only once,
                    // also accepts fields and methods as entrypoints, and throws
                    // EntrypointException on failure.
                    entrypoints.add(type.cast(Class.forName(name.getAsString()).getConstructor().newInstance()));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Could not create entrypoint " + name, e);
                }
            }
        }
        return entrypoints;
    }

    /**
     * Every main entrypoint, then on the client every client entrypoint.
     */
    public void invokeEntrypoints() {
        getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        if (environment == EnvType.CLIENT) {
            getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        }
        System.out.println("Loaded mods: " + getModIds());
    }

}
