package app.editor.dialog;

/**
 * The screen the crop dialog hands its result to (the photo editor).
 */
public interface CropDialogHost {
}
