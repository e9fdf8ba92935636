import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: starts MiniEdit once per JVM in MicroEmulator and acts on it as a user would, by
 * keys and commands on the current screen, with the phone's files under user.home.
 */
final class Phone
{
    /**
     * Phone paths resolve under MicroEmulator's file system folder; "a" is the root that the tests
     * use.
     */
    static final File ROOT = new File(System.getProperty("user.home"), ".microemulator/filesystem");
    static Displayable firstScreen;
    static List mainMenu;
    private static Canvas keys;

    static synchronized void start() throws Exception
    {
        // Later calls return at once, so every test shares one running MIDlet and whatever screen
        // the last test left.
        if (firstScreen != null) return;
        new File(ROOT, "a").mkdirs();
        Headless.main(new String[] {"--appclassloader", "system", "--impl", "org.microemu.cldc.file.FileSystem", "MiniEdit"});
        // Wait up to 2 s for the MIDlet and its first screen.
        for (int i = 0; i < 200 && (MIDletBridge.getMIDletAccess() == null || current() == null); i++) Thread.sleep(10);
        firstScreen = current();
        // keyPressed takes device key codes, so game actions are mapped through the first screen's
        // canvas.
        keys = (Canvas) firstScreen;
        mainMenu = await(List.class, "MiniEdit");
    }

    static DisplayAccess access()
    {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static Displayable current()
    {
        return access().getCurrent();
    }

    static void command(Command c)
    {
        access().commandAction(c, current());
    }

    static void key(int gameAction) throws InterruptedException
    {
        access().keyPressed(keys.getKeyCode(gameAction));
        flush();
    }

    /** Waits until the events queued so far, keys and the repaints they ask for, have been handled. */
    static void flush() throws InterruptedException
    {
        access().serviceRepaints();
        final CountDownLatch done = new CountDownLatch(1);
        access().getDisplay().callSerially(new Runnable() { public void run() { done.countDown(); } });
        // After 10 s the wait returns even if the events have not run.
        done.await(10, TimeUnit.SECONDS);
    }

    /** Waits until the screen shown is of the type and, when a title is given, has that title. */
    static <T> T await(Class<T> type, String title) throws InterruptedException
    {
        for (int i = 0; i < 200; i++)
        {
            Displayable d = current();
            // A null title accepts any title.
            if (type.isInstance(d) && (title == null || title.equals(d.getTitle()))) return type.cast(d);
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getName() + " " + title + " on screen, but " + current());
    }

    /** Chooses the first row that starts with that text on the list shown, as Fire on it does. */
    static void choose(String row) throws InterruptedException
    {
        // The list is taken once, and its rows are polled, since a folder list may fill after it
        // is shown.
        List list = (List) current();
        for (int wait = 0; wait < 200; wait++)
        {
            for (int i = 0; i < list.size(); i++)
            {
                // Only the first row with that prefix is chosen, so the prefix has to pick one
                // row.
                if (list.getString(i).startsWith(row))
                {
                    list.setSelectedIndex(i, true);
                    key(Canvas.FIRE);
                    return;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no row " + row + " on " + list.getTitle());
    }

    /** On an editor's list: its Settings row, one key popup set to the index, then Save. */
    static void saveKey(int popup, int index) throws InterruptedException
    {
        choose(LocalizedStrings.getString(62));
        Form settings = await(Form.class, LocalizedStrings.getString(62));
        ((ChoiceGroup) settings.get(popup)).setSelectedIndex(index, true);
        command(Commands.save);
    }

    /** Back to the main menu: the list every editor returns to, stepped up to its top. */
    static void menu() throws InterruptedException
    {
        // Back retitles this same list as it climbs, so it is stepped up until its title is
        // MiniEdit.
        List list = Commands.getParentList(MiniEdit.getMainForm(MiniEdit.instance));
        access().setCurrent(list);
        flush();
        while (!"MiniEdit".equals(list.getTitle()))
        {
            String title = list.getTitle();
            command(Commands.back);
            // Wait for the title to change before the next Back, up to 5 s a step.
            for (int i = 0; i < 100 && title.equals(list.getTitle()); i++) Thread.sleep(50);
        }
    }

    /** From the main menu through the browser into the folder, and opens the file there. */
    static void open(String folder, String file) throws InterruptedException
    {
        menu();
        choose(LocalizedStrings.getString(10));
        // The root list is titled "/", and deeper lists are titled by the path so far, for example
        // "a/" and then "a/walk/".
        String path = "";
        for (String part : folder.split("/"))
        {
            await(List.class, path.length() == 0 ? "/" : path);
            choose(part + "/");
            path += part + "/";
        }
        await(List.class, path);
        choose(file);
    }

    static File file(String path)
    {
        return new File(ROOT, path);
    }

    static void write(String path, byte[] data) throws IOException
    {
        File f = file(path);
        f.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(f);
        out.write(data);
        out.close();
    }

    static byte[] read(String path) throws IOException
    {
        File f = file(path);
        byte[] data = new byte[(int) f.length()];
        FileInputStream in = new FileInputStream(f);
        in.read(data);
        in.close();
        return data;
    }

    /** Waits until the file no longer holds the bytes it had, and returns what it holds then. */
    static byte[] awaitChange(String path, byte[] before) throws Exception
    {
        for (int i = 0; i < 200; i++)
        {
            // A missing file counts as unchanged.
            byte[] now = file(path).exists() ? read(path) : before;
            if (!java.util.Arrays.equals(now, before)) return now;
            Thread.sleep(50);
        }
        throw new AssertionError(path + " was not saved");
    }

    /** Gives a save that fails a second to run, and fails if the file does not hold the bytes it had. */
    static void assertKept(String path, byte[] before) throws Exception
    {
        // Twenty checks 50 ms apart make one second; a missing file compares as null and fails as
        // changed.
        for (int i = 0; i < 20; i++)
        {
            if (!java.util.Arrays.equals(file(path).exists() ? read(path) : null, before)) throw new AssertionError(path + " changed");
            Thread.sleep(50);
        }
    }
}
