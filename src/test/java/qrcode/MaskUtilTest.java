/*
 * Checks the QR mask penalty rules on small hand-built matrices, and the mask predicate for
 * several patterns, including the throw for a pattern number outside 0 to 7.
 */
package qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MaskUtilTest {
    private static ByteMatrix row(int... cells) {
        ByteMatrix m = new ByteMatrix(cells.length, 1);
        for (int x = 0; x < cells.length; x++) m.set(x, 0, cells[x]);
        return m;
    }

    @Test
    public void penaltyRules() {
        // a run of 7 scores 5 in its row; the 1-high columns score nothing
        assertEquals(5, MaskUtil.calculateRunPenalty(row(1, 1, 1, 1, 1, 1, 1, 0)));
        // Four dark cells fall short of the run of five that starts scoring, so this row gives 0.
        assertEquals(0, MaskUtil.calculateRunPenalty(row(1, 1, 1, 1, 0, 1)));
        // overlapping 2x2 squares each count: a 3x3 solid block scores 12
        ByteMatrix block = new ByteMatrix(3, 3);
        block.clear((byte) 1);
        // Four overlapping 2x2 squares fit in a 3x3 block, at 3 points each.
        assertEquals(12, MaskUtil.calculateBlockPenalty(block));
        // 1011101 with four light cells on one side scores 40
        assertEquals(40, MaskUtil.calculateFinderPenalty(row(0, 0, 0, 0, 1, 0, 1, 1, 1, 0, 1)));
        // The 1011101 at positions 4 to 10 has 1010 on both sides, never four light cells, so
        // nothing scores.
        assertEquals(0, MaskUtil.calculateFinderPenalty(row(1, 0, 1, 0, 1, 0, 1, 1, 1, 0, 1, 1, 0, 1, 0)));
        // 21x21 with 260 dark cells: |520 - 441| * 10 / 441 = 1, scored 10
        ByteMatrix balance = new ByteMatrix(21, 21);
        for (int i = 0; i < 260; i++) balance.set(i % 21, i / 21, 1);
        assertEquals(10, MaskUtil.calculateBalancePenalty(balance));
    }

    /**
     * The asserts run first, and the test passes only if the pattern-8 call throws; a failing
     * assert raises AssertionError, which still fails it.
     */
    @Test(expected = IllegalArgumentException.class)
    public void maskConditions() {
        assertTrue(MaskUtil.isMaskCondition(0, 1, 1));
        assertFalse(MaskUtil.isMaskCondition(1, 0, 1));
        // x is the column and y the row: pattern 4 at x=3, y=2 gives y/2 + x/3 = 1 + 1 = 2, even,
        // so true; with y=1 it gives 0 + 1 = 1, so false.
        assertTrue(MaskUtil.isMaskCondition(4, 3, 2));
        assertFalse(MaskUtil.isMaskCondition(4, 3, 1));
        assertTrue(MaskUtil.isMaskCondition(5, 3, 2));
        assertFalse(MaskUtil.isMaskCondition(7, 1, 1));
        MaskUtil.isMaskCondition(8, 0, 0);
    }
}
