package app.editor.dialog;

/**
 * The screen the mosaic dialog hands its result to (the photo editor).
 */
public interface MosaicDialogHost {
}
