/*
 * Checks that Options saved from the main menu are read back at the next start, and leaves
 * language 0 with icons on afterwards.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;

import org.junit.Test;

public class OptionsTest
{
    /** Opens Options from the main menu, sets the language and the icons, and saves. */
    private static void saveOptions(int language, boolean icons) throws Exception
    {
        Phone.menu();
        // By position: the menu keeps the language it was built in.
        Phone.mainMenu.setSelectedIndex(6, true);
        Phone.key(Canvas.FIRE);
        Form form = Phone.await(Form.class, null);
        ((ChoiceGroup) form.get(0)).setSelectedIndex(language, true);
        ((ChoiceGroup) form.get(1)).setSelectedIndex(0, icons);
        Phone.command(Commands.save);
        for (int i = 0; i < 200 && Phone.current() == form; i++) Thread.sleep(50);
        Phone.flush();
    }

    /** What the next start does before anything is shown. */
    private static void restart()
    {
        // New instances reload options and strings as a start would, without restarting the
        // emulator.
        new OptionsScreen();
        new LocalizedStrings();
    }

    @Test
    public void savedOptionsAreReadAtTheNextStart() throws Exception
    {
        Phone.start();
        saveOptions(0, true);
        // Saving language 0 with icons on leaves the main menu shown; the change saved next shows
        // an Alert instead.
        assertSame(Phone.mainMenu, Phone.current());

        try
        {
            saveOptions(1, false);
            Phone.await(Alert.class, null);
            restart();
            // Language 1 is read back from option id 21 and icons off from id 42, and string 0
            // then becomes "Back".
            assertEquals(1, HelperUtils.readIntById(OptionsScreen.options, 21));
            assertFalse(HelperUtils.readBoolean(OptionsScreen.options, 42));
            assertEquals("Back", LocalizedStrings.getString(0));
        }
        finally
        {
            // Other tests share this JVM and look rows up by localized string, so language 0 is
            // restored even after a failure.
            saveOptions(0, true);
            Phone.await(Alert.class, null);
            restart();
        }
        assertEquals("Назад", LocalizedStrings.getString(0));
    }
}
