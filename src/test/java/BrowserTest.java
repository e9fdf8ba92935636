/*
 * Walks the browser through the Phone helper: into a folder, opening and leaving a config,
 * choosing an unknown file, then backing out to the menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.List;

import org.junit.Test;

public class BrowserTest
{
    @Test
    public void walksDownToAConfigOpensItAndBacksOutToTheMenu() throws Exception
    {
        Phone.start();
        Phone.write("a/walk/deep/TalkClock.cfg", new byte[9]);
        Phone.write("a/walk/notes.dat", new byte[4]);
        Phone.open("a/walk/deep", "TalkClock.cfg");
        ClockSettingsForm form = Phone.await(ClockSettingsForm.class, "TalkClock.cfg");
        Phone.command(Commands.back);

        List list = Phone.await(List.class, "a/walk/deep/");
        // Row 0 is "..", so row 1 holds the first entry and its icon.
        assertNotNull(list.getImage(1));
        Phone.choose("..");
        Phone.await(List.class, "a/walk/");
        // notes.dat has no editor, so the same list stays current with its title.
        Phone.choose("notes.dat");
        Thread.sleep(500);
        assertSame(list, Phone.current());
        assertEquals("a/walk/", list.getTitle());

        // Back climbs from "a/walk/" to "a/", then to "" titled "/", then to the menu.
        String[] up = {"a/", "/", "MiniEdit"};
        for (int i = 0; i < up.length; i++)
        {
            Phone.command(Commands.back);
            Phone.await(List.class, up[i]);
        }
    }
}
