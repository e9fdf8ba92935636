/*
 * Checks the form-based editors in the emulator: each test writes a file, opens it, sets text
 * fields and choice groups by item position, saves, and compares the file's bytes or text with
 * what those values should produce. Several tests first save an invalid field and use
 * Phone.assertKept to require the file to stay as it was. The helpers reach items by index, so
 * they depend on each form's item order.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

public class FormEditorsTest
{
    private static String text(Form form, int item)
    {
        return ((TextField) form.get(item)).getString();
    }

    private static void type(Form form, int item, String text)
    {
        ((TextField) form.get(item)).setString(text);
    }

    private static void pick(Form form, int item, int index, boolean on)
    {
        ((ChoiceGroup) form.get(item)).setSelectedIndex(index, on);
    }

    /** Saves the form shown and waits until the browser list is back. */
    private static void save(Form form) throws InterruptedException
    {
        Phone.command(Commands.save);
        // Save replaces the form, so this waits up to 200 × 50 ms for it to leave before awaiting
        // the list.
        for (int i = 0; i < 200 && Phone.current() == form; i++) Thread.sleep(50);
        Phone.await(List.class, null);
    }

    @Test
    public void gainTableGroupsSaveWhereTheyLoad() throws Exception
    {
        Phone.start();
        // An all-zero file, so any field saved with a nonzero value changes exactly one byte.
        byte[] before = new byte[952];
        Phone.write("a/gain/gain_table.bin", before);
        Phone.open("a/gain", "gain_table.bin");
        // A group saved with a field left empty leaves the file as it was.
        Phone.await(GainTableEditor.class, "gain_table.bin").setSelectedIndex(0, true);
        Phone.key(Canvas.FIRE);
        type(Phone.await(Form.class, LocalizedStrings.getString(144)), 0, "");
        Phone.command(Commands.save);
        Phone.assertKept("a/gain/gain_table.bin", before);
        Phone.command(Commands.cancel);
        for (int group = 0; group < 6; group++)
        {
            GainTableEditor list = Phone.await(GainTableEditor.class, "gain_table.bin");
            list.setSelectedIndex(group, true);
            Phone.key(Canvas.FIRE);
            Form form = Phone.await(Form.class, LocalizedStrings.getString(144 + group));
            // Group g field i gets 10 + 8g + i, e.g. group 2 field 3 gets "29", distinct from
            // every value of the other groups.
            for (int i = 0; i < form.size(); i++) type(form, i, String.valueOf(10 + group * 8 + i));
            Phone.command(Commands.save);
            byte[] after = Phone.awaitChange("a/gain/gain_table.bin", before);
            int changed = 0;
            for (int b = 0; b < after.length; b++) if (after[b] != before[b]) changed++;
            // The changed-byte count equal to the field count shows each field wrote its own byte
            // and nothing else moved.
            assertEquals(form.size(), changed);
            if (group == 0)
            {
                // Group 0's first field, 10, lands in byte 937 and its eighth, 17, in the last
                // byte, 951.
                assertEquals(10, after[937]);
                assertEquals(17, after[951]);
            }
            // Comparing the next group against this file counts only that group's writes.
            before = after;

            GainTableEditor fresh = Phone.await(GainTableEditor.class, "gain_table.bin");
            fresh.setSelectedIndex(group, true);
            Phone.key(Canvas.FIRE);
            Form again = Phone.await(Form.class, LocalizedStrings.getString(144 + group));
            // Reopening the group must show the typed values, so the bytes are read back from
            // where they were saved.
            for (int i = 0; i < again.size(); i++) assertEquals(String.valueOf(10 + group * 8 + i), text(again, i));
            Phone.command(Commands.cancel);
        }
    }

    @Test
    public void paramTableSavesItsFiveBytes() throws Exception
    {
        Phone.start();
        byte[] before = new byte[1240];
        // The last byte, 9, lies outside the five saved bytes and must survive the save.
        before[1239] = 9;
        Phone.write("a/param/param_table.bin", before);
        Phone.open("a/param", "param_table.bin");
        Form form = Phone.await(ParamTableForm.class, "param_table.bin");
        type(form, 1, "x");
        Phone.command(Commands.save);
        Phone.assertKept("a/param/param_table.bin", before);
        String[] values = {"200", "1", "2", "3", "99"};
        for (int i = 0; i < 5; i++) type(form, i + 1, values[i]);
        save(form);
        byte[] expected = before.clone();
        // The five fields map to bytes 1232 to 1236; "200" is stored as (byte) 200, the same cast
        // used here.
        for (int i = 0; i < 5; i++) expected[1232 + i] = (byte) Integer.parseInt(values[i]);
        assertArrayEquals(expected, Phone.read("a/param/param_table.bin"));
    }

    @Test
    public void talkClockKeepsByte5() throws Exception
    {
        Phone.start();
        byte[] before = {0x0A, 1, 0, 1, 0, 0x77, 0x0B, 0x2B, 0x3F};
        Phone.write("a/clock/TalkClock.cfg", before);
        Phone.open("a/clock", "TalkClock.cfg");
        Form form = Phone.await(ClockSettingsForm.class, "TalkClock.cfg");
        pick(form, 1, 3, true);
        // Unchecking index 0 and checking index 1 of item 2 is expected to turn bytes 1 and 2 from
        // 1, 0 into 0, 1.
        pick(form, 2, 0, false);
        pick(form, 2, 1, true);
        pick(form, 6, 0, true);
        save(form);
        // Byte 5, 0x77, and bytes 6 and 7 stay, and index 0 of item 6 sets the last byte to 0.
        assertArrayEquals(new byte[] {3, 0, 1, 1, 0, 0x77, 0x0B, 0x2B, 0}, Phone.read("a/clock/TalkClock.cfg"));
    }

    @Test
    public void lightSavesItsValuesAndKeys() throws Exception
    {
        Phone.start();
        byte[] before = {1, 2, 3, 4, 5, 6, 7, 8, 9, 0x0A, 0x0B, 0x0E};
        Phone.write("a/light/Light.cfg", before);
        Phone.open("a/light", "Light.cfg");
        Form form = Phone.await(LightConfigForm.class, "Light.cfg");
        type(form, 1, "x");
        Phone.command(Commands.save);
        Phone.assertKept("a/light/Light.cfg", before);
        type(form, 1, "100");
        type(form, 4, "250");
        pick(form, 6, 20, true);
        save(form);
        // Item 1 lands in byte 1, item 4 in byte 7 as (byte) 250, and key index 20 in byte 9 as
        // 0x2B, as in the illumination key save; bytes 10 and 11 stay.
        assertArrayEquals(new byte[] {1, 100, 3, 4, 5, 6, 7, (byte) 250, 9, 0x2B, 0x0B, 0x0E}, Phone.read("a/light/Light.cfg"));
    }

    @Test
    public void anyOtherConfigSavesItsLastThreeBytes() throws Exception
    {
        Phone.start();
        byte[] before = {5, 6, 7, 8, 9, 1, 2, 3};
        Phone.write("a/keys/Keys.cfg", before);
        Phone.open("a/keys", "Keys.cfg");
        Form form = Phone.await(ChoiceSettingsForm.class, LocalizedStrings.getString(143));
        // The first popup opens at index 1, read from the file.
        assertEquals(1, ((ChoiceGroup) form.get(0)).getSelectedIndex());
        pick(form, 2, 27, true);
        save(form);
        // Key index 27 replaces only the last byte, 3, with 0x3F.
        assertArrayEquals(new byte[] {5, 6, 7, 8, 9, 1, 2, 0x3F}, Phone.read("a/keys/Keys.cfg"));
    }

    @Test
    public void weatherAndSyncTimeRewriteTheirLines() throws Exception
    {
        Phone.start();
        // Weather.ini uses CRLF and SyncTime.ini plain newlines; both are expected back joined by
        // "\n" with no trailing newline.
        Phone.write("a/ini/Weather.ini", "ID=12345\r\nAutoUpdate=1\r\n".getBytes("UTF-8"));
        Phone.write("a/ini/SyncTime.ini", "Server=time.example\nUTC=3".getBytes("UTF-8"));
        Phone.open("a/ini", "Weather.ini");
        Form form = Phone.await(WeatherIniForm.class, "Weather.ini");
        assertEquals("12345", text(form, 1));
        type(form, 1, "777");
        pick(form, 2, 0, false);
        save(form);
        assertEquals("ID=777\nAutoUpdate=0", new String(Phone.read("a/ini/Weather.ini"), "UTF-8"));

        // save leaves the browser list in a/ini shown, so the second file is chosen from there.
        Phone.choose("SyncTime.ini");
        form = Phone.await(SyncTimeForm.class, "SyncTime.ini");
        type(form, 1, "pool.example");
        type(form, 2, "-5");
        save(form);
        assertEquals("Server=pool.example\nUTC=-5", new String(Phone.read("a/ini/SyncTime.ini"), "UTF-8"));
    }

    @Test
    public void textFileAppearsAfterTheDelay() throws Exception
    {
        Phone.start();
        Phone.write("a/text/notes.txt", "Привет, MiniEdit\nline 2".getBytes("UTF-16BE"));
        Phone.open("a/text", "notes.txt");
        Form form = Phone.await(FileViewForm.class, LocalizedStrings.getString(182));
        // The text is not there when the form first shows; the loop allows up to 100 × 50 ms for
        // it to appear.
        assertEquals(0, form.size());
        for (int i = 0; i < 100 && form.size() == 0; i++) Thread.sleep(50);
        // Written as UTF-16BE, the text must come back with its Cyrillic and its newline intact.
        assertEquals("Привет, MiniEdit\nline 2", ((StringItem) form.get(0)).getText());
    }
}
