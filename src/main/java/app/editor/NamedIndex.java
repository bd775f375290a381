package app.editor;

/**
 * Mutable pair of a name and an integer index, unset until assigned.
 */
public final class NamedIndex{
    public String name;

    public int index;

}
