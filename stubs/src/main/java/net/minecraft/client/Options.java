// Stand-in for Minecraft's Options: the options the mod reads.
package net.minecraft.client;

import java.util.stream.IntStream;

import net.minecraft.world.entity.HumanoidArm;

public class Options {
    /**
     * Every option starts at a fixed default here, and nothing is read from or saved to an options
     * file as Minecraft does.
     */
    private final OptionInstance<HumanoidArm> mainHand = new OptionInstance<>(HumanoidArm.RIGHT);
    private final OptionInstance<Integer> guiScale = new OptionInstance<>(0);
    private final OptionInstance<Boolean> operatorItemsTab = new OptionInstance<>(false);
    private final OptionInstance<AttackIndicatorStatus> attackIndicator = new OptionInstance<>(AttackIndicatorStatus.CROSSHAIR);
    public boolean hideGui;
    public final KeyMapping[] keyHotbarSlots = IntStream.range(0, 9).mapToObj(i -> new KeyMapping("key.hotbar." + (i + 1), '1' + i))
            .toArray(KeyMapping[]::new);
    public final KeyMapping keySaveHotbarActivator = new KeyMapping("key.saveToolbarActivator", 'C');

    public OptionInstance<HumanoidArm> mainHand() {
        return this.mainHand;
    }

    public OptionInstance<Integer> guiScale() {
        return this.guiScale;
    }

    public OptionInstance<Boolean> operatorItemsTab() {
        return this.operatorItemsTab;
    }

    public OptionInstance<AttackIndicatorStatus> attackIndicator() {
        return this.attackIndicator;
    }
}
