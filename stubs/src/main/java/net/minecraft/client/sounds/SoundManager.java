// Stand-in for Minecraft's SoundManager: there is no audio device here, so a sound played is heard by no one.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;

public class SoundManager {
    public void play(SimpleSoundInstance sound) {
    }
}
