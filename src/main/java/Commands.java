/*
 * Builds the main menu and a file browser on one List, and turns each choice into an editor opened
 * on a new thread. start gives the shared Display to every editor class, loads the optional row
 * icons and shows the menu. commandAction then routes Back, menu rows and browser rows. The path
 * field carries the browser state between calls; openDirectory and dispatch read it when the task
 * classes run them, and editors get the list and folder through getParentList and getBasePath.
 */
import java.io.IOException;
import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

/**
 * Holds the commands every screen shares, and the one list that is the main menu and the file
 * browser; every editor returns to that list.
 */
public final class Commands implements CommandListener
{
    /**
     * Listeners compare commands by reference, so every screen must add these same objects. Their
     * labels come from LocalizedStrings indexes 0 to 9.
     */
    public static Command back             = new Command(LocalizedStrings.getString(0), Command.BACK, 1);
    public static Command save             = new Command(LocalizedStrings.getString(1), Command.SCREEN, 1);
    public static Command select           = new Command(LocalizedStrings.getString(2), Command.ITEM, 1);
    public static Command cancel           = new Command(LocalizedStrings.getString(3), Command.CANCEL, 1);
    public static Command okCommand        = new Command(LocalizedStrings.getString(4), Command.OK, 1);
    public static Command apply            = new Command(LocalizedStrings.getString(5), Command.OK, 1);
    public static Command secondaryCommand = new Command(LocalizedStrings.getString(6), Command.SCREEN, 2);
    public static Command firstColor       = new Command(LocalizedStrings.getString(7), Command.ITEM, 1);
    public static Command secondColor      = new Command(LocalizedStrings.getString(8), Command.ITEM, 1);
    public static Command editSize         = new Command(LocalizedStrings.getString(9), Command.ITEM, 1);

    /**
     * Must be set before start, which copies it into each editor class and shows the menu on it.
     */
    public Display display;
    private List   list;
    /**
     * The folder shown, relative to the file root and ending in "/"; "" lists the roots and null
     * means the main menu is shown.
     */
    private String path;
    private Image  folderIcon;
    private Image  fileIcon;

    public void start()
    {
        // Each editor class keeps its own static Display, so this copying must happen before any
        // editor is opened from the list.
        IlluminationConfig.display = display;
        InformerConfig.display     = display;
        GainTableEditor.display    = display;
        ParamTableForm.display     = display;
        WeatherIniForm.display     = display;
        SyncTimeForm.display       = display;
        ClockSettingsForm.display  = display;
        LightConfigForm.display    = display;
        ChoiceSettingsForm.display = display;
        FileViewForm.display       = display;
        RegionEditor.display       = display;
        PositionEditor.display     = display;

        // Option 42 puts a folder or a file icon on each row of the browser.
        if (HelperUtils.readBoolean(OptionsScreen.options, 42))
        {
            // A load failure is dropped; an icon that did not load stays null, and its rows show
            // no image, just as with option 42 off.
            try
            {
                folderIcon = Image.createImage("/images/folder.png");
                fileIcon   = Image.createImage("/images/file.png");
            }
            catch (IOException e) { }
        }

        // IMPLICIT makes a row choice arrive as List.SELECT_COMMAND, which commandAction tests
        // for.
        list = new List("MiniEdit", List.IMPLICIT);
        list.setCommandListener(this);
        showMenu();
    }

    private void showMenu()
    {
        // null tells commandAction that the menu rows are shown; Back is removed because the menu
        // has nothing above it.
        path = null;
        list.deleteAll();
        list.removeCommand(back);
        list.setTitle("MiniEdit");
        // These eight rows must stay in the order of switch cases 0 to 7 in commandAction.
        list.append("Illumination.cfg", null);
        list.append("Informer.cfg", null);
        list.append("Weather.ini", null);
        list.append("gain_table.bin", null);
        list.append("Positions.cfg", null);
        list.append(LocalizedStrings.getString(10), null);
        list.append(LocalizedStrings.getString(183), null);
        list.append(LocalizedStrings.getString(11), null);
        display.setCurrent(list);
    }

