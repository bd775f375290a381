package app.crop;

/**
 * Display modes, each with a numeric id.
 */
public enum GuidelineVisibility {
    SHOW_ALWAYS(1),
    SHOW_ON_TOUCH(2),
    NOT_SHOW(3);

    /**
     * Ids start at 1, so getId() is ordinal() plus one.
     */
    private final int ID;

    GuidelineVisibility(final int id) {
        this.ID = id;
    }

    public final int getId() {
        return this.ID;
    }
}
