package app.editor.dialog;

/**
 * The screen the shape dialog hands its result to (the photo editor).
 */
public interface SquareDialogHost {
}
