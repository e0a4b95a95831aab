/*
 * Process-wide singleton, created when the class loads; getInstance always returns that same
 * object and init has no effect.
 */
package com.bb.lucky.dialog;

/**
 * Helper shared by the dialogs' action cards; a dialog calls init() before it sets up its cards
 * (nothing needs preparing here).
 */
public class ActionHelper {
    private static final ActionHelper INSTANCE = new ActionHelper();

    public static ActionHelper getInstance() {
        return INSTANCE;
    }

    public void init() {
    }
}
