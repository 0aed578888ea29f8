package com.talletro.harmonize.client;

/**
 * Accessor interface for the secondary creative screen state.
 */
public interface CreativeModeInventoryScreenAccessor {
    void setSecondaryScreen(boolean secondaryScreen);
    boolean isSecondaryScreen();
    boolean isScrolling();
    boolean harmonize$isSearchToggledOn();
    void harmonize$turnOffSearch();
}
