package valdeDex;

/**
 * Wraps host.owner.updateTransform() so it can be posted and run later.
 */
class DeferredRunner implements Runnable
{
	final LayoutWaitThread host;

	DeferredRunner(LayoutWaitThread host)
	{
		this.host = host;
	}

	@Override
	public void run()
	{
		host.owner.updateTransform();
	}
}
