package valdeDex;

/**
 * Wraps host.target.update() so it can be posted and run later.
 */
class DeferredRunner implements Runnable
{
	final NumberingRef host;

	DeferredRunner(NumberingRef host)
	{
		this.host = host;
	}

	@Override
	public void run()
	{
		host.target.update();
	}
}
