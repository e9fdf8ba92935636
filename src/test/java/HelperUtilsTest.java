/*
 * Checks HelperUtils' conversions for round trips and for what they return on input outside their
 * tables.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HelperUtilsTest
{
    @Test
    public void keyCodeTablesReadBackEachOther()
    {
        for (int i = 0; i < HelperUtils.symbolCount; i++)
        {
            // parseCode reads the hex text of mapIndexToCode(i) back to i for every symbol index.
            assertEquals(i, HelperUtils.parseCode(Integer.toHexString(HelperUtils.mapIndexToCode(i))));
        }
        // Text that is no known code parses to 0.
        assertEquals(0, HelperUtils.parseCode("c"));
        assertEquals(0, HelperUtils.parseCode("ff"));
    }

    @Test
    public void anchorGridReadsBackEachCell()
    {
        for (int row = 0; row < 3; row++)
        {
            for (int col = 0; col < 3; col++)
            {
                int code = HelperUtils.gridToAnchor(row, col);
                assertEquals(row, HelperUtils.anchorToRow(code));
                assertEquals(col, HelperUtils.anchorToColumn(code));
            }
        }
        // Row 3 is outside the 3 × 3 grid yet still yields 72.
        assertEquals(72, HelperUtils.gridToAnchor(3, 0));
        // An unknown anchor such as 99 reads back as row 0, column 0.
        assertEquals(0, HelperUtils.anchorToRow(99));
        assertEquals(0, HelperUtils.anchorToColumn(99));
    }

    @Test
    public void splitLinesSplitsOnNewlineOnly()
    {
        // The separator argument plays no part here: only '\n' splits, a trailing newline gives a
        // last empty string and empty input one empty string.
        assertArrayEquals(new String[] {"ID=1", "AutoUpdate=0", ""}, HelperUtils.splitLines("ID=1\nAutoUpdate=0\n", ';'));
        assertArrayEquals(new String[] {"a;b"}, HelperUtils.splitLines("a;b", ';'));
        assertArrayEquals(new String[] {""}, HelperUtils.splitLines("", '\n'));
    }
}
