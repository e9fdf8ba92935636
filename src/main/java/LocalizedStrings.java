/*
 * Loads a UTF-8 text resource of interface strings, RU.txt when option 21 is 0 and EN.txt
 * otherwise, and serves line n of it as string n. The constructor and reload fill the same static
 * array, so one of them must run before getString.
 */
import java.io.InputStream;

public final class LocalizedStrings
{
    private static String[] strings;

    public LocalizedStrings()
    {
        try
        {
            InputStream stream = getClass().getResourceAsStream("/langs/" + ((HelperUtils.readIntById(OptionsScreen.options, 21) == 0) ? "RU.txt" : "EN.txt"));
            byte[] data = new byte[stream.available()];

            stream.read(data);
            strings = HelperUtils.splitLines(new String(data, "UTF8"), '\n');
            stream.close();
        }
        catch (Exception e) { } }

    /**
     * A key past the last line, or a call before any file has loaded, throws.
     */
    public static synchronized String getString(int key)
    {
        return(strings[key]);
    }


    public static synchronized void reload()
    {
        try
        {
            InputStream localStream = new String().getClass().getResourceAsStream("/langs/" + ((HelperUtils.readIntById(OptionsScreen.options, 21) == 0) ? "RU.txt" : "EN.txt"));
            byte[] localData = new byte[localStream.available()];

            localStream.read(localData);
            strings = HelperUtils.splitLines(new String(localData, "UTF8"), '\n');
            localStream.close();
        }
        catch (Exception e) { }
    }
}
