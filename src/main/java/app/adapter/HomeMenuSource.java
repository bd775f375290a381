package app.adapter;

/**
 * The Home screen as the source of the tool grid (EditorToolAdapter type 1): a tapped row sets
 * its toolType and asks for the storage permission (HomeMenuClickListener).
 */
public interface HomeMenuSource {
}
