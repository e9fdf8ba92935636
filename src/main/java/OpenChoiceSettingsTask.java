/**
 * Runnable that opens a ChoiceSettingsForm over the menu's parent list, for the menu's base path
 * joined with the stored path.
 */
final class OpenChoiceSettingsTask implements Runnable { private final String path; private final Commands menu; OpenChoiceSettingsTask(Commands menu, String path) { this.menu = menu; this.path = path; } public final void run() { new ChoiceSettingsForm(Commands.getParentList(this.menu), Commands.getBasePath(this.menu) + this.path); } }
