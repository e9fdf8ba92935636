/*
 * Checks three binary config editors end to end in the emulator: each test writes known bytes,
 * opens the file through the browser, edits values on the colour picker, selection canvas or a
 * form, and compares the saved file with a clone of the input changed only where each edit should
 * land. Each step waits for its save with Phone.awaitChange against the bytes left by the step
 * before, so the steps depend on their order.
 */
import static org.junit.Assert.assertArrayEquals;

import java.lang.reflect.Method;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

public class ColorEditorsTest
{
    private static void press(Item button) throws Exception
    {
        // What Fire on a focused button item does: its default command goes to its listener.
        Method select = Item.class.getDeclaredMethod("select");
        // setAccessible lets the invoke go through even when select is not public.
        select.setAccessible(true);
        select.invoke(button);
    }

    private static void right(int times) throws InterruptedException
    {
        // Phone.key flushes the event queue after each press, so every step is handled before the
        // next is sent.
        for (int i = 0; i < times; i++) Phone.key(Canvas.RIGHT);
    }

    @Test
    public void illuminationSavesTheEntryOfTheRowChosen() throws Exception
    {
        Phone.start();
        // Seven entries, the second with key 0 and so no row, then the key codes in the last bytes.
        byte[] before = new byte[88];
        for (int i = 0; i < 7; i++)
        {
            // Entry 1 gets key byte 0 and so no row, which makes list row 1 entry 2; its blue
            // byte, 2 * 8 + 4 = 20, is the one expected to change.
            before[i * 8] = (byte) (i == 1 ? 0 : i + 1);
            before[i * 8 + 2] = 1;
            before[i * 8 + 3] = 2;
            before[i * 8 + 4] = 3;
        }
        before[85] = 0x0A;
        Phone.write("a/ill/Illumination.cfg", before);
        Phone.open("a/ill", "Illumination.cfg");
        IlluminationConfig list = Phone.await(IlluminationConfig.class, "Illumination.cfg");
        list.setSelectedIndex(1, true);
        Phone.key(Canvas.FIRE);
        Phone.await(ColorPickerCanvas.class, null);
        right(17);
        Phone.key(Canvas.FIRE);
        byte[] after = Phone.awaitChange("a/ill/Illumination.cfg", before);
        byte[] expected = before.clone();
        // Blue 0x30 + 17 is shown as 0x41, kept with its digits swapped as the file holds them.
        expected[2 * 8 + 4] = 0x14;
        assertArrayEquals(expected, after);

        Phone.await(IlluminationConfig.class, "Illumination.cfg");
        // Key popup 2 set to index 20 is expected to change only byte 87, from 0x0A to 0x2B.
        Phone.saveKey(2, 20);
        expected[87] = 0x2B;
        assertArrayEquals(expected, Phone.awaitChange("a/ill/Illumination.cfg", after));
    }

