// Stand-in for Minecraft's EntityRenderState: what a renderer takes of an entity to draw it.
package net.minecraft.client.renderer.entity.state;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;

public class EntityRenderState {
    public String entityName;
    public float boundingBoxWidth;
    public float boundingBoxHeight;
    public final List<Object> shadowPieces = new ArrayList<>();
    public List<Object> leashStates;
    public int outlineColor;
    public Component nameTag;
    public Component scoreText;
    public Vec3 nameTagAttachment;
}
