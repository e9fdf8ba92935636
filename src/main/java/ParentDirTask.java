/**
 * Runnable that asks its owning Commands to open the parent directory "..".
 */
final class ParentDirTask implements Runnable {
    private final Commands parent;

    ParentDirTask(Commands owner) {
        this.parent = owner;
    }

    public final void run() {
        parent.openDirectory("..");
    }
}
