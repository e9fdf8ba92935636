/*
 * Edits Positions.cfg as a 30-byte buffer that the constructor reads once. Choosing one of the
 * nine entry rows records it in selectedEntry and opens a SelectionCanvas on that entry's point
 * and anchor. setPosition later takes a point and starts the matching save task, whose
 * savePosition puts the point into the buffer, relabels the row and rewrites the file. The tenth
 * row opens a form of three popups, whose Save runs saveKeyCodes on a new thread. Every save
 * writes the whole buffer back.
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

/**
 * List screen for Positions.cfg: nine entries of three bytes (x, y and an anchor code), then three
 * key codes at bytes 27 to 29. Most state is static, so one instance at a time is live.
 */
public final class PositionEditor extends List implements CommandListener
{
    /**
     * Must be set before construction, since the constructor shows the list on it.
     */
    public static Display display;
    /**
     * The editor built last; every static method reads and writes through it.
     */
    private static PositionEditor instance;
    private static List parentList;
    private static String configPath;
    /**
     * When true, the editor reads and writes the fixed file under a/Elf/system and ignores
     * configPath.
     */
    private static boolean useDefaultPath;
    /**
     * Kept across instances, so any bytes a read does not fill keep their earlier values.
     */
    private static byte[] data = new byte[30];
    /**
     * The row index, from 0 to 8, chosen last; setPosition picks its save task with it.
     */
    private static int selectedEntry;
    /**
     * Cast to a byte on save, so a value of 300 is stored as 44.
     */
    private static int pointX;
    private static int pointY;
    private static Form form;
    private static ChoiceGroup[] choices = new ChoiceGroup[3];

    public PositionEditor(List parentList1, String configPath1, boolean useDefaultPath1)
    {
        super("Positions.cfg", List.IMPLICIT);
        parentList = parentList1;
        configPath = configPath1;
        useDefaultPath = useDefaultPath1;
        instance = this;
        setSelectCommand(Commands.select);
        addCommand(Commands.back);
        addCommand(Commands.select);
        setCommandListener(this);
        try
        {
            FileConnection fileConnection = (FileConnection) Connector.open(useDefaultPath ? "file:///a/Elf/system/Positions.cfg" : "file:///" + configPath, Connector.READ);
            InputStream inputStream = fileConnection.openInputStream();
            inputStream.read(data);
            inputStream.close();
            fileConnection.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        // Nine entry rows take indexes 0 to 8 and the settings row takes index 9; commandAction
        // tells them apart by index.
        for (int i = 0; i < 9; i++)
        {
            append(entryLabel(i), null);
        }
        append(LocalizedStrings.getString(62), null);
        display.setCurrent(this);
    }

    private static String entryLabel(int entry)
    {
        // Bytes are read unsigned: entry 2, with 120 and 64 at offsets 6 and 7, gives the label
        // plus " 3: 120x64".
        return LocalizedStrings.getString(116) + " " + (entry + 1) + ": " + (data[entry * 3] & 0xFF) + "x" + (data[entry * 3 + 1] & 0xFF);
    }

    public final void commandAction(Command c, Displayable d)
    {
        if (c == Commands.back)
        {
            display.setCurrent(parentList);
        }
        else if (c == Commands.select)
        {
            // setSelectCommand makes a row choice arrive as Commands.select.
            selectedEntry = getSelectedIndex();
            if (selectedEntry < 9)
            {
                // The anchor code is split into the column and row the canvas draws its sample
                // text with.
                int anchor = data[selectedEntry * 3 + 2] & 0xFF;
                display.setCurrent(new SelectionCanvas(data[selectedEntry * 3] & 0xFF, data[selectedEntry * 3 + 1] & 0xFF, -1, -1,
                        HelperUtils.anchorToColumn(anchor), HelperUtils.anchorToRow(anchor), 3));
            }
            else
            {
                showSettings();
            }
        }
        else if (c == Commands.save && d == form)
        {
            // The d == form test limits Save to the key-code form.
            new Thread(new PositionKeysSaveTask(this)).start();
        }
        else if (c == Commands.cancel)
        {
            display.setCurrent(this);
        }
    }

    private void showSettings()
    {
        form = new Form(LocalizedStrings.getString(62));
        for (int c = 0; c < 3; c++)
        {
            choices[c] = new ChoiceGroup(LocalizedStrings.getString(94) + " " + (c + 1), ChoiceGroup.POPUP);
            for (int i = 0; i < HelperUtils.symbolCount; i++)
            {
                choices[c].append(HelperUtils.digitSymbol(i), null);
            }
            // The popup starts at the index parseCode gives for the byte's hex text, e.g. "1a" for
            // 26; saveKeyCodes maps the index back through mapIndexToCode.
            choices[c].setSelectedIndex(HelperUtils.parseCode(Integer.toHexString(data[27 + c] & 0xFF)), true);
            form.append(choices[c]);
        }
        form.addCommand(Commands.save);
        form.addCommand(Commands.cancel);
        form.setCommandListener(this);
        display.setCurrent(form);
    }

    /**
     * Keeps the point picked on the canvas and saves the selected entry on a thread of its own.
     */
    public static void setPosition(int x, int y)
    {
        pointX = x;
        pointY = y;
        // Task k saves offset 3k: for example, selectedEntry 4 runs PositionAt12SaveTask, which
        // saves offset 12.
        Runnable[] saveTasks = { new PositionAt0SaveTask(instance), new PositionAt3SaveTask(instance), new PositionAt6SaveTask(instance),
                new PositionAt9SaveTask(instance), new PositionAt12SaveTask(instance), new PositionAt15SaveTask(instance),
                new PositionAt18SaveTask(instance), new PositionAt21SaveTask(instance), new PositionAt24SaveTask(instance) };
        new Thread(saveTasks[selectedEntry]).start();
    }

    public static void showEditor()
    {
        display.setCurrent(instance);
    }

    /**
     * Puts the kept point into the entry at offset; its anchor and every other byte stay as read.
     */
    static void savePosition(int offset)
    {
        // offset / 3 is the row index; for example, offset 21 updates row 7, the eighth entry.
        data[offset] = (byte) pointX;
        data[offset + 1] = (byte) pointY;
        instance.set(offset / 3, entryLabel(offset / 3), null);
        writeConfig();
    }

    static void saveKeyCodes()
    {
        for (int c = 0; c < 3; c++)
        {
            data[27 + c] = (byte) HelperUtils.mapIndexToCode(choices[c].getSelectedIndex());
        }
        writeConfig();
        display.setCurrent(instance);
    }

    private static void writeConfig()
    {
        try
        {
            FileConnection fileConnection = (FileConnection) Connector.open(useDefaultPath ? "file://localhost/a/Elf/system/Positions.cfg" : "file://localhost/" + configPath, Connector.READ_WRITE);
            // The file is deleted and created again, so the 30 bytes replace the old contents.
            fileConnection.delete();
            // delete throws when the file is missing, and then nothing is written.
            fileConnection.create();
            OutputStream outputStream = fileConnection.openOutputStream();
            outputStream.write(data);
            outputStream.close();
            fileConnection.close();
        }
        catch (IOException e)
        {
            // On failure, the buffer and the row label already hold the new values.
            e.printStackTrace();
        }
    }
}
