final class FileOpenTask implements Runnable {
    private final String suffix;
    private final Commands parent;

    FileOpenTask(Commands owner, String segment) {
        this.parent = owner;
        this.suffix = segment;
    }

    /**
     * Opens the current path plus the suffix in FileEditor, off the command thread.
     */
    public final void run() {
        new FileEditor(Commands.getParentList(parent), Commands.getBasePath(parent) + this.suffix, false);
    }
}
