/*
 * Checks the positions editor: it moves one entry with the selection canvas, saves a key, and
 * opens the file at its fixed path from the main menu.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.List;

import org.junit.Test;

public class PositionsTest
{
    private static byte[] positions(int base)
    {
        byte[] data = new byte[30];
        for (int i = 0; i < 9; i++)
        {
            // Entry i holds x = base + i, y = base + 20 + i and 20; bytes 27 to 29 hold the keys.
            data[i * 3] = (byte) (base + i);
            data[i * 3 + 1] = (byte) (base + 20 + i);
            data[i * 3 + 2] = 20;
        }
        data[27] = 0x0A;
        data[28] = 0x0B;
        data[29] = 0x2B;
        return data;
    }

    @Test
    public void movesAnEntryAndSavesTheKeys() throws Exception
    {
        Phone.start();
        byte[] before = positions(10);
        Phone.write("a/pos/Positions.cfg", before);
        Phone.open("a/pos", "Positions.cfg");
        Phone.await(PositionEditor.class, "Positions.cfg");
        // Row "3:" edits bytes 6 and 7, the third entry, which start at 12 and 32 with base 10.
        Phone.choose(LocalizedStrings.getString(116) + " 3:");
        Phone.await(SelectionCanvas.class, null);
        Phone.key(Canvas.RIGHT);
        Phone.key(Canvas.RIGHT);
        Phone.key(Canvas.DOWN);
        // In point mode the first OK marks the point and the second one keeps it.
        Phone.command(Commands.okCommand);
        Phone.command(Commands.okCommand);
        byte[] after = Phone.awaitChange("a/pos/Positions.cfg", before);
        byte[] expected = before.clone();
        // Two right presses make x 14 and one down press makes y 33, shown on row 2 as "14x33".
        expected[6] = 14;
        expected[7] = 33;
        assertArrayEquals(expected, after);
        PositionEditor editor = Phone.await(PositionEditor.class, "Positions.cfg");
        assertTrue(editor.getString(2).endsWith("14x33"));

        Phone.saveKey(0, 26);
        // Key popup 0 at index 26 changes byte 27 from 0x0A to 0x3D.
        expected[27] = 0x3D;
        assertArrayEquals(expected, Phone.awaitChange("a/pos/Positions.cfg", after));
    }

    @Test
    public void opensTheFixedPathFromTheMenu() throws Exception
    {
        Phone.start();
        Phone.write("a/Elf/system/Positions.cfg", positions(50));
        Phone.menu();
        Phone.choose("Positions.cfg");
        PositionEditor editor = Phone.await(PositionEditor.class, "Positions.cfg");
        // Row 0 shows the first entry of base 50: 50 and 70.
        assertTrue(editor.getString(0).endsWith("50x70"));
    }
}
