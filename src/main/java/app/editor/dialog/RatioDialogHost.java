package app.editor.dialog;

/**
 * The screen the ratio dialog hands its result to (the photo editor).
 */
public interface RatioDialogHost {
}
