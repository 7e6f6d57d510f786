/*
 * Scores a matrix of 0/1 cells with four penalty functions and tells whether a cell is flipped
 * under each of eight mask patterns. The penalties look at runs of equal cells along rows and
 * columns, 2×2 blocks of equal cells, 1:1:3:1:1 dark/light sequences with a clear margin, and how
 * far the dark share is from one half. Each penalty returns its own weighted total. A caller adds
 * them up to compare masked matrices.
 */
package qrcode;

final class MaskUtil {

    static int calculateRunPenalty(ByteMatrix matrix) {
        // Rows and columns are scored separately, so a cell can count in both a horizontal and a
        // vertical run.
        return calculateRunPenaltyAxis(matrix, true) + calculateRunPenaltyAxis(matrix, false);
    }

    
    /**
     * A run of five or more equal cells scores 3 plus 1 for each cell past five. For example, a
     * run of 7 adds 5.
     */
    private static int calculateRunPenaltyAxis(ByteMatrix matrix, boolean isHorizontal) {
        int samePixelCount = 0;
        byte[][] values = matrix.getBytes();
        int lineCount = isHorizontal ? matrix.getHeight() : matrix.getWidth();
        int lineLength = isHorizontal ? matrix.getWidth() : matrix.getHeight();
        int penalty = 0;
        for (int i = 0; i < lineCount; i++) {
            samePixelCount = 0;
            // Starting at -1 makes the first 0 or 1 cell of each line begin a new run of one.
            byte previousPixel = -1;
            for (int ii = 0; ii < lineLength; ii++) {
                byte currentPixel = isHorizontal ? values[i][ii] : values[ii][i];
                if (currentPixel == previousPixel) {
                    samePixelCount++;
                } else {
                    if (samePixelCount >= 5) {
                        penalty += samePixelCount - 5 + 3;
                    }
                    samePixelCount = 1; previousPixel = currentPixel;
                }
            }
            // Scores a run that reaches the end of the line, since no change of value closes it
            // inside the loop.
            if (samePixelCount >= 5) penalty += samePixelCount - 5 + 3;
        }
        return penalty;
    }

    
    static int calculateBalancePenalty(ByteMatrix matrix) {
        byte[][] values = matrix.getBytes();
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int darkCellCount = 0;
        for (int row = 0; row < height; ++row) {
            byte[] valuesRow = values[row];
            for (int col = 0; col < width; ++col) {
                if (valuesRow[col] == 1) {
                    darkCellCount++;
                }
            }
        }
        int totalCellCount = matrix.getHeight() * matrix.getWidth();
        // |2d − t| / t is twice the distance of the dark share from 50%, so each whole step of
        // total is a 5% deviation. For example, with t = 441: d = 200 gives 410/441 = 0, and d =
        // 180 gives 810/441 = 1, which scores 10.
        int total = Math.abs(darkCellCount * 2 - totalCellCount) * 10 / totalCellCount;
        return total * 10;
    }

    
    private static boolean isLineClear(byte[] line, int from, int to) {
        // Clamping the range means that near an edge fewer cells are checked, and a range that
        // lies fully outside the line counts as clear.
        int start = Math.max(from, 0);
        int end = Math.min(to, line.length);
        for (int i = start; i < end; i++) {
            if (line[i] == 1) {
                return false;
            }
        }
        return true;
    }

    private static boolean isColumnClear(byte[][] matrix, int column, int from, int to) {
        int start = Math.max(from, 0);
        int end = Math.min(to, matrix.length);
        for (int i = start; i < end; i++) {
            if (matrix[i][column] == 1) {
                return false;
            }
        }
        return true;
    }

    
    /**
     * Each 2×2 window of equal cells scores 3, and windows may overlap. For example, a 3×3 area of
     * one value holds four windows and scores 12.
     */
    static int calculateBlockPenalty(ByteMatrix matrix) {
        byte[][] array = matrix.getBytes();
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int penalty = 0;
        // Both loops stop one cell short, so i + 1 and ii + 1 stay inside the array.
        for (int i = 0; i < height - 1; i++) {
            byte[] row = array[i];
            for (int ii = 0; ii < width - 1; ii++) {
                byte value = row[ii];
                if (value == row[ii + 1] && value == array[i + 1][ii] && value == array[i + 1][ii + 1]) {
                    penalty++;
                }
            }
        }
        return 3 * penalty;
    }

    
    static int calculateFinderPenalty(ByteMatrix matrix) {
        byte[][] array = matrix.getBytes(); 
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int penalty = 0;
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                byte[] row = array[i];
                // Matches the cells 1011101 starting at j when at least one side, the four cells
                // before or the four after, holds no 1.
                if (j + 6 < width && row[j] == 1 &&
                    row[j + 1] == 0 && row[j + 2] == 1 && row[j + 3] == 1 && row[j + 4] == 1 && row[j + 5] == 0 && row[j + 6] == 1
                    && (isLineClear(row, j - 4, j) || isLineClear(row, j + 7, j + 11))) {
                    penalty++;
                }
                // The same test down column j, with the vertical pattern counted separately from
                // the horizontal one.
                if (i + 6 < height && array[i][j] == 1 &&
                    array[i + 1][j] == 0 && array[i + 2][j] == 1 && array[i + 3][j] == 1 && array[i + 4][j] == 1 && array[i + 5][j] == 0 && array[i + 6][j] == 1
                    && (isColumnClear(array, j, i - 4, i) || isColumnClear(array, j, i + 7, i + 11))) {
                    penalty++;
                }
            }
        }
        // Each match scores 40.
        return 40 * penalty;
    }

    /**
     * Here x is the column and y the row, and a true result means the cell is flipped. For
     * example, mask 0 at (1,1) gives (1+1) % 2 == 0, which is true. Any pattern outside 0–7
     * throws.
     */
    static boolean isMaskCondition(int maskPattern, int x, int y) {
        boolean maskCondition = false;
        switch (maskPattern) {
            case 0:
                maskCondition = (y + x) % 2 == 0;
                break;
            case 1:
                maskCondition = y % 2 == 0 ;
                break;
            case 2:
                maskCondition = x % 3 == 0;
                break;
            case 3:
                maskCondition = (y + x) % 3 == 0;
                break;
            case 4:
                maskCondition =  (y / 2 + x / 3) % 2 == 0;
                break;
            case 5:
                // Here & 1 gives the same value as % 2 for the non-negative product.
                maskCondition =  ((y * x) & 1) + (y * x) % 3 == 0;
                break;
            case 6:
                maskCondition =  ((y * x) % 2 +(y * x) % 3) % 2 == 0;
                break;
            case 7:
                maskCondition =  ((y * x) % 3 + (y + x) % 2) % 2 == 0;
                break;
            default:
                throw new IllegalArgumentException("Invalid mask pattern: " + maskPattern);
        }
        return maskCondition;
    }
}
