/**
 * Opens a ClockSettingsForm on the base path of the menu plus the relative path.
 */
final class OpenDirTask implements Runnable { private final String path; private final Commands menu; OpenDirTask(Commands menu, String path) { this.menu = menu; this.path = path; } public final void run() { new ClockSettingsForm(Commands.getParentList(this.menu), Commands.getBasePath(this.menu) + this.path); } }
