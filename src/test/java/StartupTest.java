/*
 * Checks that the first screen is the splash and that the main menu then holds its eight rows.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.List;

import org.junit.Test;

public class StartupTest
{
    @Test
    public void showsTheSplashThenTheMainMenu() throws Exception
    {
        Phone.start();
        assertTrue(Phone.firstScreen instanceof SplashCanvas);
        Phone.menu();
        List menu = Phone.await(List.class, "MiniEdit");
        assertSame(Phone.mainMenu, menu);
        assertEquals(8, menu.size());
        assertEquals("Illumination.cfg", menu.getString(0));
        // Row 5 carries string 10, the row Phone.open chooses to reach the browser.
        assertEquals(LocalizedStrings.getString(10), menu.getString(5));
    }
}
