package qrcode;

import java.util.Arrays;

/**
 * A grid of byte cells stored row by row, where x is the column and y is the row.
 */
public final class ByteMatrix {
    private final byte[][] bytes;
    private final int width;
    private final int height;

    public ByteMatrix(int width, int height) {
        bytes = new byte[height][width];
        this.width = width;
        this.height = height;
    }

    public byte get(int x, int y) {
        // The array is indexed [y][x], so swapping the arguments reads the transposed cell.
        return bytes[y][x];
    }

    public void clear(byte value) {
        for (byte[] row : bytes) {
            Arrays.fill(row, value);
        }
    }

    public void set(int x, int y, int value) {
        // The int is cast to byte, so only its low 8 bits are kept.
        bytes[y][x] = (byte) value;
    }

    public void set(int x, int y, boolean value) {
        bytes[y][x] = (byte) (value ? 1 : 0);
    }

    public byte[][] getBytes() {
        // Returns the live array, so writes to it change this matrix.
        return bytes;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public String toString() {
        // Each cell takes two characters. For example, a 21×21 matrix needs 882 characters plus 21
        // newlines.
        StringBuilder result = new StringBuilder(2 * width * height + 2);
        for (int y = 0; y < height; ++y) {
            byte[] bytesY = bytes[y];
            for (int x = 0; x < width; ++x) {
                byte aByte = bytesY[x];
                if (aByte == 0) {
                    result.append(" 0");
                } else if (aByte == 1) {
                    result.append(" 1");
                } else {
                    // Any value other than 0 or 1, such as -1 after clear((byte) -1), prints as
                    // blank.
                    result.append("  ");
                }
            }
            result.append('\n');
        }
        return result.toString();
    }
}
