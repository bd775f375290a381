package app.editor.dialog;

/**
 * The screen the HSL dialog hands its result to (the photo editor).
 */
public interface HslDialogHost {
}
