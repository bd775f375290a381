package selection;

/**
 * The screen a magic-brush pattern list reports to (the photo editor).
 */
public interface ItemListener {
}
