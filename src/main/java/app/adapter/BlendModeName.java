/*
 * Immutable holder with no behaviour; nameRes is fixed at construction.
 */
package app.adapter;

/**
 * One row of the blend-mode list: the mode's name as a string resource id.
 */
public final class BlendModeName {

    public final int nameRes;

    public BlendModeName(int nameRes) {
        this.nameRes = nameRes;
    }
}
