/*
 * Keeps app options in a Hashtable keyed by number, among them a language index under key 21 and a
 * flag under key 42, and lets the user edit those two. The constructor loads the saved record or
 * falls back to defaults. showOptions builds the form, and commandAction writes the whole table
 * back and shows a restart alert when a value changed. Each record entry is a key byte followed by
 * a value whose type is picked by the key's range, and loadOptions and commandAction must agree on
 * that.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;

public final class OptionsScreen implements CommandListener 
{
    /**
     * Set by the constructor and used as the form's listener, so the constructor must run before
     * showOptions.
     */
    private static OptionsScreen instance;
    private static Display display;
    private static List parentList;
    private static Form form;
    private static ChoiceGroup[] choices = new ChoiceGroup[2];
    /**
     * Option table keyed by Integer ids.
     */
    public static Hashtable options;

    public OptionsScreen() 
    {
        instance = this;
        try 
        {
            options = new Hashtable();
            loadOptions(); 
        } 
        catch (Exception ee) 
        {
            // Any exception falls back to the defaults; values read before the failure stay in the
            // table.
            setDefaults(); 
        }
    }

    private static void setDefaults() 
    {
        // Key 21 selects the first language entry; key 42 leaves the single flag item checked.
        HelperUtils.writeIntById(options, 21, 0);
        HelperUtils.writeBoolean(options, 42, true); 
    }

    // keys below 21 hold strings, below 42 ints, the rest booleans
    private static void loadOptions() throws IOException 
    {
        DataInputStream dis = HelperUtils.openSettingsStream("options", null);
        if (dis == null) 
        {
            setDefaults();
            return; 
        }
        // Reads pairs until available() returns zero; each value must be read with the type
        // commandAction wrote for the same key range.
        while (dis.available() > 0) 
        {
            int key = dis.readUnsignedByte();
            if (key < 21) 
            {                                
                HelperUtils.writeStringById(options, key, dis.readUTF()); 
            } 
            else if (key < 42) 
            {
                HelperUtils.writeIntById(options, key, dis.readInt()); 
            } 
            else 
            {
                HelperUtils.writeBoolean(options, key, dis.readBoolean()); 
            }            
        }
    }

    /**
     * Uses options and instance, so it must follow construction; the parent list and display are
     * kept so commandAction can return.
     */
    public static void showOptions(List parent, Display displayInstance) 
    {    
        parentList = parent;
        display = displayInstance;
        form = new Form(LocalizedStrings.getString(183));  
	choices[0] = new ChoiceGroup("Язык/Language", ChoiceGroup.POPUP); 
	choices[0].append(LocalizedStrings.getString(187), null);
        choices[0].append(LocalizedStrings.getString(188), null);
        // The value under key 21 must be 0 or 1 to match the two entries.
        choices[0].setSelectedIndex(HelperUtils.readIntById(options, 21), true); 
        choices[1] = new ChoiceGroup(LocalizedStrings.getString(184), ChoiceGroup.MULTIPLE); 
        // The flag under key 42 decides whether item 0 starts checked.
        HelperUtils.appendChoice(choices[1], LocalizedStrings.getString(185), HelperUtils.readBoolean(options, 42), 0);        
        form.append(choices[0]);
        form.append(choices[1]);        
        form.addCommand(Commands.save);
        form.addCommand(Commands.cancel);
        form.setCommandListener(instance);
        display.setCurrent(form);
    } 

    public final void commandAction(Command c, Displayable d) 
    {
        if(c == Commands.save) 
        {
            // Old values are kept so a change can be detected after saving.
            int l = HelperUtils.readIntById(options, 21);
            boolean icons = HelperUtils.readBoolean(options, 42); 
            int l1 = choices[0].getSelectedIndex();
            boolean icons1 = choices[1].isSelected(0); 
            HelperUtils.writeIntById(options, 21, l1);
            HelperUtils.writeBoolean(options, 42, icons1);                
            try 
            {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(baos);
                // Every key in the table is saved, not just the two edited, in Hashtable
                // enumeration order.
                Enumeration e = options.keys();
                while (e.hasMoreElements()) 
                {
                    Integer key = (Integer) e.nextElement();
                    int k = key.intValue();
                    // Each key is written as one byte and read back unsigned, so keys must lie
                    // between 0 and 255.
                    dos.writeByte(k);
                    if (k < 21) 
                    {                 
                        dos.writeUTF(HelperUtils.readStringById(options, k)); 
                    }
                    else if (k < 42) 
                    {
                        dos.writeInt(HelperUtils.readIntById(options, k)); 
                    } 
                    else 
                    {
                        dos.writeBoolean(HelperUtils.readBoolean(options, k));                         
                    }                    
                }
                HelperUtils.saveSettingsRecord(baos.toByteArray(), "options", null);
            } 
            catch (Exception ee) 
            {                
                // The trace is printed; the edited values stay in the table either way.
                ee.printStackTrace(); 
            }
            // The parent list is shown first, and the alert replaces it when a value changed.
            display.setCurrent(parentList);
            if (l != l1 || icons != icons1) 
            {
                // LocalizedStrings is reloaded before the alert title is fetched.
                LocalizedStrings.reload();
                Alert alert = new Alert( LocalizedStrings.getString(186) , 
                "Для применения опций необходимо перезагрузить MiniEdit!\nFor using the options necessary to reboot MiniEdit!", null, AlertType.ERROR);
                // FOREVER keeps the alert up until the user dismisses it.
                alert.setTimeout(Alert.FOREVER);
                display.setCurrent(alert); 
            }
        } 
        else 
        {
            // Cancel and any other command return without touching options.
            display.setCurrent(parentList);
        } 
    }

}
