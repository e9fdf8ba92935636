/**
 * Opens a PositionEditor with the flag false, so it reads and writes the browsed file rather than
 * the fixed one.
 */
final class OpenPositionsTask implements Runnable {
    private final String suffix;
    private final Commands parent;

    OpenPositionsTask(Commands owner, String segment) {
        this.parent = owner;
        this.suffix = segment;
    }

    public final void run() {
        new PositionEditor(Commands.getParentList(parent), Commands.getBasePath(parent) + this.suffix, false);
    }
}
