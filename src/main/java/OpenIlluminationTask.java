/**
 * Opens an IlluminationConfig on the menu's list and the joined folder path, with the flag false.
 */
final class OpenIlluminationTask implements Runnable { private final String path; private final Commands menu; OpenIlluminationTask(Commands menu, String path) { this.menu = menu; this.path = path; } public final void run() { new IlluminationConfig(Commands.getParentList(this.menu), Commands.getBasePath(this.menu) + this.path, false); } }
