package adapter;

/**
 * The Home screen as host of the sliding tool row (app.adapter.ToolAdapter): a tapped tool sets
 * its toolType and asks for the storage permission (ToolClickListener).
 */
public interface SliderToolListener {
}
