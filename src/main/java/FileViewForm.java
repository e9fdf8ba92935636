/*
 * Opens a stored file read-only through the file connection API, decodes its bytes as UTF-16BE
 * into a char array, and shows the result on a form whose Back command returns to the list it came
 * from. The constructor loads the file before making the form current. Loading hands the text to a
 * ContentDisplayTask that the shared MiniEdit timer runs two seconds later.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;

public final class FileViewForm extends Form implements CommandListener {
    /**
     * Shared display that must be assigned before any form is constructed, because the constructor
     * calls setCurrent on it.
     */
    public static Display display;
    private List list;
    private InputStream inputStream;
    private FileConnection fileConnection;
    private String path;
    char[] content;
    private InputStreamReader reader;

    public FileViewForm(List list, String path) {
        super(LocalizedStrings.getString(182));
        this.path = path;
        this.list = list;
        this.addCommand(Commands.back);
        this.addCommand(Commands.secondaryCommand);
        this.setCommandListener(this);
        loadFile(this.path);
        display.setCurrent(this);
    }

    public final void commandAction(Command command, Displayable displayable) {
        // Only Back is handled, so the secondary command does nothing on this form.
        if (command == Commands.back) {
            display.setCurrent(this.list);
        }
    }

    // Reads the file as UTF-16BE text and schedules its display.
    private void loadFile(String path) {
        try {
            this.fileConnection = (FileConnection) Connector.open("file:///" + path, Connector.READ);
            this.inputStream = this.fileConnection.openInputStream();
            // The array below is sized from this byte count, cast to int.
            int fc = (int) this.fileConnection.fileSize();
            this.reader = new InputStreamReader(this.inputStream, "UTF-16BE");
            this.content = new char[fc];
            this.reader.read(this.content, 0, fc);
            ContentDisplayTask upTimer = new ContentDisplayTask(this);
            // The task gets this form and runs after 2000 ms. Closing the streams right after
            // scheduling works because content has already been read.
            MiniEdit.getTimer().schedule(upTimer, 2000L);
            this.inputStream.close();
            this.fileConnection.close();
        } catch (IOException ex) {
            // If the failure comes before scheduling, no display task is queued and the error is
            // only printed.
            ex.printStackTrace();
        }
    }
}
