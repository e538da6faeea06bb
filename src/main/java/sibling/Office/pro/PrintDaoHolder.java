package sibling.Office.pro;

/**
 * Holds a single PrintDAO reference that cannot be reassigned.
 */
final class PrintDaoHolder
{
	final PrintDAO printDAO;
	PrintDaoHolder(PrintDAO printDAO)
	{
		this.printDAO = printDAO;
	}
}
