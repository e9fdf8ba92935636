/**
 * Opens a WeatherIniForm on the menu's list and the joined folder path, with the flag true.
 */
final class OpenDefaultWeatherTask implements Runnable { private final String path; private final Commands menu; OpenDefaultWeatherTask(Commands menu, String path) { this.menu = menu; this.path = path; } public final void run() { new WeatherIniForm(Commands.getParentList(this.menu), Commands.getBasePath(this.menu) + this.path, true); } }
