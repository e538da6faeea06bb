package sibling.Office.pro;

/**
 * A utility class used for storing the text of a list entry: a name, an entry type
 * and an optional value.
 */
public class NamedValue
{
	/** The name part of the pair. */
	public String name;
	/** The value part of the pair. */
	public String value;
	/** The type of the list element. */
	public byte type;

	/**
	 * Instantiates a new named value.
	 *
	 * @param myName - the new name of the element.
	 * @param entryType - the new type of the element.
	 */
	public NamedValue(String myName, byte entryType) {
			// This constructor leaves value null, so readers of value must handle entries without
			// one.
			this.name = myName;
			this.type = entryType;
	}
	/**
	 * Instantiates a new named value.
	 *
	 * @param myName - the new name of the element.
	 * @param entryType - the new type of the element.
	 * @param value - the new value of the element.
	 */
	public NamedValue(String myName, byte entryType, String value) {
			this.name = myName;
			this.type = entryType;
			this.value = value;
	}
}
