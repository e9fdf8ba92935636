/**
 * Opens a ClockSettingsForm on the menu's list, for the menu's folder path joined with the given
 * name.
 */
final class OpenClockSettingsTask implements Runnable { private final String path; private final Commands menu; OpenClockSettingsTask(Commands menu, String path) { this.menu = menu; this.path = path; } public final void run() { new ClockSettingsForm(Commands.getParentList(this.menu), Commands.getBasePath(this.menu) + this.path); } }
