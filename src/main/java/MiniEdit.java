/*
 * Starts the application. OptionsScreen is created before LocalizedStrings, whose loading reads
 * option 21 from OptionsScreen.options. A splash screen is then shown, and StartupTask runs on the
 * shared timer 2000 ms later. The main form reference is stored on the instance and reached
 * through static accessors.
 */
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MiniEdit extends MIDlet
{
    public  static MiniEdit    instance;
    private TimerTask          startupTask;
    private Commands           mainForm;
    private static Timer       timer = new Timer();

    public MiniEdit()
    {
        super();
        instance = this;
    }

    public void startApp()
    {
        new OptionsScreen();
        new LocalizedStrings();

        SplashCanvas splash = new SplashCanvas();
        Display.getDisplay(this).setCurrent(splash);

        startupTask = new StartupTask(this);
        timer.schedule(startupTask, 2000);
    }

    public void pauseApp()
    {
    }

    public void destroyApp(boolean unconditional)
    {
        notifyDestroyed();
    }

    static Commands setMainForm(MiniEdit midlet, Commands d)
    {
        midlet.mainForm = d;
        return d;
    }

    static Commands getMainForm(MiniEdit midlet)
    {
        return midlet.mainForm;
    }

    public static Timer getTimer()
    {
        return timer;
    }
}
