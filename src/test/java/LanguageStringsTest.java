/*
 * Checks language lookup by locale text and that the string tables have equal length.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.LanguageStrings;

public class LanguageStringsTest
{
    @Test
    public void findLanguageIndexMatchesSubstringsAndTheLastMatchWins()
    {
        assertEquals(1, LanguageStrings.findLanguageIndex("CS-cz"));
        // "en-sk" matches two entries and gets the later index, 2.
        assertEquals(2, LanguageStrings.findLanguageIndex("en-sk"));
        assertEquals(0, LanguageStrings.findLanguageIndex("de-DE"));
        assertEquals(0, LanguageStrings.findLanguageIndex(""));
    }

    @Test
    public void theTablesLineUp()
    {
        int size = LanguageStrings.getStrings(0).length;
        assertEquals(size, LanguageStrings.getStrings(1).length);
        assertEquals(size, LanguageStrings.getStrings(2).length);
        // Index 9 yields the same strings as index 0.
        assertArrayEquals(LanguageStrings.getStrings(0), LanguageStrings.getStrings(9));
    }
}
