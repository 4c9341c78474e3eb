/**
 * Mini-map outlines of tracks 6 to 10 (mapOutline8 and mapOutline9 also serve tracks 14 and 15), read
 * by TrackRenderer like the tables of PairTables: (x, y) byte pairs, one per equal step of the lap.
 * The real outlines are in no file, so each table is a placeholder: a closed rectangular loop within
 * the range the other tables use (x 4 to 64, y 4 to 34), walked one unit a step.
 */
public interface LookupTables {
    byte[][] mapOutline6 = outline();
    byte[][] mapOutline7 = outline();
    byte[][] mapOutline8 = outline();
    byte[][] mapOutline9 = outline();
    byte[][] mapOutline10 = outline();

    /**
     * Returns a new table: the placeholder loop, clockwise from its top left corner.
     */
    static byte[][] outline() {
        int left = 4, top = 4, right = 64, bottom = 34;
        byte[][] points = new byte[2 * (right - left + bottom - top)][];
        int i = 0;
        for (int x = left; x < right; x++) {
            points[i++] = new byte[]{(byte) x, (byte) top};
        }
        for (int y = top; y < bottom; y++) {
            points[i++] = new byte[]{(byte) right, (byte) y};
        }
        for (int x = right; x > left; x--) {
            points[i++] = new byte[]{(byte) x, (byte) bottom};
        }
        for (int y = bottom; y > top; y--) {
            points[i++] = new byte[]{(byte) left, (byte) y};
        }
        return points;
    }
}
