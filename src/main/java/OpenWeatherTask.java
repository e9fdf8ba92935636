/**
 * Opens a WeatherIniForm with the flag false, for the file at the menu's folder path plus the
 * segment.
 */
final class OpenWeatherTask implements Runnable {
    private final String suffix;
    private final Commands parent;

    OpenWeatherTask(Commands owner, String segment) {
        this.parent = owner;
        this.suffix = segment;
    }

    public final void run() {
        new WeatherIniForm(Commands.getParentList(parent), Commands.getBasePath(parent) + this.suffix, false);
    }
}
