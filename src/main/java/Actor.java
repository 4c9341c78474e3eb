/*
 * Parses a binary animation resource into public arrays in one forward pass: a header of counts
 * and value-width codes, then UTF names, boxes of five values, per-part offset quadruples and
 * four-value part entries, and sequences of frame pairs with four optional flag bytes. Every value
 * goes through readValue, so each header type code decides how many bytes the later fields of that
 * kind use. On any exception load prints the path and returns the partly filled Actor, not null.
 */
import java.io.DataInputStream;
import java.io.IOException;

/**
 * 表示一个角色的动画数据结构
 * <p>
 * 包含包围盒数组、部件数据、偏移量、动画帧序列、帧数和帧标志等信息
 */
public final class Actor {

    /** 包围盒数据，每个包围盒 5 个值 */
    public short[] boxes;

    /** 各部件的数据，每项 4 个值 */
    public short[][] partData;

    /** 各部件的第一组偏移量（4 个值） */
    public short[][] offsetX;

    /** 各部件的第二组偏移量（4 个值） */
    public short[][] offsetY;

    /** 每个动画帧序列的帧数 */
    public byte[] frameCounts;

    /** 每个动画帧序列的帧标志，每个序列 4 个值 */
    public byte[] frameFlags;

    /** 每个动画帧序列的帧信息，每帧 2 个值 */
    public short[][] frameSequences;

    /** 名称列表 */
    public String[] names;

    /**
     * 从指定路径加载动画数据，并返回动画对象
     * @param path 动画数据文件路径
     * @return 返回 Actor 对象
     */
    public static Actor load(String path) {
        Actor animation = null;
        try {
            animation = new Actor(); // 创建 Actor 对象
            // 读取文件中的动画数据
            DataInputStream in = new DataInputStream(path.getClass().getResourceAsStream(path));
            // The header must be read in exactly this order. Counts and type codes are unsigned,
            // so a count byte of 0xFF gives 255, not -1.
            int nameCount = readValue(in, 0, true); // 获取名称数量
            int boxesType = readValue(in, 0, true); // 获取包围盒数据类型
            int boxesCount = readValue(in, 1, true); // 获取包围盒数量
            int offsetValType = readValue(in, 0, true); // 获取偏移量值类型
            // Despite its name, this count sizes partData, offsetX and offsetY, one row per part.
            int frameCount = readValue(in, 1, true); // 获取部件数量
            int offsetsType = readValue(in, 0, true); // 获取部件数据值类型
            int framesType = readValue(in, 0, true); // 获取帧数据类型
            // Sizes frameSequences and frameCounts, and frameFlags at four bytes per sequence.
            int sequenceCount = readValue(in, 1, true); // 获取帧数
            int frameFlagsType = readValue(in, 0, true); // 获取帧标志数据类型

            // 读取名称
            animation.names = new String[nameCount];
            for (int i = 0; i < nameCount; i++) {
                animation.names[i] = in.readUTF();
            }
            // 读取包围盒数据
            animation.boxes = new short[boxesCount * 5]; // 每个包围盒包含5个值
            for (int i = 0; i < boxesCount * 5; i++) {
                animation.boxes[i] = (short) readValue(in, boxesType, true);
            }
            // 读取部件数据
            animation.partData = new short[frameCount][];
            animation.offsetX = new short[frameCount][];
            animation.offsetY = new short[frameCount][];
            for (int i = 0; i < frameCount; i++) {
                // 读取标志：高 4 位表示有第一组偏移量，低 4 位表示有第二组偏移量
                int offsetFlags = readValue(in, 0, false);
                animation.offsetX[i] = new short[4];
                animation.offsetY[i] = new short[4];
                // When a nibble is zero, no values are read and that row stays four zeros. For
                // example, flags 0x10 read offsetX and leave offsetY all zero.
                if ((offsetFlags >> 4 & 0xff) > 0) {
                    for (int j = 0; j < 4; j++) {
                        animation.offsetX[i][j] = (short) readValue(in, offsetValType, false);
                    }
                }
                if ((offsetFlags & 0xf) > 0) {
                    for (int j = 0; j < 4; j++) {
                        animation.offsetY[i][j] = (short) readValue(in, offsetValType, false);
                    }
                }
                // 读取每个部件的数据
                int partCount = readValue(in, 1, true);
                animation.partData[i] = new short[partCount * 4]; // 每项包含4个值
                for (int j = 0; j < partCount * 4; j++) {
                    // The first value of each four-value entry is an unsigned byte and the other
                    // three use offsetsType, signed. With partCount 2, indices 0 and 4 are bytes.
                    if (j % 4 == 0) {
                        animation.partData[i][j] = (short) readValue(in, 0, true);
                    } else {
                        animation.partData[i][j] = (short) readValue(in, offsetsType, false);
                    }
                }
            }
            // 读取帧序列数据
            animation.frameSequences = new short[sequenceCount][];
            animation.frameCounts = new byte[sequenceCount];
            animation.frameFlags = new byte[sequenceCount * 4];
            for (int i = 0; i < sequenceCount; i++) {
                // 读取帧序列的帧数
                int sequenceLength = readValue(in, 1, false);
                animation.frameCounts[i] = (byte) sequenceLength;
                animation.frameSequences[i] = new short[sequenceLength * 2]; // 每帧包含2个值
                for (int j = 0; j < sequenceLength; j++) {
                    // 读取帧序列中每帧的两个值
                    animation.frameSequences[i][j * 2] = (short) readValue(in, framesType, false);
                    animation.frameSequences[i][j * 2 + 1] = (short) readValue(in, 0, false);
                }
                // 读取帧标志数据
                if (readValue(in, 0, false) != 0) {
                    for (int j = 0; j < 4; j++) {
                        animation.frameFlags[i * 4 + j] = (byte) readValue(in, frameFlagsType, false);
                    }
                }
            }
            in.close();
            System.gc();
        } catch (Exception e) {
            System.out.println("IOException " + path);
        }
        return animation;
    }

    /**
     * 读取指定类型的数据值
     * @param in 数据输入流
     * @param type 数据类型：0 为字节，1 为短整数，其他为整数
     * @param unsigned 为 true 时按无符号读取
     * @return 返回读取到的数据值
     * @throws IOException 输入输出异常
     */
    private static int readValue(DataInputStream in, int type, boolean unsigned) throws IOException {
        // Type 0 reads one byte and type 1 reads two bytes, big-endian. Any other code reads a
        // signed four-byte int and ignores the unsigned flag.
        if (type == 0) {
            return unsigned ? in.readUnsignedByte() : in.readByte();
        }
        if (type == 1) {
            return unsigned ? in.readUnsignedShort() : in.readShort();
        }
        return in.readInt();
    }
}
