/**
 * Opens a ParamTableForm on the joined path; the flag false uses that path instead of the default
 * one.
 */
final class OpenParamTableTask implements Runnable { private final String path; private final Commands menu; OpenParamTableTask(Commands menu, String path) { this.menu = menu; this.path = path; } public final void run() { new ParamTableForm(Commands.getParentList(this.menu), Commands.getBasePath(this.menu) + this.path, false); } }
