// Stand-in for Minecraft's Language: English text read from each assets/minecraft/lang/en_us.json and
// assets/harmonize/lang/en_us.json on the class path.
package net.minecraft.locale;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class Language {
    private static Language instance;
    private final Map<String, String> text = new HashMap<>();

    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language();
        }
        return instance;
    }

    /**
     * Loads only English, from every matching file on the class path, later keys replacing
     * earlier; Minecraft loads the chosen language through its resource manager.
     */
    private Language() {
        try {
            for (URL url : Collections.list(ClassLoader.getSystemResources("assets/minecraft/lang/en_us.json"))) {
                this.read(url);
            }
            for (URL url : Collections.list(ClassLoader.getSystemResources("assets/harmonize/lang/en_us.json"))) {
                this.read(url);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void read(URL url) throws IOException {
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            for (Map.Entry<String, JsonElement> entry : new JsonParser().parse(reader).getAsJsonObject().entrySet()) {
                this.text.put(entry.getKey(), entry.getValue().getAsString());
            }
        }
    }

    public String getOrDefault(String key) {
        return this.text.getOrDefault(key, key);
    }

    public boolean has(String key) {
        return this.text.containsKey(key);
    }
}
