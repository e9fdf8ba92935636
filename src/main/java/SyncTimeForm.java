/*
 * Edits the two settings of SyncTime.ini, a server value and a UTC value. The constructor reads
 * the file, splits it on '\n' with HelperUtils.splitLines and fills two TextFields from the first
 * two lines. Save starts a SyncTimeSaveTask thread, and the static save rewrites the file from the
 * fields and then shows returnList. Every other command shows returnList at once.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

public final class SyncTimeForm extends Form implements CommandListener {
	private byte[] fileBytes;
	private List returnList;
	private InputStream inputStream;
	private FileConnection fileConnection;
	private String path;
    private TextField[] fields;
    private String content;
    private OutputStream outputStream;
    /**
     * Must be assigned before any form is built, because the constructor calls setCurrent on it.
     */
    public static Display display;

	public SyncTimeForm(List list, String path) {
        super("SyncTime.ini");
        this.fields = new TextField[2];
        this.path = path;
        this.returnList = list;
        this.addCommand(Commands.cancel);
        this.addCommand(Commands.save);
        this.setCommandListener(this);
        try {
            // path is relative to the file root.
            this.fileConnection = (FileConnection)Connector.open("file:///" + this.path, Connector.READ);
            this.inputStream = this.fileConnection.openInputStream();
            final int fileSize;
            this.fileBytes = new byte[fileSize = (int)this.fileConnection.fileSize()];
            new DataInputStream(this.inputStream).readFully(this.fileBytes);
            // The bytes are decoded with the platform default encoding, and save encodes with the
            // same default.
            this.content = new String(this.fileBytes, 0, this.fileBytes.length);
            final String[] splitLines = HelperUtils.splitLines(this.content, '\n');
            // Lines are "Server=..." and "UTC=...", and a '\r' of a Windows line end is trimmed.
            this.fields[0] = new TextField(LocalizedStrings.getString(175), splitLines[0].substring(7).trim(), 20, TextField.ANY);
            this.fields[1] = new TextField(LocalizedStrings.getString(176), splitLines[1].substring(4).trim(), 3, TextField.ANY);
            this.append(LocalizedStrings.getString(54) + fileSize + LocalizedStrings.getString(41));
            this.append(this.fields[0]);
            this.append(this.fields[1]);
            this.inputStream.close();
            this.fileConnection.close();
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        // Shown only when loading built the fields.
        if (this.fields[1] != null) {
            SyncTimeForm.display.setCurrent(this);
        }
    }

	public final void commandAction(final Command command, final Displayable displayable) {
		// Only cancel and save are added, so the else branch handles cancel.
		if (command == Commands.save) {
			new Thread(new SyncTimeSaveTask(this)).start();
		} else {
			SyncTimeForm.display.setCurrent(returnList);
		}
	}
	
    static void save(SyncTimeForm syncTimeForm) {
        try {
            // The file is deleted and recreated, and it is rebuilt from only the two edited lines.
            syncTimeForm.fileConnection = (FileConnection)Connector.open("file://localhost/" + syncTimeForm.path, Connector.WRITE);
            syncTimeForm.fileConnection.delete();
            syncTimeForm.fileConnection.create();
            syncTimeForm.outputStream = syncTimeForm.fileConnection.openOutputStream();
            // The fields are written as typed, without trimming, and no newline follows the UTC
            // line.
            String str = "Server=" + syncTimeForm.fields[0].getString() + "\n" + "UTC=" + syncTimeForm.fields[1].getString();
            syncTimeForm.outputStream.write(str.getBytes());
            syncTimeForm.fileConnection.close();
            syncTimeForm.outputStream.flush();
            syncTimeForm.outputStream.close();
            SyncTimeForm.display.setCurrent(syncTimeForm.returnList);
        }
        catch (IOException ex2) {
            ex2.printStackTrace();
        }
    }    
}
