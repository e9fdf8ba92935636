/**
 * Opens a PositionEditor on the base path plus path, with the flag set to true.
 */
final class OpenDefaultPositionsTask implements Runnable { private final String path; private final Commands menu; OpenDefaultPositionsTask(Commands menu, String path) { this.menu = menu; this.path = path; } public final void run() { new PositionEditor(Commands.getParentList(this.menu), Commands.getBasePath(this.menu) + this.path, true); } }
