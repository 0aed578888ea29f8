// Stand-in for Fabric Loader: finds each fabric.mod.json on the class path, gives its mixin configs
// to the agent and runs its `main` entry points, then its `client` ones.
package net.fabricmc.loader.impl.launch;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

public final class FabricLoaderImpl implements FabricLoader {
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();

    private final List<JsonObject> mods = new ArrayList<>();
    private boolean started;

    private FabricLoaderImpl() {
        try {
            for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    this.mods.add(new JsonParser().parse(reader).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Could not read fabric.mod.json", e);
        }
    }

    @Override
    public boolean isModLoaded(String id) {
        // Matches only each mod's own id; Fabric Loader also counts ids named under provides and
        // built-in mods such as minecraft and java.
        return this.mods.stream().anyMatch(mod -> mod.get("id").getAsString().equals(id));
    }

    List<String> mixinConfigs() {
        List<String> configs = new ArrayList<>();
        for (JsonObject mod : this.mods) {
            if (mod.has("mixins")) {
                mod.getAsJsonArray("mixins").forEach(config -> configs.add(config.getAsString()));
            }
        }
        return configs;
    }

    /** Runs every mod's `main` entry points, then the `client` ones; once. */
    public synchronized void start() {
        if (this.started) {
            return;
        }
        this.started = true;
        for (Object entrypoint : this.entrypoints("main")) {
            ((ModInitializer) entrypoint).onInitialize();
        }
        for (Object entrypoint : this.entrypoints("client")) {
            ((ClientModInitializer) entrypoint).onInitializeClient();
        }
        if (!MixinAgent.FAILURES.isEmpty()) {
            throw new IllegalStateException("Mixin failed to apply", MixinAgent.FAILURES.get(0));
        }
    }

    private List<Object> entrypoints(String key) {
        List<Object> entrypoints = new ArrayList<>();
        for (JsonObject mod : this.mods) {
            JsonObject all = mod.getAsJsonObject("entrypoints");
            if (all == null || !all.has(key)) {
                continue;
            }
            // Each entry must be a class name string with a no-argument constructor; Fabric Loader
            // also accepts objects naming an adapter, and field or method references.
            for (JsonElement name : all.getAsJsonArray(key)) {
                try {
                    entrypoints.add(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Could not create entry point " + name, e);
                }
            }
        }
        return entrypoints;
    }
}
