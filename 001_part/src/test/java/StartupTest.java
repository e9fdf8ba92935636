import static org.junit.Assert.assertEquals;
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
        List menu = Phone.await(List.class, "MiniEdit");
        assertEquals(8, menu.size());
        assertEquals("Illumination.cfg", menu.getString(0));
    }
}
