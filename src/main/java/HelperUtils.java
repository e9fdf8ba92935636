/*
 * Static helpers used across the program. They convert between symbol codes stored in settings
 * bytes and positions in 28-entry choice lists, and map Graphics anchor values to a 3-by-3 grid
 * and back. They also do colour arithmetic and gradient fills, split text into lines, read and
 * write typed Hashtable entries under the table's own lock, and read and write record 2 of a
 * record store. digitSymbol, parseCode and mapIndexToCode must stay in step so that a position,
 * its label and its stored code agree.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

public final class HelperUtils
{
    /**
     * Length of the symbol list; it matches the 28 positions handled by digitSymbol, parseCode and
     * mapIndexToCode.
     */
    public  static int       symbolCount       = 28;
    /**
     * Holds at most three strings, keyed by Integer 0, 1 and 2, because only getCachedString and
     * putCachedString touch it.
     */
    private static Hashtable cache = new Hashtable();

    /**
     * Only exactly 1 counts as true, so a flag byte of 0xFF or 2 reads as false.
     */
    public static boolean toBoolean(int x)
    {
        return x == 1;
    }


    public static int boolToInt(boolean boolValue)
    {
        return  ((boolValue) ? 1 : 0);
    }

    /**
     * Positions 0 to 9 are plain digits, and 10 to 27 are localised labels taken from strings 95
     * to 112 in order. Any other index gives an empty string.
     */
    public static String digitSymbol(int index)
    {
        switch (index) {
        case 0:  return "0";
        case 1:  return "1";

        case 2:  return "2";
        case 3:  return "3";
        case 4:  return "4";
        case 5:  return "5";
        case 6:  return "6";
        case 7:  return "7";
        case 8:  return "8";
        case 9:  return "9";

        case 10: return LocalizedStrings.getString(95);
        case 11: return LocalizedStrings.getString(96);
        case 12: return LocalizedStrings.getString(97);
        case 13: return LocalizedStrings.getString(98);
        case 14: return LocalizedStrings.getString(99);
        case 15: return LocalizedStrings.getString(100);
        case 16: return LocalizedStrings.getString(101);
        case 17: return LocalizedStrings.getString(102);
        case 18: return LocalizedStrings.getString(103);
        case 19: return LocalizedStrings.getString(104);

        case 20: return LocalizedStrings.getString(105);
        case 21: return LocalizedStrings.getString(106);
        case 22: return LocalizedStrings.getString(107);
        case 23: return LocalizedStrings.getString(108);
        case 24: return LocalizedStrings.getString(109);
        case 25: return LocalizedStrings.getString(110);
        case 26: return LocalizedStrings.getString(111);
        case 27: return LocalizedStrings.getString(112);
        }

        return("");
    }


    /**
     * index must equal the position the new item takes, since selection is set by position. For a
     * MULTIPLE group, state sets the tick directly.
     */
    public static void appendChoice(ChoiceGroup cg, String text, boolean state, int index)
    {
        cg.append(text, null);
        cg.setSelectedIndex(index, state);
    }


    // Codes are Graphics anchor combinations (vertical | horizontal).
    public static int anchorToRow(int anchor)
    {
        // Rows count from the baseline: baseline gives 0, bottom 1 and top 2. Any value not listed
        // also gives 0, the same as a baseline anchor.
        switch (anchor)
        {
            case Graphics.TOP | Graphics.HCENTER      : return 2;
            case Graphics.TOP | Graphics.LEFT         : return 2;
            case Graphics.TOP | Graphics.RIGHT        : return 2;

            case Graphics.BOTTOM | Graphics.HCENTER   : return 1;
            case Graphics.BOTTOM | Graphics.LEFT      : return 1;
            case Graphics.BOTTOM | Graphics.RIGHT     : return 1;

            case Graphics.BASELINE | Graphics.HCENTER : return 0;
            case Graphics.BASELINE | Graphics.LEFT    : return 0;
            case Graphics.BASELINE | Graphics.RIGHT   : return 0;
        }
        return 0;
    }


    /**
     * Columns count from the right anchor: right gives 0, left 1, horizontal centre 2.
     */
    public static int anchorToColumn(int anchor)
    {
        switch (anchor)
        {
            case Graphics.TOP | Graphics.HCENTER      : return 2;
            case Graphics.BOTTOM | Graphics.HCENTER   : return 2;
            case Graphics.BASELINE | Graphics.HCENTER : return 2;

            case Graphics.TOP | Graphics.LEFT         : return 1;
            case Graphics.BOTTOM | Graphics.LEFT      : return 1;
            case Graphics.BASELINE | Graphics.LEFT    : return 1;

            case Graphics.TOP | Graphics.RIGHT        : return 0;
            case Graphics.BOTTOM | Graphics.RIGHT     : return 0;
            case Graphics.BASELINE | Graphics.RIGHT   : return 0;
        }
        return 0;
    }


    /**
     * Inverse of anchorToRow and anchorToColumn; out-of-range cells fall back to the row 0,
     * column 0 code.
     */
    public static int gridToAnchor(int row, int col)
    {
        // Example: row 1, column 2 gives BOTTOM | HCENTER, and anchorToRow and anchorToColumn of
        // that value return 1 and 2 again.
        if ( row==0 && col==0 )  return Graphics.BASELINE | Graphics.RIGHT;
        if ( row==0 && col==1 )  return Graphics.BASELINE | Graphics.LEFT;
        if ( row==0 && col==2 )  return Graphics.BASELINE | Graphics.HCENTER;

        if ( row==1 && col==0 )  return Graphics.BOTTOM | Graphics.RIGHT;
        if ( row==1 && col==1 )  return Graphics.BOTTOM | Graphics.LEFT;
        if ( row==1 && col==2 )  return Graphics.BOTTOM | Graphics.HCENTER;

        if ( row==2 && col==0 )  return Graphics.TOP | Graphics.RIGHT;
        if ( row==2 && col==1 )  return Graphics.TOP | Graphics.LEFT;
        if ( row==2 && col==2 )  return Graphics.TOP | Graphics.HCENTER;

        return Graphics.BASELINE | Graphics.RIGHT;
    }


    /**
     * Codes 1 to 3 return themselves; 0xFF and every other value, including 0, return 0.
     */
    public static int decodeFlag(int code)
    {
        int result = 0;
        switch (code)
        {
            case 0x01: result = 1;  break;
            case 0x02: result = 2;  break;
            case 0x03: result = 3;  break;
            case 0xFF: result = 0;  break;
        }
        return result;
    }


    /**
     * Matches the output of Integer.toHexString, so "2b" is found, but "2B" or "0a" fall through
     * to 0 like any unknown string. The skipped codes, such as "c", "d" and "10", are the same
     * ones mapIndexToCode never produces.
     */
    public static int parseCode(String x)
    {
        int result;

        if      (x.equals("0"))  result = 0;
        else if (x.equals("1"))  result = 1;
        else if (x.equals("2"))  result = 2;
        else if (x.equals("3"))  result = 3;
        else if (x.equals("4"))  result = 4;
        else if (x.equals("5"))  result = 5;
        else if (x.equals("6"))  result = 6;
        else if (x.equals("7"))  result = 7;
        else if (x.equals("8"))  result = 8;
        else if (x.equals("9"))  result = 9;

        else if (x.equals("a"))  result = 10;
        else if (x.equals("b"))  result = 11;
        else if (x.equals("e"))  result = 12;
        else if (x.equals("f"))  result = 13;

        else if (x.equals("11")) result = 14;
        else if (x.equals("12")) result = 15;
        else if (x.equals("14")) result = 16;
        else if (x.equals("15")) result = 17;
        else if (x.equals("17")) result = 18;
        else if (x.equals("18")) result = 19;

        else if (x.equals("2b")) result = 20;
        else if (x.equals("2c")) result = 21;
        else if (x.equals("2d")) result = 22;
        else if (x.equals("2e")) result = 23;
        else if (x.equals("2f")) result = 24;
        else if (x.equals("33")) result = 25;
        else if (x.equals("3d")) result = 26;
        else if (x.equals("3f")) result = 27;
        else                     result = 0;

        return result;
    }


    /**
     * Index 12 gives 0x0E because the known codes skip 0x0C and 0x0D. Out-of-range positions,
     * including the -1 that getSelectedIndex returns when nothing is selected, give 0x00.
     */
    public static int mapIndexToCode(int index)
    {
        int result;

        switch (index)
        {
            case 0  : result = 0x00;  break;
            case 1  : result = 0x01;  break;
            case 2  : result = 0x02;  break;
            case 3  : result = 0x03;  break;
            case 4  : result = 0x04;  break;
            case 5  : result = 0x05;  break;
            case 6  : result = 0x06;  break;
            case 7  : result = 0x07;  break;
            case 8  : result = 0x08;  break;
            case 9  : result = 0x09;  break;

            case 10 : result = 0x0A;  break;
            case 11 : result = 0x0B;  break;
            case 12 : result = 0x0E;  break;
            case 13 : result = 0x0F;  break;
            case 14 : result = 0x11;  break;
            case 15 : result = 0x12;  break;
            case 16 : result = 0x14;  break;
            case 17 : result = 0x15;  break;
            case 18 : result = 0x17;  break;
            case 19 : result = 0x18;  break;

            case 20 : result = 0x2B;  break;
            case 21 : result = 0x2C;  break;
            case 22 : result = 0x2D;  break;
            case 23 : result = 0x2E;  break;
            case 24 : result = 0x2F;  break;
            case 25 : result = 0x33;  break;
            case 26 : result = 0x3D;  break;
            case 27 : result = 0x3F;  break;

            default : result = 0x00;
        }

        return result;
    }


    /**
     * Only types 0 to 2 are looked up. Any other type returns null without touching the table, as
     * does a type never stored.
     */
    public static String getCachedString(int type)
    {
        switch (type)
        {
            case 0 : synchronized (cache) { return (String) cache.get(new Integer(0)); }
            case 1 : synchronized (cache) { return (String) cache.get(new Integer(1)); }
            case 2 : synchronized (cache) { return (String) cache.get(new Integer(2)); }
        }
        return null;
    }


    /**
     * Values for other types are dropped. A null value makes Hashtable.put throw
     * NullPointerException.
     */
    public static void putCachedString(int type, String value)
    {
        switch (type)
        {
            case 0 : synchronized (cache) { cache.put(new Integer(0), value); }  break;
            case 1 : synchronized (cache) { cache.put(new Integer(1), value); }  break;
            case 2 : synchronized (cache) { cache.put(new Integer(2), value); }  break;
        }
    }


    public static int redComponent(int color)
    {
        // Shift binds tighter than &, so this is (color >> 16) & 0xFF; 0x990000 gives 0x99.
        return color >> 16 & 0xFF;
    }


    public static int greenComponent(int color)
    {
        return color >> 8 & 0xFF;
    }


    public static int blueComponent(int color)
    {
        return color & 0xFF;
    }


    /**
     * Builds the shade from the red channel of 0x990000 (153) plus amount, clamped to 0..255, with
     * green and blue left at 0. For example, amount 48 gives 201 (0xC90000) and -48 gives 105
     * (0x690000).
     */
    public static int redShade(int color, int amount)
    {
        int c = 0;
        int r = redComponent(0x990000) + amount;
        if (r < 0) {
            r = 0;
        }
        if (r > 255) {
            r = 255;
        }
        c = c | r << 16;
        return c;
    }


    public static void fillGradient(Graphics g, int topColor, int bottomColor, int x1, int y1, int x2, int y2)
    {
        int rs = redComponent(topColor);
        int gs = greenComponent(topColor);
        int bs = blueComponent(topColor);
        int rd = redComponent(bottomColor);
        int gd = greenComponent(bottomColor);
        int bd = blueComponent(bottomColor);

        // One band per three rows, but never fewer than 8 bands: a height of 30 gives 10 bands and
        // a height of 12 gives 8.
        int steps = (y2 - y1) / 3;

        if (steps < 0) steps = -steps;
        if (steps < 8) steps = 8;

        // The increments make both end coordinates inclusive, so the bands cover rows y1 through
        // the original y2.
        y2++;
        x2++;
        int rr = 0;
        int gg = 0;
        int bb = 0;

        for (int i = 0; i < steps; i++) {
            // Band edges round down. For example, y1 0 and y2 17 give 8 bands over 18 rows
            // starting at rows 0, 2, 4, 6, 9, 11, 13 and 15. When there are fewer rows than bands,
            // some bands have zero height and are skipped, so their colours are never drawn.
            int y1Tmp = y1 + i * (y2 - y1) / steps;
            int y2Tmp = y1 + (i + 1) * (y2 - y1) / steps;
            if (y1Tmp == y2Tmp) {
                continue;
            }

            // Dividing by steps - 1 makes band 0 exactly the top colour and the last band exactly
            // the bottom colour. steps is at least 8, so the divisor is never 0.
            rr = rs + i * (rd - rs) / (steps - 1);
            gg = gs + i * (gd - gs) / (steps - 1);
            bb = bs + i * (bd - bs) / (steps - 1);

            g.setColor(rr, gg, bb);
            g.fillRect(0, y1Tmp, x2, y2Tmp - y1Tmp);
        }
    }


    /**
     * Text is cut at each '\n', and the piece after the last one is always added. So "a\nb" gives
     * two lines, "a\n" gives "a" and an empty string, and empty input gives one empty string. A
     * '\r' before '\n' stays at the end of its line.
     */
    public static String[] splitLines(String data, char delimiter)
    {
        Vector lines = new Vector();
        StringBuffer tmp = new StringBuffer();
        int dataLength = data.length();

        for (int i = 0; i < dataLength; i++)
        {
            char ch = data.charAt(i);

            if (ch == '\n')
            {
                lines.addElement(tmp.toString());
                tmp.delete(0, tmp.length());
            }
            else
            {
                tmp.append(ch);
            }
        }

        lines.addElement(tmp.toString());
        String[] results = new String[lines.size()];
        lines.copyInto(results);

        return results;
    }



    /**
     * The lookup runs under the table's lock. A missing key leaves result null, and unboxing it
     * throws NullPointerException; the int readers behave the same way, while the string readers
     * return null.
     */
    public static boolean readBoolean(Hashtable container, int key)
    {
        Boolean result;

        synchronized (container) { result = (Boolean)container.get(new Integer(key)); }

        return result.booleanValue();
    }


    /**
     * Keys here are the String itself, while the ById variants wrap the int in an Integer, so the
     * two kinds of key never match each other.
     */
    public static String readString(Hashtable container, String key)
    {
        String result;

        synchronized (container) { result = (String)container.get(key); }

        return result;
    }


    public static String readStringById(Hashtable container, int key)
    {
        String result;

        synchronized (container) { result = (String)container.get(new Integer(key)); }

        return result;
    }


    public static int readIntByName(Hashtable container, String key)
    {
        int result;

        synchronized (container) { result = ((Integer)container.get(key)).intValue(); }

        return result;
    }


    public static int readIntById(Hashtable container, int key)
    {
        int result;

        synchronized (container) { result = ((Integer)container.get(new Integer(key))).intValue(); }

        return result;
    }


    public static void writeBoolean(Hashtable container, int key, boolean value)
    {
        synchronized (container) { container.put(new Integer(key), new Boolean(value)); }
    }


    public static void writeInt(Hashtable container, String key, int value)
    {
        synchronized (container) { container.put(key, new Integer(value)); }
    }


    public static void writeIntById(Hashtable container, int key, int value)
    {
        synchronized (container) { container.put(new Integer(key), new Integer(value)); }
    }


    public static void writeString(Hashtable container, String key, String value)
    {
        synchronized (container) { container.put(key, value); }
    }


    public static void writeStringById(Hashtable container, int key, String value)
    {
        synchronized (container) { container.put(new Integer(key), value); }
    }


    /**
     * Reads record 2 without creating the store, and any failure gives null. That includes a
     * missing store or record, and an empty record, whose null data makes the stream constructor
     * throw. Closing the store in finally leaves the stream usable because getRecord returns a
     * copy of the data.
     */
    public static DataInputStream openSettingsStream(String fileName, String fileSystemRoot)
    {
        RecordStore store          = null;
        ByteArrayInputStream  byteStream = null;
        DataInputStream       result;

        try
        {
            store = RecordStore.openRecordStore(fileName, false);

            byte[] storeData = store.getRecord(2);

            byteStream = new ByteArrayInputStream(storeData);
            result     = new DataInputStream(byteStream);
        }
        catch (Exception ex)
        {
            result = null;
        }
        finally
        {
            if (store != null)
            {
                try
                {
                    store.closeRecordStore();
                }
                catch (Exception ex)
                {
                    // No operation.
                }
            }
        }

        return result;
    }


    /**
     * The store is created if needed. In a new store the padding records get IDs 1 to 3, so
     * setRecord on ID 2 can succeed. Every exception is swallowed, so callers cannot tell whether
     * the write happened.
     */
    public static void saveSettingsRecord(byte[] buffer, String fileName, String fileSystemRoot)
    {
        RecordStore store = null;

        try
        {
            store = RecordStore.openRecordStore(fileName, true);

            // Make sure there are at least three records in the store!
            while (store.getNumRecords() < 3)
            {
                store.addRecord(null, 0, 0);
            }

            store.setRecord(2, buffer, 0, buffer.length);
        }
        catch (Exception ex)
        {
        }
        finally
        {
            if (store != null)
            {
                try
                {
                    store.closeRecordStore();
                }
                catch (Exception ex)
                {
                    // No operation.
                }
            }
        }
    }
}
