/*
 * BrushTool calls this once per finished gesture; BrushHolder implements it.
 */
package editor;

/**
 * Told when the brush layer finished a stroke group.
 */
public interface DrawingListener {
    void onViewAdd(BrushTool brushTool);
}
