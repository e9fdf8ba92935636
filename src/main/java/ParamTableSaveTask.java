/**
 * Calls ParamTableForm.save with the form it was built with, when run.
 */
final class ParamTableSaveTask implements Runnable
{
    private final ParamTableForm owner;

    ParamTableSaveTask(ParamTableForm owner)
    {
        this.owner = owner;
    }

    public final void run()
    {
        ParamTableForm.save(this.owner);
    }
}