    public final void commandAction(Command c, Displayable d)
    {
        if (c == back)
        {
            new Thread(new ParentDirTask(this)).start();
        }
        else if (c == List.SELECT_COMMAND && path == null)
        {
            // The fixed-path editors ignore the name they are given.
            switch (list.getSelectedIndex())
            {
                // In menu mode getBasePath gives "", so each editor here gets an empty path with
                // the flag true.
                case 0: new Thread(new OpenDefaultIlluminationTask(this, "")).start(); break;
                case 1: new Thread(new OpenDefaultInformerTask(this, "")).start();     break;
                case 2: new Thread(new OpenDefaultWeatherTask(this, "")).start();      break;
                case 3: new Thread(new OpenDefaultGainTableTask(this, "")).start();    break;
                case 4: new Thread(new OpenDefaultPositionsTask(this, "")).start();    break;
                // openDirectory("") turns the null path into "" and appends "", so the roots are
                // listed.
                case 5: new Thread(new OpenDirectoryTask(this, "")).start();           break;
                case 6: OptionsScreen.showOptions(list, display);                      break;
                case 7: MiniEdit.instance.destroyApp(true);                            break;
            }
        }
        else if (c == List.SELECT_COMMAND)
        {
            // Rows are told apart only by their text: "..", a name ending in "/" (as
            // FileConnection reports folders), or a file.
            String name = list.getString(list.getSelectedIndex());
            if (name.equals(".."))
            {
                new Thread(new ParentDirTask(this)).start();
            }
            else if (name.endsWith("/"))
            {
                new Thread(new OpenDirectoryTask(this, name)).start();
            }
            else
            {
                new Thread(new DispatchTask(this, name)).start();
            }
        }
    }

    /**
     * Opens a folder below the current one, or with ".." the one above it; above the roots the
     * main menu comes back.
     */
    void openDirectory(String name)
    {
        if (path == null)
        {
            path = "";
        }
        if (name.equals(".."))
        {
            if (path.length() == 0)
            {
                showMenu();
                return;
            }
            // Searching from length-2 skips the trailing "/". For example, "a/walk/deep/" gives
            // "a/walk/"; "a/" finds no slash, so -1 + 1 leaves "", the roots.
            path = path.substring(0, path.lastIndexOf('/', path.length() - 2) + 1);
        }
        else
        {
            // Names picked from the list end in "/", so path keeps its trailing "/", e.g. "a/" +
            // "walk/".
            path = path + name;
        }
        list.deleteAll();
        list.addCommand(back);
        list.setTitle(path.length() == 0 ? "/" : path);
        try
        {
            Enumeration entries;
            if (path.length() == 0)
            {
                // The roots get no ".." row; openDirectory("..") at this level brings back the
                // menu instead.
                entries = FileSystemRegistry.listRoots();
            }
            else
            {
                FileConnection folder = (FileConnection) Connector.open("file:///" + path, Connector.READ);
                entries = folder.list();
                folder.close();
                // ".." is added only after the listing succeeded, and it stays the first row.
                list.append("..", null);
            }
            while (entries.hasMoreElements())
            {
                String entry = (String) entries.nextElement();
                // Folders get folderIcon and files get fileIcon; either may be null.
                list.append(entry, entry.endsWith("/") ? folderIcon : fileIcon);
            }
        }
        catch (IOException e)
        {
            // On failure the error is printed, and the list is still shown with the new title and
            // whatever rows were added.
            e.printStackTrace();
        }
        display.setCurrent(list);
    }

    /**
     * Opens the file in the current folder in the editor that its name calls for; a file that no
     * editor takes opens nothing.
     */
    void dispatch(String name)
    {
        // Exact names are tested before the ".cfg" suffix, so Light.cfg reaches LightConfigForm
        // rather than ChoiceSettingsForm. REGION_TABLE builds its editor at once and leaves task
        // null. An unknown name such as notes.dat also leaves the screen unchanged.
        Runnable task = null;
        if      (name.equals("Illumination.cfg")) task = new OpenIlluminationTask(this, name);
        else if (name.equals("Informer.cfg"))     task = new OpenInformerTask(this, name);
        else if (name.equals("gain_table.bin"))   task = new OpenGainTableTask(this, name);
        else if (name.equals("param_table.bin"))  task = new OpenParamTableTask(this, name);
        else if (name.equals("Weather.ini"))      task = new OpenWeatherTask(this, name);
        else if (name.equals("SyncTime.ini"))     task = new OpenSyncTimeTask(this, name);
        else if (name.equals("TalkClock.cfg"))    task = new OpenClockSettingsTask(this, name);
        else if (name.equals("Light.cfg"))        task = new OpenLightTask(this, name);
        else if (name.equals("Positions.cfg"))    task = new OpenPositionsTask(this, name);
        else if (name.equals("REGION_TABLE"))     new RegionEditor(list, path + name);
        else if (name.endsWith(".cfg"))           task = new OpenChoiceSettingsTask(this, name);
        else if (name.endsWith(".txt"))           task = new OpenFileViewTask(this, name);
        // dispatch already runs off the UI thread, so the task runs here.
        if (task != null)
        {
            task.run();
        }
    }

    /**
     * Gives the task classes this list, which each editor is handed as its parent list.
     */
    static List getParentList(Commands menu)
    {
        return menu.list;
    }

    static String getBasePath(Commands menu)
    {
        // Menu mode counts as "", so a joined path is just the name; inside a folder it is e.g.
        // "a/walk/deep/" + "TalkClock.cfg".
        return menu.path == null ? "" : menu.path;
    }
}