    @Test
    public void informerSavesASlotAndTheSettings() throws Exception
    {
        Phone.start();
        // Six slots of 16 bytes fill bytes 0 to 95, and byte 96 holds 0x0A.
        byte[] before = new byte[99];
        for (int slot = 0; slot < 6; slot++)
        {
            byte[] values = {1, 0, 30, 12, 20, 5, 0x1f, 1, 0x10, 0x20, 0x30, 0x0a, 0x40, 0x50, 0x60, 0x0b};
            System.arraycopy(values, 0, before, slot * 16, 16);
        }
        before[96] = 0x0A;
        Phone.write("a/inf/Informer.cfg", before);
        Phone.open("a/inf", "Informer.cfg");
        Phone.await(InformerConfig.class, "Informer.cfg");
        // Every expected change below lies in bytes 16 to 31, the second slot.
        Phone.choose(LocalizedStrings.getString(57));
        Form form = Phone.await(Form.class, LocalizedStrings.getString(57));
        ((TextField) form.get(4)).setString("42");

        press(form.get(1));
        Phone.await(SelectionCanvas.class, null);
        right(2);
        Phone.command(Commands.okCommand);
        Phone.command(Commands.okCommand);
        // Waits, at most 200 × 50 ms, while the old form object is still current; the await then
        // takes the form now shown, so later edits reach the screen on display.
        for (int i = 0; i < 200 && Phone.current() == form; i++) Thread.sleep(50);
        form = Phone.await(Form.class, LocalizedStrings.getString(57));

        press(form.get(9));
        Phone.await(ColorPickerCanvas.class, null);
        // Five steps right, applied and saved, take byte 30 from 0x60 to 0x65.
        right(5);
        Phone.command(Commands.apply);
        for (int i = 0; i < 200 && Phone.current() == form; i++) Thread.sleep(50);
        form = Phone.await(Form.class, LocalizedStrings.getString(57));
        ((TextField) form.get(5)).setString("zz");
        Phone.command(Commands.save);
        // With "zz" in item 5, which is not hex, Save must leave the file as it was for the 20 ×
        // 50 ms assertKept watches.
        Phone.assertKept("a/inf/Informer.cfg", before);
        ((TextField) form.get(5)).setString("1f");
        Phone.command(Commands.save);

        byte[] after = Phone.awaitChange("a/inf/Informer.cfg", before);
        byte[] expected = before.clone();
        // Only bytes 18 (30 + 2), 21 and 30 are expected to differ, so the "1f" in item 5 changes
        // nothing else.
        expected[16 + 2] = 32;
        expected[16 + 5] = 42;
        expected[16 + 14] = 0x60 + 5;
        assertArrayEquals(expected, after);

        Phone.await(InformerConfig.class, "Informer.cfg");
        Phone.saveKey(1, 3);
        expected[96] = 3;
        assertArrayEquals(expected, Phone.awaitChange("a/inf/Informer.cfg", after));
    }

    @Test
    public void regionTableSavesARectangleAColourAndTheLastByte() throws Exception
    {
        Phone.start();
        byte[] before = new byte[96];
        // Byte i holds i % 50, so byte 9 starts at 9 and byte 90 at 40, and each expected change
        // is an addition to a known value.
        for (int i = 0; i < 96; i++) before[i] = (byte) (i % 50);
        Phone.write("a/reg/REGION_TABLE", before);
        Phone.open("a/reg", "REGION_TABLE");
        Phone.await(RegionEditor.class, "REGION_TABLE");
        Phone.choose(LocalizedStrings.getString(132));
        Phone.await(SelectionCanvas.class, null);
        right(2);
        Phone.key(Canvas.FIRE);
        Phone.key(Canvas.DOWN);
        Phone.command(Commands.okCommand);
        byte[] after = Phone.awaitChange("a/reg/REGION_TABLE", before);
        byte[] expected = before.clone();
        // Two right presses, Fire and one down press raise bytes 9 and 13 by 2 and byte 15 by 1.
        expected[9] += 2;
        expected[13] += 2;
        expected[15] += 1;
        assertArrayEquals(expected, after);

        Phone.await(RegionEditor.class, "REGION_TABLE");
        Phone.choose(LocalizedStrings.getString(142));
        Phone.await(ColorPickerCanvas.class, null);
        right(3);
        Phone.command(Commands.apply);
        expected[90] += 3;
        byte[] colour = Phone.awaitChange("a/reg/REGION_TABLE", after);
        assertArrayEquals(expected, colour);

        Phone.await(RegionEditor.class, "REGION_TABLE");
        // Phone.choose matches by prefix, so the colon requires the row text to continue with it.
        Phone.choose(LocalizedStrings.getString(72) + ":");
        Form form = Phone.await(Form.class, LocalizedStrings.getString(72));
        ((TextField) form.get(0)).setString("zz");
        Phone.command(Commands.okCommand);
        Phone.assertKept("a/reg/REGION_TABLE", colour);
        Phone.await(RegionEditor.class, "REGION_TABLE");
        Phone.choose(LocalizedStrings.getString(72) + ":");
        form = Phone.await(Form.class, LocalizedStrings.getString(72));
        ((TextField) form.get(0)).setString("7f");
        Phone.command(Commands.okCommand);
        // "7f" lands unchanged in the last byte, 95.
        expected[95] = 0x7f;
        assertArrayEquals(expected, Phone.awaitChange("a/reg/REGION_TABLE", colour));
    }
}
