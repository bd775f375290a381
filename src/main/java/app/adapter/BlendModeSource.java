package app.adapter;

/**
 * Marks the screen that owns a blend-mode list (EditorToolAdapter with OverlayClickListener rows).
 */
public interface BlendModeSource {
}
