/**
 * Opens a ParamTableForm on the joined path; false gives the read-only mode, going by the task
 * name.
 */
final class OpenParamTableReadOnlyTask implements Runnable { private final String path; private final Commands menu; OpenParamTableReadOnlyTask(Commands menu, String path) { this.menu = menu; this.path = path; } public final void run() { new ParamTableForm(Commands.getParentList(this.menu), Commands.getBasePath(this.menu) + this.path, false); } }
