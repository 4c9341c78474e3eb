/*
 * Builds tiny indexed PNGs in memory and recolors them with the canvas camera's recolor, passing a
 * base palette table and a variant table, then reads the decoded pixels back. A colour found in
 * the base table must come out as the variant's colour at the same position, and a colour not in
 * the table must stay as it is. Both the normal and the full tables are tried.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.microedition.lcdui.Image;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The car images' palettes are swapped by the canvas's Camera, with the GameConfig palettes. */
public class RecolorTest {

    /** A 2x1 indexed PNG whose palette holds the two colours. */
    private static byte[] png(int first, int second) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        // IHDR gives a width of 2 and a height of 1, bit depth 8, colour type 3 (palette), and
        // compression, filter and interlace methods of 0.
        chunk(out, "IHDR", new byte[]{0, 0, 0, 2, 0, 0, 0, 1, 8, 3, 0, 0, 0});
        // PLTE holds the two colours as RGB bytes, and each cast keeps the low 8 bits of the
        // shifted colour.
        chunk(out, "PLTE", new byte[]{(byte) (first >> 16), (byte) (first >> 8), (byte) first,
                (byte) (second >> 16), (byte) (second >> 8), (byte) second});
        Deflater deflater = new Deflater();
        // The image data is one scanline: filter byte 0, then palette indices 0 and 1. Deflater
        // compresses it with zlib, 64 bytes is ample for three input bytes, and deflate returns
        // the length written.
        deflater.setInput(new byte[]{0, 0, 1});
        deflater.finish();
        byte[] data = new byte[64];
        chunk(out, "IDAT", java.util.Arrays.copyOf(data, deflater.deflate(data)));
        chunk(out, "IEND", new byte[0]);
        return bytes.toByteArray();
    }

    /**
     * Each chunk is its length, type, data and a CRC-32 over the type and data, as PNG requires.
     * writeInt writes big-endian, and the int cast keeps the CRC's 32 bits.
     */
    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes("US-ASCII"));
        crc.update(data);
        out.writeInt(data.length);
        out.writeBytes(type);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }

    /**
     * getRGB reads both pixels of row 0 as ARGB, and the mask drops alpha so the values can be
     * compared with 24-bit palette entries.
     */
    private static int[] pixels(Image image) {
        int[] argb = new int[2];
        image.getRGB(argb, 0, 2, 0, 0, 2, 1);
        return new int[]{argb[0] & 0xffffff, argb[1] & 0xffffff};
    }

    @Test
    public void paletteColoursOfTheBaseTableBecomeThoseOfItsVariant() throws IOException {
        Emulator.start();
        int[][] base = GameConfig.PALETTE_NORMAL;
        int other = 0x123456;
        // base[0][3] is a colour of the base table's first row, so pixel 0 must become
        // PALETTE_NORMAL_TINTED[0][3].
        Image image = MainMidlet.gameCanvas.camera.recolor(png(base[0][3], other), base, GameConfig.PALETTE_NORMAL_TINTED);
        assertEquals(GameConfig.PALETTE_NORMAL_TINTED[0][3], pixels(image)[0]);
        assertEquals("not in the table: kept", other, pixels(image)[1]);
        // Same check on the full table: PALETTE_FULL[0][13] must become
        // PALETTE_FULL_SHADED[0][13].
        image = MainMidlet.gameCanvas.camera.recolor(png(GameConfig.PALETTE_FULL[0][13], other), GameConfig.PALETTE_FULL,
                GameConfig.PALETTE_FULL_SHADED);
        assertEquals(GameConfig.PALETTE_FULL_SHADED[0][13], pixels(image)[0]);
    }
}
