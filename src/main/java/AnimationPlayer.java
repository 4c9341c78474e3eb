/*
 * Plays frame-based sprite animations: each frame is a list of image-region parts, and each
 * sequence lists frames with how many ticks each stays on screen. draw and drawImages paint the
 * current frame at a point and then, unless told to hold, advance one tick, while update only
 * advances. setSequence restarts playback at the start of a sequence, and sequenceEnded reports
 * whether the latest advance wrapped around.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class AnimationPlayer {

    /**
     * Data stored in the animation resources, including frames and sequences.
     */
    public Actor data;
    public int count;
    public boolean loop;
    public boolean flipX;
    public boolean atLeftEdge;
    public boolean atRightEdge;
    public int trackPosition;
    public int x;
    public int roadLane;
    public int timesHit;
    public int rank;
    public int depthOffsetAccum;
    public int depthOffset;
    public int[] targetSpeeds = new int[3];
    public int velocity = 1;
    public int originX;
    public int originY;
    public int anchorX;
    public int anchorY;
    public int dirX;
    public int dirY;
    public int pivotX;
    public int pivotY;
    public int itemKind;
    public short imageSet;
    public boolean hidden;
    public boolean mirrored;
    public int racePhase;
    public int totalTime;
    public int elapsed;
    public int duration;
    public int screenX;
    public int screenY;
    // lap a rival is on, from 1; frames a hit effect has shown
    public int lap = 1;
    public int lifeTicks;
    // [0] current frame, [1] sequence, [2] frame index in sequence, [3] ticks on current frame
    private int[] state = new int[4];
    private int forcedFrame = -1;
    public boolean sequenceEnded;
    /**
     * Starts at 0 because state is filled with zeros first; changeSequence replaces it, and -1
     * there means wrap to entry 0.
     */
    private int loopStart = state[0];

    public AnimationPlayer(Actor anim) {
        this.data = anim;
    }

    /**
     * Draws before advancing, so a just-restarted sequence shows its first frame for its full tick
     * count.
     */
    public final void draw(Graphics g, Image img, int x, int y, boolean holdFrame) {
        if (!this.hidden) {
            drawRegions(g, img, x, y, this.forcedFrame != -1 ? this.forcedFrame : this.state[0], this.mirrored, false);
        }
        if (!holdFrame && this.forcedFrame == -1) {
            this.sequenceEnded = advanceFrame();
        }
    }

    /**
     * Like draw, but each part takes its image from the array by the box's image id; a drawing
     * error is printed and the advance still happens.
     */
    public final void drawImages(Graphics g, Image[] img, int x, int y, boolean holdFrame) {
        if (!this.hidden) {
            try {
                drawRegionsFromArray(g, img, x, y, this.forcedFrame != -1 ? this.forcedFrame : this.state[0], this.mirrored, false);
            } catch (Exception ex) {
                System.out.println("cccccccccccccccc");
                ex.printStackTrace();
            }
        }
        if (!holdFrame && this.forcedFrame == -1) {
            this.sequenceEnded = advanceFrame();
        }
    }

    /**
     * Each part is four shorts (flag bits, box index, x and y offsets) and each box five (image
     * id, source x, y, width, height). Flag bit 1 mirrors horizontally, 2 vertically, 4 rotates;
     * the flip arguments also negate offsets. Example: x 100, offset 10, width 8, flipHorizontal
     * set, flags clear give finalX 90 and drawX 82, so the piece covers 82 to 90, mirroring 110 to
     * 118.
     */
    private void drawRegions(Graphics g, Image img, int x, int y, int frame, boolean flipHorizontal, boolean flipVertical) {
        int j;
        short[] parts = this.data.partData[frame];
        for (int k = 0; k < parts.length; k += 4) {
            j = parts[k + 1] * 5;
            int i = parts[k] & 255;
            short modX = this.data.boxes[j + 1];
            short modY = this.data.boxes[j + 2];
            short modW = this.data.boxes[j + 3];
            short modH = this.data.boxes[j + 4];
            boolean flipX = flipHorizontal ^ (i & 1) != 0;
            boolean flipY = flipVertical ^ (i & 2) != 0;
            boolean rotate = (i & 4) != 0;
            int finalX = flipHorizontal ? x - parts[k + 2] : x + parts[k + 2];
            int finalY = flipVertical ? y - parts[k + 3] : y + parts[k + 3];
            // A rotated region's on-screen width and height are swapped, and the swapped size sets
            // the shift back.
            final int tmpW = rotate ? modH : modW;
            final int tmpH = rotate ? modW : modH;
            final int drawX = finalX - (flipX ^ rotate ? tmpW : 0);
            final int drawY = finalY - (flipY ? tmpH : 0);
            if (rotate) {
                // j + i forms a Sprite transform: unrotated gives 0 none, 2 mirror, 1 vertical
                // mirror, 3 rotate 180; rotated gives 5, 4, 7 or 6 for no flip, x, y or both.
                j = (flipX ? 0 : 1) + (flipY ? 2 : 0);
                i = 4;
            } else {
                j = flipX ? 2 : 0;
                i = flipY ? 1 : 0;
            }
            g.drawRegion(img, modX, modY, modW, modH, j + i, drawX, drawY, 0);
        }
    }

    private void drawRegionsFromArray(Graphics g, Image[] img, int x, int y, int frame, boolean flipHorizontal, boolean flipVertical) {
        int j;
        short[] parts = this.data.partData[frame];

        for (int k = 0; k < parts.length; k += 4) {
            j = parts[k + 1] * 5;
            int i = parts[k] & 255;

            short modId = this.data.boxes[j];
            short modX = this.data.boxes[j + 1];
            short modY = this.data.boxes[j + 2];
            short modW = this.data.boxes[j + 3];
            short modH = this.data.boxes[j + 4];

            boolean flipX = flipHorizontal ^ (i & 1) != 0;
            boolean flipY = flipVertical ^ (i & 2) != 0;
            boolean rotate = (i & 4) != 0;

            int finalX = flipHorizontal ? x - parts[k + 2] : x + parts[k + 2];
            int finalY = flipVertical ? y - parts[k + 3] : y + parts[k + 3];

            final int tmpW = rotate ? modH : modW;
            final int tmpH = rotate ? modW : modH;

            final int drawX = finalX - (flipX ^ rotate ? tmpW : 0);
            final int drawY = finalY - (flipY ? tmpH : 0);
            if (rotate) {
                i = 4 + ((flipX ? 0 : 1) + (flipY ? 2 : 0));
            } else {
                // Same mapping as drawRegions: 2 for a horizontal flip plus 1 for a vertical one.
                i = (flipX ? 4 - 2 : 4 - 4) + (flipY ? 4 - 3 : 4 - 4);
            }
            try {
                g.drawRegion(img[modId], modX, modY, modW, modH, i, drawX, drawY, 0);
            } catch (Exception e) {
                for (int z = 0; z < this.data.names.length; z++) {
                    System.out.println("anim.names=" + this.data.names[z]);
                }
                System.out.println("modX=" + modX);
                System.out.println("modY=" + modY);
                System.out.println("modW=" + modW);
                System.out.println("modH=" + modH);
                System.out.println("modImgId=" + modId);
                System.out.println("img[modImgId].getWidth()=" + img[modId].getWidth());
                System.out.println("img[modImgId].getHeight()=" + img[modId].getHeight());
                e.printStackTrace();
            }
        }
    }

    public final int getSequence() {
        return this.state[1];
    }

    /**
     * Restarts even a sequence already playing, and clears the loop start so wrapping returns to
     * entry 0; a negative id only prints a message.
     */
    public final void setSequence(int seq) {
        if (seq < 0) {
            System.out.println("asdsad");
        }
        changeSequence(seq, -1, true);
    }

    /**
     * Without force, asking for the current sequence changes nothing; otherwise ticks, entry
     * index, forced frame and sequenceEnded all reset.
     */
    private void changeSequence(int seq, int loopFrom, boolean force) {
        if (force | seq != this.state[1]) {
            this.state[1] = seq;
            this.state[3] = 0;
            this.state[2] = 0;
            this.state[0] = getFrame(this.state[1], this.state[2]);
            this.sequenceEnded = false;
            this.forcedFrame = -1;
            this.loopStart = loopFrom;
        }
    }

    /**
     * Sequence rows hold pairs of frame number and tick count, so entry frame << 1 is the frame,
     * read as 0 to 255; a bad index gives frame 0 instead of throwing.
     */
    private int getFrame(int seqId, int frame) {
        try {
            return this.data.frameSequences[seqId][frame << 1] & 255;
        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * With a tick count of 3, the first two calls return false and the third moves to the next
     * entry; true is returned only on the call that wraps past frameCounts - 1.
     */
    private boolean advanceFrame() {
        boolean wrapped = false;
        this.state[3]++;
        if (this.state[3] < this.data.frameSequences[this.state[1]][(this.state[2] << 1) + 1]) {
            return false;
        }
        this.state[2]++;
        if (this.state[2] > this.data.frameCounts[this.state[1]] - 1) {
            this.state[2] = this.loopStart != -1 ? this.loopStart : 0;
            wrapped = true;
        }
        this.state[0] = getFrame(this.state[1], this.state[2]);
        this.state[3] = 0;
        return wrapped;
    }

    public final void update(boolean holdFrame) {
        if (!holdFrame && this.forcedFrame == -1) {
            this.sequenceEnded = advanceFrame();
        }
    }
}
