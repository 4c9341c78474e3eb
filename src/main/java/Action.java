/**
 * Holds one public id, which is -1 until something assigns it.
 */
public final class Action {

    public int id = -1;
}
