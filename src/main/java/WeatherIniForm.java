/*
 * Edits Weather.ini, which holds an ID line and an AutoUpdate flag line. The constructor calls
 * load, which reads the file from a fixed default location or from the given path. load shows the
 * ID in a TextField and the flag as a single checkbox entry. Save rewrites the two lines on an
 * anonymous thread by deleting and recreating the file and then shows returnList. Any other
 * command shows returnList at once.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

public final class WeatherIniForm extends Form implements CommandListener {
	private DataInputStream inputStream;
	private List returnList;
    private String path;
    private DataOutputStream outputStream;
    /**
     * Must be assigned before any form is built, because the constructor calls setCurrent on it.
     */
    public static Display display;
    private boolean useDefaultPath;
    private TextField idField;
	private byte[] fileBytes;
	private FileConnection fileConnection;
	private String content;
	/**
	 * Built last in load, so a non-null value tells the constructor that loading got that far.
	 */
	private ChoiceGroup autoUpdateGroup;

    public WeatherIniForm(List list, String path, boolean useDefaultPath) {
        super("Weather.ini");
        this.path = path;
        this.returnList = list;
        this.useDefaultPath = useDefaultPath;
        this.addCommand(Commands.cancel);
        this.addCommand(Commands.save);
        this.setCommandListener(this);
        this.load(this.path, this.useDefaultPath);
        // Shown only when loading built the fields.
        if (this.autoUpdateGroup != null) {
            WeatherIniForm.display.setCurrent(this);
        }
    }
    
    private void load(final String s, final boolean b) {
        try {
            // When useDefaultPath is false, s is a path relative to the file root.
            this.fileConnection = (FileConnection)Connector.open(b ? "file:///a/Elf/system/Weather.ini" : "file:///" + s, Connector.READ);
            this.inputStream = this.fileConnection.openDataInputStream();
            // The size is cast to int, and readFully fills the buffer exactly or throws
            // EOFException.
            final int n = (int)this.fileConnection.fileSize();
            this.fileBytes = new byte[n];
            this.inputStream.readFully(this.fileBytes);
            this.content = new String(this.fileBytes, 0, this.fileBytes.length);
            // A file with fewer than two lines, or a non-integer AutoUpdate value, raises an
            // unchecked exception that the IOException handler does not catch, so it escapes the
            // constructor.
            final String[] splitLines = HelperUtils.splitLines(this.content, '\n');
            // Lines are "ID=..." and "AutoUpdate=...", and a '\r' of a Windows line end is trimmed.
            this.idField = new TextField(LocalizedStrings.getString(119), splitLines[0].substring(3).trim(), 10, TextField.ANY);
            // MULTIPLE lets the single AutoUpdate entry be checked or unchecked.
            this.autoUpdateGroup = new ChoiceGroup(null, ChoiceGroup.MULTIPLE);
            // substring(11) skips the 11 characters of "AutoUpdate=". The trimmed remainder must
            // parse as an integer.
            HelperUtils.appendChoice(this.autoUpdateGroup, LocalizedStrings.getString(120), HelperUtils.toBoolean(Integer.parseInt(splitLines[1].substring(11).trim())), 0);
            this.append(LocalizedStrings.getString(54) + n + LocalizedStrings.getString(41));
            this.append(this.idField);
            this.append(this.autoUpdateGroup);
            this.inputStream.close();
            this.fileConnection.close();
        }
        catch (IOException ex2) {
            ex2.printStackTrace();
        }
    }
    
    public final void commandAction(final Command command, final Displayable displayable) {
        if (command == Commands.save) {
            final WeatherIniForm weatherIniForm = this;
            // The rewrite runs on a new thread, away from the command callback, and weatherIniForm
            // gives the anonymous class a final reference to the form.
            new Thread(new Runnable() { public void run() {
            try {
                final FileConnection connection = (FileConnection)Connector.open(weatherIniForm.useDefaultPath ? "file://localhost/a/Elf/system/Weather.ini" : "file://localhost/" + weatherIniForm.path, Connector.WRITE);
                connection.delete();
                connection.create();
                weatherIniForm.outputStream = connection.openDataOutputStream();
                // The file is rebuilt from only these two lines, so any other lines it held are
                // dropped, and no trailing newline is written.
                final String s = "ID=" + weatherIniForm.idField.getString() + "\n" + "AutoUpdate=" + HelperUtils.boolToInt(weatherIniForm.autoUpdateGroup.isSelected(0));
                // getBytes uses the platform default encoding, the same one the String constructor
                // in load uses.
                final byte[] bytes = s.getBytes();
                weatherIniForm.outputStream.write(bytes);
                connection.close();
                weatherIniForm.outputStream.flush();
                weatherIniForm.outputStream.close();
                // The form returns to the list only when the write succeeded.
                WeatherIniForm.display.setCurrent(weatherIniForm.returnList);
            }
            catch (IOException ex) {
                ex.printStackTrace();
            }
            }}).start();
            return;
        }
        // Only cancel and save are added, so this line handles cancel.
        WeatherIniForm.display.setCurrent(this.returnList);
    }
}
