/*
 * Edits a fixed 96-byte configuration file through a list screen. The constructor opens the file,
 * readConfig copies its bytes into thirteen per-region Hashtables as strings, and the list shows
 * one entry per region. Choosing an entry opens a rectangle canvas for regions 0 to 9, a colour
 * picker for 10 and 11, or a small text form for 12; those screens, or the save task started by
 * the OK command, call back into the static store methods. Storing patches the shared data buffer
 * at the region's offset, deletes and recreates the file with the whole buffer, and then builds a
 * fresh editor that rereads the file. All state is static, so the public display field must be set
 * before the first construction.
 */
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

public final class RegionEditor
    extends List
    implements CommandListener
{
	/**
	 * Most recently constructed editor. restoreDisplay and the cancel command show it, and it is
	 * the listener given to both the list and the region 12 form.
	 */
	private static RegionEditor instance;

	/**
	 * Must be assigned by the caller before any editor is constructed, since the constructor and
	 * every screen switch go through it; it is also handed on to ColorPickerCanvas.
	 */
	public static Display display;

    private static InputStream is;

    private static DataOutputStream os;

	/**
	 * Raw image of the whole file. readConfig fills it, and writeRegion patches only one region's
	 * bytes in place before writing all 96 back, so bytes no region covers (offset 0, even offsets
	 * below 80, 80 to 83, 87, 91 to 94) keep what was last read.
	 */
	private static byte data[] = new byte[96];

	private static FileConnection connection;

	private static List parentList;

	/**
	 * currentSelection is the list index chosen last. The static store methods use it to pick the
	 * region they update, so it must stay unchanged between opening a sub-screen and storing from
	 * it.
	 */
	private static int fileSize, currentSelection;

	/**
	 * Maps each list index to its region number; entries are appended in region order, so index i
	 * maps to region i.
	 */
	private static int backLightMap[];

	/**
	 * Text field of the region 12 form. writeRegion reads the byte for offset 95 from it rather
	 * than from region12, so the form must have been opened before that offset is written.
	 */
	private static TextField pText;

	private static String configurationFile;

	private static Form form;

	/*
	 * Values read from the configuration file
	 */
	private static Hashtable region1=new Hashtable();

	private static Hashtable region2=new Hashtable();

	private static Hashtable region3=new Hashtable();

	private static Hashtable region4=new Hashtable();

	private static Hashtable region5=new Hashtable();

	private static Hashtable region6=new Hashtable();

	private static Hashtable region7=new Hashtable();

	private static Hashtable region8=new Hashtable();

	private static Hashtable region9=new Hashtable();

	private static Hashtable region10=new Hashtable();

	private static Hashtable region11=new Hashtable();

	private static Hashtable region12=new Hashtable();

	private static Hashtable region0=new Hashtable();

	/**
	 * Every construction rereads the file and rebuilds the list, which is how a store refreshes
	 * the labels. The select and back commands are wired before the file is opened.
	 */
	public RegionEditor(List parent, String confFile)
    {
        super("REGION_TABLE", Choice.IMPLICIT);

        configurationFile = confFile;
		parentList = parent;
		instance = this;

		setSelectCommand(Commands.select);
		addCommand(Commands.back);
		setCommandListener(instance);

		try
		{
            // Opened read-only; readConfig closes both the stream and the connection once the
            // bytes are read.
            connection = (FileConnection) Connector.open("file://localhost/"+ configurationFile, Connector.READ);
            is = connection.openInputStream();
		    fileSize = (int) connection.fileSize();

            // On a size other than 96 the parent list is shown and the editor is not.
            if(fileSize != 96)
            {
                display.setCurrent(parentList);
                is.close();
                connection.close();
                return;
            }

         readConfig();

        this.backLightMap = new int[13];

        // Labels for regions 0 to 9 join the first two corner values with x, e.g. data[1]=10 and
        // data[3]=20 give the suffix 10x20.
        int i = this.append(LocalizedStrings.getString(131) + getValue(region0, 0) + "x" + getValue(region0, 1), null);
        this.backLightMap[i] = 0;

        i = this.append(LocalizedStrings.getString(132) + getValue(region1, 0) + "x" + getValue(region1, 1), null);
        this.backLightMap[i] = 1;

        i = this.append(LocalizedStrings.getString(133) + getValue(region2, 0) + "x" + getValue(region2, 1), null);
        this.backLightMap[i] = 2;

        i = this.append(LocalizedStrings.getString(134) + getValue(region3, 0) + "x" + getValue(region3, 1), null);
        this.backLightMap[i] = 3;

        i = this.append(LocalizedStrings.getString(135) + getValue(region4, 0) + "x" + getValue(region4, 1), null);
        this.backLightMap[i] = 4;

        i = this.append(LocalizedStrings.getString(136) + getValue(region5, 0) + "x" + getValue(region5, 1), null);
        this.backLightMap[i] = 5;

        i = this.append(LocalizedStrings.getString(137) + getValue(region6, 0) + "x" + getValue(region6, 1), null);
        this.backLightMap[i] = 6;

        i = this.append(LocalizedStrings.getString(138) + getValue(region7, 0) + "x" + getValue(region7, 1), null);
        this.backLightMap[i] = 7;

        i = this.append(LocalizedStrings.getString(139) + getValue(region8, 0) + "x" + getValue(region8, 1), null);
        this.backLightMap[i] = 8;

        i = this.append(LocalizedStrings.getString(140) + getValue(region9, 0) + "x" + getValue(region9, 1), null);
        this.backLightMap[i] = 9;

        // Colour entries join the three two-digit hex strings after 0x, so bytes 0x0A, 0xFF, 0x03
        // show as 0x0aff03.
        i = this.append(LocalizedStrings.getString(141) +  "0x" + getValue(region10, 0) + getValue(region10, 1) + getValue(region10, 2), null);
        this.backLightMap[i] = 10;

        i = this.append(LocalizedStrings.getString(142) + "0x" + getValue(region11, 0) + getValue(region11, 1) + getValue(region11, 2), null);
        this.backLightMap[i] = 11;

        // Region 12 shows the hex text of byte 95, e.g. a value of 31 shows as 1f.
        i = this.append(LocalizedStrings.getString(72) + ": " + getValue(region12, 0), null);
        this.backLightMap[i] = 12;

        this.setSelectedIndex(0, true);
	}
		catch(java.io.IOException e)
	   {
		   // On a read failure the trace is printed and the editor is still shown, holding
		   // whatever entries were appended before the failure.
		   e.printStackTrace();
	   }
		display.setCurrent(instance);
    }

    /**
     * Needs an editor to have been constructed first, since instance starts null.
     */
    public static void restoreDisplay()
    {
        display.setCurrent(instance);
    }

    public final void commandAction(Command command1, Displayable displayable)
	{
        if(command1 == Commands.select)
		{
			// Saved statically so storeRegionValues and storeRegionHex, called later from the
			// sub-screens, know which region to update.
			currentSelection = getSelectedIndex();

			switch(currentSelection)
			{
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:

					// All ten rectangles are parsed from their decimal strings. A table lacking a
					// key makes getValue return null, and parseInt then throws.
					int areaLeftX[] = new int[10];
					int areaLeftY[] = new int[10];
					int areaRightX[] = new int[10];
					int areaRightY[] = new int[10];

					for(int i=0;i<10;i++)
					{
						areaLeftX[i] = Integer.parseInt(getValue(getRegionTable(i), 0));
						areaLeftY[i] = Integer.parseInt(getValue(getRegionTable(i), 1));
						areaRightX[i] = Integer.parseInt(getValue(getRegionTable(i), 2));
						areaRightY[i] = Integer.parseInt(getValue(getRegionTable(i), 3));
					}

					// The canvas receives every region's rectangle and the selected index through
					// its static fields, which are set before it is built; its constructor
					// arguments are the selected region's four corners.
					SelectionCanvas.rectLeft = areaLeftX;
					SelectionCanvas.rectTop = areaLeftY;
					SelectionCanvas.rectRight = areaRightX;
					SelectionCanvas.rectBottom = areaRightY;
					SelectionCanvas.selectedIndex = currentSelection;

					SelectionCanvas regionSelector = new SelectionCanvas(Integer.parseInt(getValue(getRegionTable(currentSelection), 0)),
																		 Integer.parseInt(getValue(getRegionTable(currentSelection), 1)),
																		 Integer.parseInt(getValue(getRegionTable(currentSelection), 2)),
																		 Integer.parseInt(getValue(getRegionTable(currentSelection), 3)),
																		 -1,
																		 -1, 4);

					display.setCurrent(regionSelector);

					break;

				case 10:
				case 11:

					ColorPickerCanvas.display = display;

					// The three hex strings are concatenated and parsed base 16 into one RGB
					// value, e.g. "0a"+"ff"+"03" gives 0x0AFF03 = 720643.
					ColorPickerCanvas colorPicker = new ColorPickerCanvas(Integer.parseInt(getValue(getRegionTable(currentSelection), 0) +
																				getValue(getRegionTable(currentSelection), 1) +
																				getValue(getRegionTable(currentSelection), 2), 16),
																		4);
					display.setCurrent(colorPicker);
					break;

					case 12:

					form = new Form(LocalizedStrings.getString(72));

					// Seeded with region 12's hex text and limited to three characters;
					// writeRegion later parses this field's text as hex.
					pText = new TextField(LocalizedStrings.getString(72),
										getValue(region12, 0),
										3,
										TextField.PLAIN);

					form.append(pText);
					form.addCommand(Commands.okCommand);
                    form.addCommand(Commands.cancel);
                    form.setCommandListener(instance);

					display.setCurrent(form);

					break;
				}
		}
		else if(command1 == Commands.back)
		{
			display.setCurrent(parentList);
		}
		else if(command1 == Commands.okCommand)
		{
			// Saving is handed to RegionSaveTask on its own thread, so the file work runs outside
			// the command callback.
			new Thread(new RegionSaveTask(this)).start();
        }
        else if(command1 == Commands.cancel)
		{
		   // Cancel from the region 12 form returns to the list without storing anything.
		   display.setCurrent(instance);
		}
    }

	/*
	 * Returns a Hashtable of region currentSelection
	 */
    private static Hashtable getRegionTable(int selected)
	{
		// Indices outside 0 to 12 fall back to region0.
		Hashtable table=region0;
		switch(selected)
		{
			case 0:
				table=region0;
			break;
			case 1:
				table=region1;
			break;
			case 2:
				table=region2;
			break;
			case 3:
				table=region3;
			break;
			case 4:
				table=region4;
			break;
			case 5:
				table=region5;
			break;
			case 6:
				table=region6;
			break;
			case 7:
				table=region7;
			break;
			case 8:
				table=region8;
			break;
			case 9:
				table=region9;
			break;
			case 10:
				table=region10;
			break;
			case 11:
				table=region11;
			break;
			case 12:
				table=region12;
			break;
		}
		return table;
    }

    /*
     * Byte offset of the first value of a region in the configuration data
     */
	private static int regionOffset(int selected)
	{
		// Regions 0 to 9 each span eight bytes starting at an odd offset (1, 9, ... 73), colours
		// start at 84 and 88, and region 12 is the single byte 95. Unknown indices return -1,
		// which matches no case in writeRegion, so the buffer is written back unchanged.
		int location=-1;
		switch(selected)
		{
			case 0:
				location=1;
			break;
			case 1:
				location=9;
			break;
			case 2:
				location=17;
			break;
			case 3:
				location=25;
			break;
			case 4:
				location=33;
			break;
			case 5:
				location=41;
			break;
			case 6:
				location=49;
			break;
			case 7:
				location=57;
			break;
			case 8:
				location=65;
			break;
			case 9:
				location=73;
			break;
			case 10:
				location=84;
			break;
			case 11:
				location=88;
			break;
			case 12:
				location=95;
			break;
		}
		return location;
    }

	private static void readConfig()
	{
		try
		{
		  // A single read call fills the buffer; the constructor has already checked that the file
		  // is 96 bytes long.
		  is.read(data);

		// Masking with 0xFF turns the signed byte into 0 to 255, so a stored -56 reads back as
		// 200.
		putValue(region0, 0, String.valueOf(data[1] & 0xFF));					// hor area left
        putValue(region0, 1, String.valueOf(data[3] & 0xFF));					// vert area left
        putValue(region0, 2, String.valueOf(data[5] & 0xFF));					// hor area right
        putValue(region0, 3, String.valueOf(data[7] & 0xFF));					// vert area right

        putValue(region1, 0, String.valueOf(data[9] & 0xFF));					// hor area left
        putValue(region1, 1, String.valueOf(data[11] & 0xFF));					// vert area left
        putValue(region1, 2, String.valueOf(data[13] & 0xFF));					// hor area right
        putValue(region1, 3, String.valueOf(data[15] & 0xFF));					// vert area right

		putValue(region2, 0, String.valueOf(data[17] & 0xFF));
        putValue(region2, 1, String.valueOf(data[19] & 0xFF));
        putValue(region2, 2, String.valueOf(data[21] & 0xFF));
        putValue(region2, 3, String.valueOf(data[23] & 0xFF));

		putValue(region3, 0, String.valueOf(data[25] & 0xFF));
        putValue(region3, 1, String.valueOf(data[27] & 0xFF));
        putValue(region3, 2, String.valueOf(data[29] & 0xFF));
        putValue(region3, 3, String.valueOf(data[31] & 0xFF));

		putValue(region4, 0, String.valueOf(data[33] & 0xFF));
        putValue(region4, 1, String.valueOf(data[35] & 0xFF));
        putValue(region4, 2, String.valueOf(data[37] & 0xFF));
        putValue(region4, 3, String.valueOf(data[39] & 0xFF));

		putValue(region5, 0, String.valueOf(data[41] & 0xFF));
        putValue(region5, 1, String.valueOf(data[43] & 0xFF));
        putValue(region5, 2, String.valueOf(data[45] & 0xFF));
        putValue(region5, 3, String.valueOf(data[47] & 0xFF));

		putValue(region6, 0, String.valueOf(data[49] & 0xFF));
        putValue(region6, 1, String.valueOf(data[51] & 0xFF));
        putValue(region6, 2, String.valueOf(data[53] & 0xFF));
        putValue(region6, 3, String.valueOf(data[55] & 0xFF));

		putValue(region7, 0, String.valueOf(data[57] & 0xFF));
        putValue(region7, 1, String.valueOf(data[59] & 0xFF));
        putValue(region7, 2, String.valueOf(data[61] & 0xFF));
        putValue(region7, 3, String.valueOf(data[63] & 0xFF));

		putValue(region8, 0, String.valueOf(data[65] & 0xFF));
        putValue(region8, 1, String.valueOf(data[67] & 0xFF));
        putValue(region8, 2, String.valueOf(data[69] & 0xFF));
        putValue(region8, 3, String.valueOf(data[71] & 0xFF));

		putValue(region9, 0, String.valueOf(data[73] & 0xFF));
        putValue(region9, 1, String.valueOf(data[75] & 0xFF));
        putValue(region9, 2, String.valueOf(data[77] & 0xFF));
        putValue(region9, 3, String.valueOf(data[79] & 0xFF));

		String red 	= Integer.toHexString(data[84] & 0xFF);
        String green = Integer.toHexString(data[85] & 0xFF);
		String blue 	= Integer.toHexString(data[86] & 0xFF);

		// Single-digit hex is zero-padded so each colour part has two characters, e.g. 0x0A
		// becomes "0a", which keeps the concatenated RGB string at six digits.
		putValue(region10, 0, red.length() == 1?"0" + red:red);
		putValue(region10, 1, green.length() == 1?"0" + green:green);
		putValue(region10, 2, blue.length() == 1?"0" + blue:blue);

        red 	= Integer.toHexString(data[88] & 0xFF);
        green 	= Integer.toHexString(data[89] & 0xFF);
		blue 	= Integer.toHexString(data[90] & 0xFF);

		putValue(region11, 0, red.length() == 1?"0" + red:red);
		putValue(region11, 1, green.length() == 1?"0" + green:green);
		putValue(region11, 2, blue.length() == 1?"0" + blue:blue);

		// Unlike the colours, this value is not padded, so a byte of 5 is stored as "5".
		putValue(region12, 0, Integer.toHexString(data[95] & 0xFF));
		connection.close();
		is.close();
		}
		catch(java.io.IOException e)
		{
		  e.printStackTrace();
	}
	}

	/*
	 * Stores value in HashTable by key
	 */
	private static void putValue(Hashtable hash, int key, String value)
	{
		// Only keys 0 to 3 are stored; any other key is silently ignored. Each access locks the
		// table itself.
		switch(key)
		{
			case 0:
				synchronized(hash)
				{
					hash.put(new Integer(key), value);
				}
				break;
			case 1:
				synchronized(hash)
				{
					hash.put(new Integer(key), value);
				}
				break;
			case 2:
				synchronized(hash)
				{
					hash.put(new Integer(key), value);
				}
				break;
			case 3:
				synchronized(hash)
				{
					hash.put(new Integer(key), value);
				}
				break;
		}
    }

    /*
     * Retrieves specific value from HashTable
     */
    private static String getValue(Hashtable hash, int key)
    {
		// Stays null for keys outside 0 to 3 or keys never stored.
		String value = null;

		switch(key)
		{
			case 0:
				synchronized(hash)
				{
					value = (String)hash.get(new Integer(key));
			    }
		    break;

			case 1:
				synchronized(hash)
				{
					value = (String)hash.get(new Integer(key));
				}
			break;

			case 2:
				synchronized(hash)
				{
					value = (String)hash.get(new Integer(key));
				}
				break;

			case 3:
				synchronized(hash)
				{
					value = (String)hash.get(new Integer(key));
				}
				break;
		}
		return value;
	}

	/*
	 * Stores the region corners of the current selection and writes them to the file
	 */
	public static void storeRegionValues(int left_x1, int left_y1, int right_x2, int right_y2)
	{
		// All four corners are updated before the file is written, so writeRegion sees one
		// complete rectangle.
		putValue(getRegionTable(currentSelection), 0, String.valueOf(left_x1));
		putValue(getRegionTable(currentSelection), 1, String.valueOf(left_y1));
		putValue(getRegionTable(currentSelection), 2, String.valueOf(right_x2));
		putValue(getRegionTable(currentSelection), 3, String.valueOf(right_y2));

		writeRegion(RegionEditor.regionOffset(currentSelection), getRegionTable(currentSelection));
    }

	/**
	 * Stores the three values returned by the HelperUtils component helpers as hex strings without
	 * zero padding, then writes the current region. writeRegion parses each part on its own, so
	 * the missing padding does not change the stored bytes.
	 */
	public static void storeRegionHex(int hexRGB)
	{
		putValue(getRegionTable(currentSelection), 0, Integer.toHexString(HelperUtils.redComponent(hexRGB)));
        putValue(getRegionTable(currentSelection), 1, Integer.toHexString(HelperUtils.greenComponent(hexRGB)));
        putValue(getRegionTable(currentSelection), 2, Integer.toHexString(HelperUtils.blueComponent(hexRGB)));
		writeRegion(RegionEditor.regionOffset(currentSelection), getRegionTable(currentSelection));
	}

    /*
    *  Recreates the configuration file with the values of one region table
    *  written at the given offset
    */
    private static void writeRegion(int offset, Hashtable table)
	{
        try
		{
            // myBuffer aliases the shared data array, so the patch also stays in memory for later
            // writes.
            byte[] myBuffer = data;
            switch(offset)
			{
				// writing one byte at every second offset
				case 1:
				case 9:
				case 17:
				case 25:
				case 33:
				case 41:
				case 49:
				case 57:
				case 65:
				case 73:
					// Corners go to every second byte. byteValue keeps the low eight bits, so 200
					// is stored as -56 and readConfig's mask restores 200.
					myBuffer[offset] = (Integer.valueOf(getValue(table,0))).byteValue();
					offset=offset + 2;
					myBuffer[offset] = (Integer.valueOf(getValue(table,1))).byteValue();
					offset=offset + 2;
					myBuffer[offset] = (Integer.valueOf(getValue(table,2))).byteValue();
					offset=offset + 2;
					myBuffer[offset] = (Integer.valueOf(getValue(table,3))).byteValue();
				break;
				// 3 colors, write 3 bytes in RGB order
				case 84:
				case 88:
					// Each colour part is parsed base 16 and written to three consecutive bytes.
					myBuffer[offset++] = (byte)Integer.parseInt(getValue(table, 0),16);	// r
					myBuffer[offset++] = (byte)Integer.parseInt(getValue(table, 1),16);	// g
					myBuffer[offset] = (byte)Integer.parseInt(getValue(table, 2),16);		// b
				break;
				case 95: // single byte
					// The byte comes from the form's text field parsed as hex, e.g. "1f" writes
					// 31.
					myBuffer[95] = (byte)Integer.parseInt(pText.getString(),16);
				break;
			}// switch
            // The file is deleted and recreated only once every value parsed.
            FileConnection connection = (FileConnection) Connector.open("file://localhost/" + configurationFile, Connector.WRITE);
            // Deleting and recreating leaves a file holding exactly the 96 buffer bytes.
            connection.delete();
            connection.create();
            os = connection.openDataOutputStream();
            os.write(myBuffer);
            connection.close();
            os.flush();
            os.close();
        }
		catch (Exception exception)
		{
            exception.printStackTrace();
        }
		// A new editor rereads the file just written, rebuilds the labels and replaces the static
		// instance; this runs even when the write threw.
		List menu = new RegionEditor(parentList, configurationFile);
		display.setCurrent(menu);
	}

    /**
     * Package-visible wrappers expose the current selection and the private offset, table and
     * write helpers to other classes.
     */
    static int getSelection()
    {
		return currentSelection;
    }

    static int getRegionOffset(int selected)
    {
        return regionOffset(selected);
    }

    static Hashtable regionTable(int selected)
    {
		return getRegionTable(selected);
    }

    static void writeRegionTo(int offset, Hashtable table)
    {
		writeRegion(offset, table);
    }
}
