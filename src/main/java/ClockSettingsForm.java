/*
 * Edits a nine-byte clock settings file through a form of choice controls. The constructor calls
 * loadSettings, which reads the file into the settings array and builds the five choice groups.
 * The form is shown only if the first group was built. saveSettings copies the selections back
 * into that same array, rewrites the whole file and then shows the return list.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;

public final class ClockSettingsForm extends Form implements CommandListener
{
    /**
     * Static and never assigned in this class, so it must be set before a form is constructed,
     * because loading and every command switch screens through it.
     */
    public  static Display       display;
    private InputStream          input;
    private OutputStream         output;
    private FileConnection       file;
    private String               path;
    private List                 returnList;

    /**
     * Raw file image. Byte 0 and bytes 6 to 8 are symbol codes, and bytes 1 to 4 are flags stored
     * as 1 or 0. Byte 5 has no control, so it is written back with the value that was read.
     */
    private byte[]                  settings = new byte[9];
    /**
     * Index 0 is the first symbol popup, 1 holds the four flags in one multiple-choice group, and
     * 2 to 4 are the numbered popups. choices[0] stays null when loading stops early.
     */
    private ChoiceGroup[]           choices  = new ChoiceGroup[5];


    public ClockSettingsForm(List returnList, String path)
    {
        super("TalkClock.cfg");
        this.path       = path;
        this.returnList = returnList;

        addCommand(Commands.back);
        addCommand(Commands.save);
        setCommandListener(this);

        loadSettings();

        // Shown only when loading built the choices.
        if (choices[0] != null) {
            display.setCurrent(this);
        }
    }


    private void loadSettings()
    {
        try
        {
            file  = (FileConnection)Connector.open("file:///" + path, Connector.READ);
            input = file.openInputStream();
            int length = (int)file.fileSize();

            // A wrong size shows the list again and stops loading, so the file is not edited.
            if (length != 9) {
                ClockSettingsForm.display.setCurrent(returnList);
                input.close();
                file.close();
                return;
            }

            input.read(settings);
            
            choices[0] = new ChoiceGroup(LocalizedStrings.getString(177), ChoiceGroup.POPUP);
            for (int i=0; i<HelperUtils.symbolCount; i++) {
                choices[0].append(HelperUtils.digitSymbol(i), null);
            }
            // Integer.toHexString gives lower case with no leading zero, so byte 0x2B becomes
            // "2b", which parseCode maps to index 20. A code it does not know, such as 0x10
            // ("10"), selects index 0.
            choices[0].setSelectedIndex(HelperUtils.parseCode(Integer.toHexString(settings[0] & 0xFF)), true);

            choices[1] = new ChoiceGroup(null, ChoiceGroup.MULTIPLE);
            // Only a stored 1 ticks a flag; 0, 0xFF or any other value leaves it clear. The last
            // argument is the item's position in the group.
            HelperUtils.appendChoice(choices[1], LocalizedStrings.getString(178), HelperUtils.toBoolean(settings[1] & 0xFF), 0);
            HelperUtils.appendChoice(choices[1], LocalizedStrings.getString(179), HelperUtils.toBoolean(settings[2] & 0xFF), 1);
            HelperUtils.appendChoice(choices[1], LocalizedStrings.getString(180), HelperUtils.toBoolean(settings[3] & 0xFF), 2);
            HelperUtils.appendChoice(choices[1], LocalizedStrings.getString(181), HelperUtils.toBoolean(settings[4] & 0xFF), 3);

            // The three numbered popups reuse the same 28-entry symbol list and read bytes 6 to 8,
            // skipping byte 5.
            choices[2] = new ChoiceGroup(LocalizedStrings.getString(94) + " 1", ChoiceGroup.POPUP);
            for (int i=0; i<HelperUtils.symbolCount; i++) {
                choices[2].append(HelperUtils.digitSymbol(i), null);
            }
            choices[2].setSelectedIndex(HelperUtils.parseCode(Integer.toHexString(settings[6] & 0xFF)), true);

            choices[3] = new ChoiceGroup(LocalizedStrings.getString(94) + " 2", ChoiceGroup.POPUP);
            for (int i=0; i<HelperUtils.symbolCount; i++) {
                choices[3].append(HelperUtils.digitSymbol(i), null);
            }
            choices[3].setSelectedIndex(HelperUtils.parseCode(Integer.toHexString(settings[7] & 0xFF)), true);

            choices[4] = new ChoiceGroup(LocalizedStrings.getString(94) + " 3", ChoiceGroup.POPUP);
            for (int i=0; i<HelperUtils.symbolCount; i++) {
                choices[4].append(HelperUtils.digitSymbol(i), null);
            }
            choices[4].setSelectedIndex(HelperUtils.parseCode(Integer.toHexString(settings[8] & 0xFF)), true);

            append(LocalizedStrings.getString(54) + length + LocalizedStrings.getString(41));
            append(choices[0]);
            append(choices[1]);
            append(LocalizedStrings.getString(62) + ":");
            append(choices[2]);
            append(choices[3]);
            append(choices[4]);

            input.close();
            file.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Any command other than save, including back, returns to the list without writing.
     */
    public final void commandAction(Command c, Displayable d)
    {
        if (c == Commands.save)
        {
            new Thread(new ClockSettingsSaver(this)).start();
        }
        else
        {
            display.setCurrent(returnList);
        }
    }

    /**
     * Reads all five choice groups, so it needs a form whose loading completed; otherwise
     * choices[0] is null.
     */
    static void saveSettings(ClockSettingsForm param)
    {
        try
        {
            // mapIndexToCode is the inverse of parseCode over the 28 positions, so index 20 is
            // stored as 0x2B. An unchanged selection therefore writes back the same byte for any
            // known code.
            param.settings[0] = (byte)HelperUtils.mapIndexToCode(param.choices[0].getSelectedIndex());

            param.settings[1] = (byte)HelperUtils.boolToInt(param.choices[1].isSelected(0));
            param.settings[2] = (byte)HelperUtils.boolToInt(param.choices[1].isSelected(1));
            param.settings[3] = (byte)HelperUtils.boolToInt(param.choices[1].isSelected(2));
            param.settings[4] = (byte)HelperUtils.boolToInt(param.choices[1].isSelected(3));

            param.settings[6] = (byte)HelperUtils.mapIndexToCode(param.choices[2].getSelectedIndex());
            param.settings[7] = (byte)HelperUtils.mapIndexToCode(param.choices[3].getSelectedIndex());
            param.settings[8] = (byte)HelperUtils.mapIndexToCode(param.choices[4].getSelectedIndex());

            // Opened write-only once the values are set; the old file is deleted and recreated so
            // the output holds exactly the 9 new bytes.
            param.file = (FileConnection)Connector.open("file://localhost/" + param.path, Connector.WRITE);

            param.file.delete();
            param.file.create();
            param.output = param.file.openOutputStream();

            param.output.write(param.settings);

            param.file.close();
            param.output.flush();
            param.output.close();

            // The list is shown only after the write completes. On an IOException the trace is
            // printed and the form stays on screen.
            display.setCurrent(param.returnList);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
}
