/*
 * Shows the color entries of an illumination config file as a list and writes edits back to the
 * same file. The constructor reads the whole file into the static data array. parseConfig splits
 * each 8-byte entry into hex strings in the static values table and caches the three trailing
 * bytes. Each entry whose key byte is nonzero gets a list row, and one last row opens a settings
 * form for the trailing bytes. Choosing an entry opens a color picker; saveColor stores a new
 * color for the entry chosen last. saveColor and saveSettings patch data in place, rewrite the
 * whole file and then build a new screen that reloads it.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;

public final class IlluminationConfig extends List implements CommandListener 
{
    /**
     * Path appended to the file URL when useDefaultPath is false; it is static so the static save
     * methods can reopen the same file.
     */
    private static String configPath; 
    private static boolean useDefaultPath;
    /**
     * Last constructed screen; each save builds a new one, so showConfig shows the latest.
     */
    private static IlluminationConfig instance; 
    private static List parentList; 
    private InputStream inputStream;
    private static OutputStream outputStream; 
    private FileConnection fileConnection; 
    /**
     * Whole file image, shared with saveColor and saveSettings, which change bytes in it and write
     * all of it back.
     */
    private static byte[] data; 
    /**
     * Entry number chosen by the last select; saveColor reads it.
     */
    private static int selectedIndex;
    /**
     * Number of rows made for nonzero-key entries, which is also the row index of the settings
     * row.
     */
    private int count = 0; 
    /**
     * Maps a list row to its entry number; the settings row maps to count.
     */
    private int[] indexes; 
    private int fileSize; 
    /**
     * Must be assigned before the constructor runs, since the constructor ends by showing the
     * list.
     */
    public static Display display;     
    /**
     * Keys are an entry number followed by key, red, green or blue, such as 3red; values are hex
     * strings.
     */
    private static Hashtable values = new Hashtable();  
    private Form form;           
    private ChoiceGroup choice1;
    private ChoiceGroup choice2;
    private ChoiceGroup choice3;          
 
    public IlluminationConfig(List parentList1, String configPath1, boolean useDefaultPath1) 
    { 
        super("Illumination.cfg", List.IMPLICIT);         
        configPath=configPath1 ;
        parentList = parentList1; 
        useDefaultPath = useDefaultPath1; 
        instance = this; 
        // On an IMPLICIT list, picking a row fires this select command, so commandAction receives
        // Commands.select.
        setSelectCommand(Commands.select);         
        addCommand(Commands.back); 
        addCommand(Commands.select); 
        setCommandListener(this); 
        loadConfig(configPath1); 
        display.setCurrent(this);
    } 

    public static void showConfig()
    {
        display.setCurrent(instance);
    }
 
    private void loadConfig(String configPath1) 
    { 
        try 
        { 
            fileConnection = (FileConnection) Connector.open(useDefaultPath ? "file:///a/Elf/system/Illumination.cfg" : "file:///" + configPath1, Connector.READ); 
            inputStream = fileConnection.openInputStream(); 
            // data is sized to the whole file, and parseConfig then fills it with readFully.
            fileSize = (int) fileConnection.fileSize(); 
            data = new byte[fileSize]; 
            parseConfig(); 
            // One slot per entry plus one for the settings row: an 80-byte file has 80/8 - 4 = 6
            // entries and 7 slots.
            indexes = new int[(data.length / 8) - 3];             
            for (int i = 0; i < (data.length / 8) - 4; i++) 
            { 
                // Entries keyed 0 get no row, so row and entry numbers can differ. append returns
                // the new row index, which is recorded in indexes. For example, if entry 1 is
                // keyed 0, rows 0 and 1 map to entries 0 and 2.
                if (!HelperUtils.readString(values, i + "key").equals("0")) 
                { 
                    indexes[append(LocalizedStrings.getString(165) + HelperUtils.digitSymbol(HelperUtils.parseCode(HelperUtils.readString(values, i + "key"))), null)] = i; 
                    count++; 
                } 
            }           
            // The settings row is appended last, at index count, and maps to count.
            indexes[append(LocalizedStrings.getString(62), null)] = count; 
            setSelectedIndex(0, true); 
        } 
        catch (IOException e) 
        { 
            // The trace is printed, and the list keeps any rows already appended.
            e.printStackTrace(); 
        } 
    } 
 
    private void parseConfig() 
    { 
        try 
        { 
            // readFully blocks until data is full, or throws EOFException if the stream ends
            // early.
            new DataInputStream(inputStream).readFully(data);             
            int check = 0; 
            // each color byte holds its two hex digits in swapped order
            for (int i = 0; i < (data.length / 8) - 4; i++) 
            { 
                // Byte 0 of an entry is the key, stored as unpadded hex, so a zero byte becomes
                // the 0 that loadConfig skips.
                HelperUtils.writeString(values, i + "key", Integer.toHexString(data[check++] & 0xFF)); 
                // Byte 1 is stepped over; it stays only in data.
                check++; 
                String r = Integer.toHexString(data[check++] & 0xFF); 
                // Example: 0xa3 gives a3 and is stored as 3a; a single digit such as 0x5 is stored
                // as 50.
                HelperUtils.writeString(values, i + "red", r.length() == 1 ? (r + "0") : (r.substring(1) + r.substring(0, 1))); 
                String g = Integer.toHexString(data[check++] & 0xFF); 
                HelperUtils.writeString(values, i + "green", g.length() == 1 ? (g + "0") : (g.substring(1) + g.substring(0, 1))); 
                String b = Integer.toHexString(data[check++] & 0xFF); 
                HelperUtils.writeString(values, i + "blue", b.length() == 1 ? (b + "0") : (b.substring(1) + b.substring(0, 1)));  
                // Steps over bytes 5 to 7, leaving check on the next 8-byte boundary.
                check += 3; 
            }         
            // The last three bytes are cached in slots 0 to 2, where showSettings reads them.
            HelperUtils.putCachedString(0, Integer.toHexString(data[data.length - 3] & 0xFF)); 
            HelperUtils.putCachedString(1, Integer.toHexString(data[data.length - 2] & 0xFF)); 
            HelperUtils.putCachedString(2, Integer.toHexString(data[data.length - 1] & 0xFF)); 
            fileConnection.close();
            inputStream.close(); 
        } 
        catch(IOException e) 
        { 
            e.printStackTrace(); 
        } 
    } 
 
    public final void commandAction(Command c, Displayable d) 
    { 
        if(c == Commands.back)
        { 
            display.setCurrent(parentList); 
        } 
        else if(c == Commands.select) 
        {             
            // The settings row sits at position count; any other position is mapped through
            // indexes to its entry number, since entries with key 0 have no row.
            if(getSelectedIndex() != count) 
            { 
                selectedIndex = indexes[getSelectedIndex()];
                // The canvas reads this static display, so it is assigned before the canvas is
                // built.
                ColorPickerCanvas.display = display;
                // The three two-digit strings are joined and parsed as one hex number; 0a, ff and
                // 10 give 0x0aff10.
                ColorPickerCanvas configForm = new ColorPickerCanvas(Integer.parseInt(HelperUtils.readString(values, selectedIndex + "red") + HelperUtils.readString(values, selectedIndex + "green") + HelperUtils.readString(values, selectedIndex + "blue"), 16), 7); 
                display.setCurrent(configForm); 
            } 
            else 
            { 
                showSettings(); 
            }             
        } 
        else if(c == Commands.save) 
        { 
            if (d == form) 
            { 
                // The file write runs on its own thread, so this handler returns without waiting
                // for it.
                new Thread(new IlluminationSaveTask(this)).start();  
            } 
        } 
        else if(c == Commands.cancel) 
        { 
            // Cancel on the settings form returns to this list.
            display.setCurrent(this);
        } 
    }  
     
    /**
     * Relies on data, selectedIndex and the path left by an earlier constructor and select; it
     * updates the table, then patches and rewrites the file.
     */
    public static void saveColor(int hexaColor) 
    { 
        String r1 = Integer.toHexString(HelperUtils.redComponent(hexaColor)); 
        String g1 = Integer.toHexString(HelperUtils.greenComponent(hexaColor)); 
        String b1 = Integer.toHexString(HelperUtils.blueComponent(hexaColor));         
        // Components are padded to two digits, so 0x0a becomes 0a, matching the width parseConfig
        // produces.
        HelperUtils.writeString(values, selectedIndex + "red", r1.length() == 1 ? ("0" + r1) : r1); 
        HelperUtils.writeString(values, selectedIndex + "green", g1.length() == 1 ? ("0" + g1) : g1); 
        HelperUtils.writeString(values, selectedIndex + "blue", b1.length() == 1 ? ("0" + b1) : b1);         
        FileConnection fileConnection1;
        try  
        { 
            // The file is deleted and recreated, then the whole array is written, so the new file
            // is data.length bytes.
            fileConnection1 = (FileConnection) Connector.open(useDefaultPath ? "file://localhost/a/Elf/system/Illumination.cfg" : "file://localhost/" + configPath, Connector.READ_WRITE); 
            fileConnection1.delete(); 
            fileConnection1.create(); 
            outputStream = fileConnection1.openOutputStream(); 
            // bytes is the same array as data, so the patched color also stays in data.
            byte[] bytes = data;             
            String r = HelperUtils.readString(values, selectedIndex + "red"); 
            String g = HelperUtils.readString(values, selectedIndex + "green"); 
            String b = HelperUtils.readString(values, selectedIndex + "blue");             
            // The two hex digits are swapped back as parseConfig swapped them, so "0a" writes byte 0xa0.
            bytes[offsetOf(selectedIndex)] = (byte) Integer.parseInt(r.substring(1) + r.substring(0, 1), 16); 
            bytes[offsetOf(selectedIndex) + 1] = (byte) Integer.parseInt(g.substring(1) + g.substring(0, 1), 16); 
            bytes[offsetOf(selectedIndex) + 2] = (byte) Integer.parseInt(b.substring(1) + b.substring(0, 1), 16);             
            outputStream.write(bytes); 
            fileConnection1.close();
            outputStream.flush(); 
            outputStream.close(); 
        } 
        catch (IOException e) 
        { 
            e.printStackTrace(); 
        } 
        // A new screen reloads the rewritten file, shows it and replaces instance.
        new IlluminationConfig(parentList, configPath, useDefaultPath); 
    } 
 
    // byte offset of the red value in an 8-byte entry
    private static int offsetOf(int i) 
    { 
        // Entry 0 gets 2 either way; entry 3 gets 3 * 8 + 2 = 26.
        if (i == 0) 
        { 
            return 2; 
        }        
        return (i << 3) + 2; 
    } 
 
    /**
     * Builds three popups, each with HelperUtils.symbolCount items, preselected from cached
     * trailer slots 0 to 2.
     */
    private void showSettings() 
    { 
        form = new Form(LocalizedStrings.getString(62)); 
        choice1 = new ChoiceGroup(LocalizedStrings.getString(94) + " 1", ChoiceGroup.POPUP);         
        for (int i = 0; i < HelperUtils.symbolCount; i++) 
        { 
            choice1.append(HelperUtils.digitSymbol(i), null);
        }         
        choice1.setSelectedIndex(HelperUtils.parseCode(HelperUtils.getCachedString(0)), true);
        choice2 = new ChoiceGroup(LocalizedStrings.getString(94) + " 2", ChoiceGroup.POPUP);         
        for (int i = 0; i < HelperUtils.symbolCount; i++) 
        { 
            choice2.append(HelperUtils.digitSymbol(i), null); 
        }         
        choice2.setSelectedIndex(HelperUtils.parseCode(HelperUtils.getCachedString(1)), true);
        choice3 = new ChoiceGroup(LocalizedStrings.getString(94) + " 3", ChoiceGroup.POPUP);         
        for (int i = 0; i < HelperUtils.symbolCount; i++) 
        { 
            choice3.append(HelperUtils.digitSymbol(i), null);
        }
        choice3.setSelectedIndex(HelperUtils.parseCode(HelperUtils.getCachedString(2)), true);
        form.append(choice1); 
        form.append(choice2); 
        form.append(choice3); 
        form.addCommand(Commands.save); 
        form.addCommand(Commands.cancel); 
        // Shares this listener, so save and cancel on the form reach commandAction.
        form.setCommandListener(this); 
        display.setCurrent(form); 
    } 
 
     /**
      * Called from IlluminationSaveTask; writes the three selected codes into the trailer bytes and
      * keeps every entry.
      */
     static void saveSettings(IlluminationConfig config)  
    { 
        // Reads the choice groups of the screen passed in, so that screen's showSettings must have
        // run first.
        IlluminationConfig screen = config; 
        FileConnection fileConnection1;
        try 
        { 
            fileConnection1 = (FileConnection) Connector.open(
                useDefaultPath ? "file://localhost/a/Elf/system/Illumination.cfg" : "file://localhost/" + configPath, Connector.READ_WRITE); 
            fileConnection1.delete(); 
            fileConnection1.create(); 
            outputStream = fileConnection1.openOutputStream(); 
            byte[] bytes = data; 
            // Each selected row index is mapped back to a byte code; entry bytes stay as data
            // holds them.
            bytes[bytes.length - 3] = (byte) HelperUtils.mapIndexToCode(screen.choice1.getSelectedIndex()); 
            bytes[bytes.length - 2] = (byte) HelperUtils.mapIndexToCode(screen.choice2.getSelectedIndex()); 
            bytes[bytes.length - 1] = (byte) HelperUtils.mapIndexToCode(screen.choice3.getSelectedIndex());           
            outputStream.write(bytes); 
            fileConnection1.close();
            outputStream.flush(); 
            outputStream.close(); 
        } 
        catch (Exception e) 
        { 
            e.printStackTrace(); 
        } 
        // A new screen reloads the rewritten file and shows it.
        new IlluminationConfig(parentList, configPath, useDefaultPath); 
    } 

}
