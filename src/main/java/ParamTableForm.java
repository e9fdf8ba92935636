/*
 * Edits five one-byte parameters at fixed offsets in param_table.bin. The constructor reads the
 * whole file into fileBytes, either from a fixed default location or from the given path. It shows
 * each parameter in a TextField below a line that gives the file size. The Save command starts a
 * ParamTableSaveTask thread, and the static save parses the fields into the buffer, deletes and
 * recreates the file, writes the buffer back and then returns to returnList, as Cancel does.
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

public final class ParamTableForm extends Form implements CommandListener {
	private FileConnection fileConnection;
	private InputStream inputStream;
	private List returnList;
    private String path;
    private OutputStream outputStream;
    public static Display display;
    private boolean useDefaultPath;
    /**
     * Filled in order 0 to 4, so a non-null fields[4] shows that every field was built.
     */
    private TextField[] fields = new TextField[5];
    private byte[] fileBytes;

    public ParamTableForm(List list, String path, boolean useDefaultPath) {
        super("param_table.bin");
        this.path = path;
        this.returnList = list;
        this.useDefaultPath = useDefaultPath;
        this.addCommand(Commands.cancel);
        this.addCommand(Commands.save);
        this.setCommandListener(this);
        try {
            // The default location is used when useDefaultPath is set; otherwise path is treated
            // as relative to the file root.
            this.fileConnection = (FileConnection)Connector.open(this.useDefaultPath ? "file:///a/param_table.bin" : "file:///" + this.path, Connector.READ);
            this.inputStream = this.fileConnection.openInputStream();
            final int fileSize;
            // readFully either fills the buffer exactly or throws EOFException, an IOException
            // that is caught below.
            this.fileBytes = new byte[fileSize = (int)this.fileConnection.fileSize()];
            new DataInputStream(this.inputStream).readFully(this.fileBytes);
            // The editable parameters are single bytes at fixed offsets 1232..1236
            this.fields[0] = new TextField(LocalizedStrings.getString(170), String.valueOf(this.fileBytes[1232] & 0xFF), 3, TextField.ANY);
            this.fields[1] = new TextField(LocalizedStrings.getString(171), String.valueOf(this.fileBytes[1233] & 0xFF), 3, TextField.ANY);
            this.fields[2] = new TextField(LocalizedStrings.getString(172), String.valueOf(this.fileBytes[1234] & 0xFF), 3, TextField.ANY);
            this.fields[3] = new TextField(LocalizedStrings.getString(173), String.valueOf(this.fileBytes[1235] & 0xFF), 3, TextField.ANY);
            this.fields[4] = new TextField(LocalizedStrings.getString(174), String.valueOf(this.fileBytes[1236] & 0xFF), 2, TextField.ANY);
            // The size line places the byte count between localized strings 54 and 41.
            this.append(LocalizedStrings.getString(54) + fileSize + LocalizedStrings.getString(41));
            this.append(this.fields[0]);
            this.append(this.fields[1]);
            this.append(this.fields[2]);
            this.append(this.fields[3]);
            this.append(this.fields[4]);
            this.inputStream.close();
            this.fileConnection.close();
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        // The static display must be assigned before any instance is constructed. The form is
        // shown only when loading built its fields.
        if (this.fields[4] != null) {
            ParamTableForm.display.setCurrent(this);
        }
    }
    
    public final void commandAction(final Command command, final Displayable displayable) {
        if (command == Commands.cancel) {
            ParamTableForm.display.setCurrent(this.returnList);
            return;
        }
        if (command == Commands.save) {
            new Thread(new ParamTableSaveTask(this)).start();
        }
    }
    
    static void save(final ParamTableForm paramTableForm) {
        try {
            // The decimal text is parsed, turned to hex and parsed back as hex, which gives the
            // same number for any non-negative input: "200" becomes 200, then "c8", then 200, and
            // is stored as byte -56. The cast keeps the low 8 bits, so 300 is stored as 44.
            // Non-numeric text, or a negative number whose hex form exceeds int range, throws
            // NumberFormatException, which is not caught here and ends the save before the file is
            // touched.
            paramTableForm.fileBytes[1232] = (byte)Integer.parseInt(Integer.toHexString(Integer.parseInt(paramTableForm.fields[0].getString())), 16);
            paramTableForm.fileBytes[1233] = (byte)Integer.parseInt(Integer.toHexString(Integer.parseInt(paramTableForm.fields[1].getString())), 16);
            paramTableForm.fileBytes[1234] = (byte)Integer.parseInt(Integer.toHexString(Integer.parseInt(paramTableForm.fields[2].getString())), 16);
            paramTableForm.fileBytes[1235] = (byte)Integer.parseInt(Integer.toHexString(Integer.parseInt(paramTableForm.fields[3].getString())), 16);
            // The fifth value skips the hex round trip and is parsed straight from its decimal
            // text.
            paramTableForm.fileBytes[1236] = (byte)Integer.parseInt(paramTableForm.fields[4].getString());
            // Only once the fields parsed is the file deleted and recreated, so the full buffer
            // must be written back afterwards.
            paramTableForm.fileConnection = (FileConnection)Connector.open(paramTableForm.useDefaultPath ? "file://localhost/a/param_table.bin" : "file://localhost/" + paramTableForm.path, Connector.WRITE);
            paramTableForm.fileConnection.delete();
            paramTableForm.fileConnection.create();
            paramTableForm.outputStream = paramTableForm.fileConnection.openOutputStream();
            paramTableForm.outputStream.write(paramTableForm.fileBytes);
            paramTableForm.fileConnection.close();
            paramTableForm.outputStream.flush();
            paramTableForm.outputStream.close();
            // Reached only when the whole write finishes without an IOException.
            ParamTableForm.display.setCurrent(paramTableForm.returnList);
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
