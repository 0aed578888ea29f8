// Stand-in for Minecraft's SignBlockEntity: a sign's four lines of front text, and how wide and high a line may be.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class SignBlockEntity extends BlockEntity {
    private static final int MAX_TEXT_LINE_WIDTH = 90;
    private static final int TEXT_LINE_HEIGHT = 10;
    /**
     * Front text only; Minecraft's sign also holds back text.
     */
    private final String[] messages = {"", "", "", ""};

    public SignBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public int getMaxTextLineWidth() {
        return MAX_TEXT_LINE_WIDTH;
    }

    public int getTextLineHeight() {
        return TEXT_LINE_HEIGHT;
    }

    public String getMessage(int line) {
        return this.messages[line];
    }

    public void setMessage(int line, String text) {
        this.messages[line] = text;
    }
}
