package selection;

/**
 * The screen the adjust tool list reports to (the photo editor, whose degree wheel follows the
 * picked tool).
 */
public interface SelectListener {
}
