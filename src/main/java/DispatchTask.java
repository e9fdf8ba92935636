/**
 * Runnable that passes its stored path to the menu's dispatch method when run.
 */
final class DispatchTask implements Runnable { private final String path; private final Commands menu; DispatchTask(Commands menu, String path) { this.menu = menu; this.path = path; } public final void run() { this.menu.dispatch(this.path); } }
