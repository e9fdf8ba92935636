/*
 * Edits three one-byte settings kept at the end of a file. The constructor calls load, which reads
 * the whole file into fileBytes and records the offsets of its last three bytes. load passes those
 * bytes as hex text through HelperUtils cache slots 0 to 2 and builds three popup choice groups
 * selected from those slots. The Save command starts a ChoiceSettingsSaveTask on a new thread, and
 * the static save, given the form, writes the chosen codes into the same buffer and rewrites the
 * file. Back, or a save that finishes, shows returnList.
 */
import java.io.DataInputStream;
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

public final class ChoiceSettingsForm extends Form implements CommandListener {
	/**
	 * The whole file, kept from load so that save can write every byte back unchanged except the
	 * three settings.
	 */
	private byte[] fileBytes;
	private List returnList;
	private InputStream inputStream;
	private FileConnection fileConnection;
	private String path;
    private OutputStream outputStream;
    /**
     * Shared by all instances and must be assigned before any form is built, because the
     * constructor, commandAction and save all call setCurrent on it.
     */
    public static Display display;
	private ChoiceGroup optionGroup1;
	private ChoiceGroup optionGroup2;
	private ChoiceGroup optionGroup3;
	/**
	 * Indexes of the three settings in fileBytes, filled by load and read by save; for a 100-byte
	 * file they are 97, 98 and 99.
	 */
	private int[] valueOffsets;

	public ChoiceSettingsForm(List returnList, String path) {
        super(LocalizedStrings.getString(143));
        this.valueOffsets = new int[3];
        this.path = path;
        this.returnList = returnList;
        this.addCommand(Commands.back);
        this.addCommand(Commands.save);
        this.setCommandListener(this);
        // If opening the file throws, load leaves before any group is built and optionGroup3 stays
        // null.
        this.load(this.path);
        // Shown only when loading built the choices.
        if (this.optionGroup3 != null) {
            ChoiceSettingsForm.display.setCurrent(this);
        }
    }
    
    private void load(final String s) {
        try {
            // s is relative to the file root.
            this.fileConnection = (FileConnection)Connector.open("file:///" + s, Connector.READ);
            this.inputStream = this.fileConnection.openInputStream();
            // The buffer is sized from fileSize cast to int, and readFully either fills it exactly
            // or throws EOFException, which is an IOException.
            this.fileBytes = new byte[(int)this.fileConnection.fileSize()];
            try {
                new DataInputStream(this.inputStream).readFully(this.fileBytes);
                // The three settings are stored in the last three bytes of the file
                this.valueOffsets[0] = this.fileBytes.length - 3;
                this.valueOffsets[1] = this.fileBytes.length - 2;
                this.valueOffsets[2] = this.fileBytes.length - 1;
                // Masking with 0xFF reads the byte as unsigned before hex conversion, so a stored
                // byte of -13 becomes 243 and is cached as "f3". The file must hold at least three
                // bytes; otherwise the offsets are negative and the access throws
                // ArrayIndexOutOfBoundsException, which neither handler catches.
                HelperUtils.putCachedString(0, Integer.toHexString(this.fileBytes[this.valueOffsets[0]] & 0xFF));
                HelperUtils.putCachedString(1, Integer.toHexString(this.fileBytes[this.valueOffsets[1]] & 0xFF));
                HelperUtils.putCachedString(2, Integer.toHexString(this.fileBytes[this.valueOffsets[2]] & 0xFF));
                this.fileConnection.close();
                this.inputStream.close();
            }
            catch (IOException ex) {
                // A failed read is only printed, and the groups below are still built from
                // whatever strings cache slots 0 to 2 hold.
                ex.printStackTrace();
            }
            // Every group lists the same symbolCount symbols, in index order.
            this.optionGroup1 = new ChoiceGroup(LocalizedStrings.getString(94) + " 1", ChoiceGroup.POPUP);
            for (int i = 0; i < HelperUtils.symbolCount; ++i) {
                this.optionGroup1.append(HelperUtils.digitSymbol(i), null);
            }
            // The selected index is whatever parseCode returns for the cached text, and it must be
            // below symbolCount or setSelectedIndex throws IndexOutOfBoundsException.
            this.optionGroup1.setSelectedIndex(HelperUtils.parseCode(HelperUtils.getCachedString(0)), true);
            this.optionGroup2 = new ChoiceGroup(LocalizedStrings.getString(94) + " 2", ChoiceGroup.POPUP);
            for (int j = 0; j < HelperUtils.symbolCount; ++j) {
                this.optionGroup2.append(HelperUtils.digitSymbol(j), null);
            }
            this.optionGroup2.setSelectedIndex(HelperUtils.parseCode(HelperUtils.getCachedString(1)), true);
            this.optionGroup3 = new ChoiceGroup(LocalizedStrings.getString(94) + " 3", ChoiceGroup.POPUP);
            for (int k = 0; k < HelperUtils.symbolCount; ++k) {
                this.optionGroup3.append(HelperUtils.digitSymbol(k), null);
            }
            this.optionGroup3.setSelectedIndex(HelperUtils.parseCode(HelperUtils.getCachedString(2)), true);
            this.append(this.optionGroup1);
            this.append(this.optionGroup2);
            this.append(this.optionGroup3);
            this.inputStream.close();
            this.fileConnection.close();
        }
        catch (IOException ex2) {
            ex2.printStackTrace();
        }
    }
    
    public final void commandAction(final Command command, final Displayable displayable) {
        if (command == Commands.back) {
            ChoiceSettingsForm.display.setCurrent(this.returnList);
        }
        else if (command == Commands.save) {
            // The save runs on its own thread so that file I/O stays out of the command callback.
            new Thread(new ChoiceSettingsSaveTask(this)).start();
        }
    }
    
    static void save(final ChoiceSettingsForm choiceSettingsForm) {
        try {
            // Deleting and recreating the file means the whole buffer has to be written back.
            final FileConnection connection = (FileConnection)Connector.open("file://localhost/" + choiceSettingsForm.path, Connector.WRITE);
            connection.delete();
            connection.create();
            choiceSettingsForm.outputStream = connection.openOutputStream();
            final byte[] fileBytes = choiceSettingsForm.fileBytes;
            // Each selected index is mapped back to a stored code and cast to byte, which keeps
            // only its low 8 bits.
            fileBytes[choiceSettingsForm.valueOffsets[0]] = (byte)HelperUtils.mapIndexToCode(choiceSettingsForm.optionGroup1.getSelectedIndex());
            fileBytes[choiceSettingsForm.valueOffsets[1]] = (byte)HelperUtils.mapIndexToCode(choiceSettingsForm.optionGroup2.getSelectedIndex());
            fileBytes[choiceSettingsForm.valueOffsets[2]] = (byte)HelperUtils.mapIndexToCode(choiceSettingsForm.optionGroup3.getSelectedIndex());
            choiceSettingsForm.outputStream.write(fileBytes);
            connection.close();
            choiceSettingsForm.outputStream.flush();
            choiceSettingsForm.outputStream.close();
            // The form returns to the list only when the write succeeded.
            ChoiceSettingsForm.display.setCurrent(choiceSettingsForm.returnList);
        }
        catch (IOException ex) {
            // On failure the form stays shown, and an error after delete can leave the file
            // missing or only partly written.
            ex.printStackTrace();
        }
    }
}
