/*
 * Recolors a PNG by editing the PLTE chunk in a copy of its bytes. locatePalette records the
 * palette's data start, CRC position and entry count in a three-int array, and replaceColor
 * rewrites matching RGB entries there. writeChunkCrc must then run after all replacements, because
 * the chunk CRC covers the edited bytes, and Image.createImage decodes the copy. recolor returns
 * null if decoding throws.
 */
import javax.microedition.lcdui.Image;

/**
 * 通过修改 PNG 调色板来替换图片颜色
 */
public final class Camera {

    /**
     * 重新调整彩色图像
     * @param imageData 图像数据
     * @param colorsToReplace 需要替换的颜色数组
     * @param newColors 替换成的新颜色数组
     * @return 返回调整彩色后的图像对象
     */
    public final Image recolor(byte[] imageData, int[][] colorsToReplace, int[][] newColors) {
        // Edits go to a copy, so the caller's byte array is left unchanged.
        byte[] data = new byte[imageData.length];
        System.arraycopy(imageData, 0, data, 0, imageData.length);
        Image result = null;
        int[] block = new int[3];
        locatePalette(data, block);
        for (int i = 0; i < colorsToReplace.length; i++) {
            // The bound comes from row 0, so every row of both arrays needs at least that many
            // entries.
            for (int j = 0; j < colorsToReplace[0].length; j++) {
                replaceColor(data, block, colorsToReplace[i][j], newColors[i][j]);
            }
        }
        writeChunkCrc(data, block);
        try {
            result = Image.createImage(data, 0, imageData.length);
        } catch (Exception e) {
            System.out.println("getPalettedImage  &&  " + e.toString());
        }
        return result;
    }

    /**
     * 寻找图像中的调色板区域
     * @param data 图像数据
     * @param block 区域信息数组
     */
    private void locatePalette(byte[] data, int[] block) {
        // Starts past the 8-byte PNG signature. Each chunk is a 4-byte length, a 4-byte type, the
        // data, then a 4-byte CRC.
        int offset = 8;
        int size = 0;
        while (true) {
            // 块类型 "PLTE"
            if (data[offset + 4] == 80 && data[offset + 5] == 76 && data[offset + 6] == 84 && data[offset + 7] == 69) {
                size = readBigEndianInt(data, offset);
                // For a 48-byte palette, this gives 16 entries. block[0] is the data start and
                // block[1] is where the CRC begins.
                block[2] = size / 3;
                block[0] = offset + 8;
                block[1] = offset + 8 + size;
                return;
            }
            // This skips to the next chunk. For example, a 13-byte chunk at offset 8 moves the
            // offset to 8 + 8 + 13 + 4 = 33.
            offset += 8 + readBigEndianInt(data, offset) + 4;
        }
    }

    /**
     * 读取大端整数
     * @param data 数据
     * @param offset 偏移量
     * @return 返回读取的整数值
     */
    private static int readBigEndianInt(byte[] data, int offset) {
        // Each byte is masked with 0xff so that sign extension does not corrupt the higher bytes.
        return (data[offset] & 0xff) << 24 | (data[offset + 1] & 0xff) << 16 | (data[offset + 2] & 0xff) << 8
                | data[offset + 3] & 0xff;
    }

    /**
     * 把匹配的颜色替换为新的颜色
     * @param data 数据
     * @param block 调色板区域信息
     * @param oldColor 需要替换的旧颜色
     * @param newColor 替换成的新颜色
     */
    private static void replaceColor(byte[] data, int[] block, int oldColor, int newColor) {
        // Colors are packed as 0xRRGGBB. Only the first matching palette entry is changed, and any
        // later duplicates are kept.
        byte r = (byte) (oldColor >> 16 & 0xff);
        byte g = (byte) (oldColor >> 8 & 0xff);
        byte b = (byte) (oldColor & 0xff);
        int i = 0;
        // i counts palette entries while start advances three bytes per entry.
        for (int start = block[0]; i < block[2]; start += 3) {
            if (r == data[start] && g == data[start + 1] && b == data[start + 2]) {
                data[start] = (byte) (newColor >> 16 & 0xff);
                data[start + 1] = (byte) (newColor >> 8 & 0xff);
                data[start + 2] = (byte) (newColor & 0xff);
                return;
            }
            i++;
        }
    }

    /**
     * 将计算的 CRC 写入数据
     * @param data 数据
     * @param block 区域信息
     */
    private void writeChunkCrc(byte[] data, int[] block) {
        // The CRC spans the 4-byte type field before the data plus entries*3 data bytes. It is
        // then written big-endian at block[1].
        int crc = crc32(data, block[0] - 4, block[2] * 3 + 4);
        data[block[1]] = (byte) (crc >> 24 & 0xff);
        data[block[1] + 1] = (byte) (crc >> 16 & 0xff);
        data[block[1] + 2] = (byte) (crc >> 8 & 0xff);
        data[block[1] + 3] = (byte) (crc & 0xff);
    }

    /**
     * 计算 CRC 校验值
     * @param buffer 数据缓冲区
     * @param offset 偏移量
     * @param length 数据长度
     * @return 返回 CRC 校验值
     */
    private static int crc32(byte[] buffer, int offset, int length) {
        int crc = -1;

        // Builds the table with the reflected polynomial 0xedb88320, the CRC-32 that PNG chunks
        // use, and rebuilds it on every call.
        int[] crcTable = new int[256];
        for (int i = 0; i < 256; i++) {
            int r = i;
            for (int j = 0; j < 8; j++) {
                if ((r & 1) == 1) {
                    r = (r >>> 1 ^ 0xedb88320);
                } else {
                    r >>>= 1;
                }
            }
            crcTable[i] = r;
        }

        for (int i = offset; i < offset + length; i++) {
            crc = crc >>> 8 ^ crcTable[(crc ^ buffer[i]) & 0xff];
        }
        // The final XOR with all ones inverts the register, matching its -1 start.
        crc = crc ^ 0xffffffff;
        return crc;
    }
}
