final class OwnerRunnable implements Runnable
{
    private final ParamTableForm owner;

    OwnerRunnable(ParamTableForm owner)
    {
        this.owner = owner;
    }

    /**
     * Runs the owner's save off the event thread.
     */
    public final void run()
    {
        ParamTableForm.save(this.owner);
    }
}
