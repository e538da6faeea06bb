/*
 * A static table of ISO A and B paper sizes. sizeByName builds a new PaperSize for a name, and
 * fillNames lists the same names. The last two PaperSize arguments are the sheet sides in inches
 * (A4 gives 8.3 by 11.7), and the first four values shrink for the smaller sheets.
 */
package sibling.Office.dialog;

import java.util.ArrayList;

public class PaperSizes {
	/**
	 * Matching is exact and case sensitive. An unknown name returns null, and a null name throws
	 * NullPointerException.
	 */
	public static PaperSize sizeByName(final String papersize) {
		if (papersize.equals("A0")) {
			return new PaperSize(1, 1, 1, 1, 33.1F, 46.8F);
		}

		if (papersize.equals("A1")) {
			return new PaperSize(1, 1, 1, 1, 23.4F, 33.1F);
		}

		if (papersize.equals("A2")) {
			return new PaperSize(1, 1, 1, 1, 16.5F, 23.4F);
		}

		if (papersize.equals("A3")) {
			return new PaperSize(1, 1, 1, 1, 11.7F, 16.5F);
		}

		if (papersize.equals("A4")) {
			return new PaperSize(1, 1, 1, 1, 8.3F, 11.7F);
		}

		if (papersize.equals("A5")) {
			return new PaperSize(1, 1, 1, 1, 5.8F, 8.3F);
		}

		if (papersize.equals("A6")) {
			return new PaperSize(.5F, .5F, .5F, .5F, 4.1F, 5.8F);
		}
		if (papersize.equals("A7")) {
			return new PaperSize(.2F, .2F, .5F, .5F, 2.9F, 4.1F);
		}

		if (papersize.equals("A8")) {
			return new PaperSize(.2F, .2F, .5F, .5F, 2.0F, 2.8F);
		}

		if (papersize.equals("A9")) {
			return new PaperSize(.2F, .2F, .2F, .2F, 1.5F, 2.0F);
		}

		if (papersize.equals("A10")) {
			return new PaperSize(.1F, .1F, .1F, .1F, 1.0F, 1.5F);
		}

		if (papersize.equals("B0")) {
			return new PaperSize(1, 1, 1, 1, 55.7F, 39.4F);
		}

		if (papersize.equals("B1")) {
			return new PaperSize(1, 1, 1, 1, 39.4F, 27.8F);
		} 			

		return null;
	}

	/**
	 * Has two modes. Given a list, it appends A0 to A10, B0 and B1 and returns null. Given null,
	 * it returns a new 13-entry array in that order; the loop bound 11 yields A0 through A10.
	 */
	public static String[] fillNames(final ArrayList<String> names) {
		if (names != null) {
			for (int a = 0; a < 11; a++) {
				names.add("A" + a);
			}

			names.add("B0");
			names.add("B1");

			return null;
		}

		final String[] namesA = new String[11 + 2];

		for (int a = 0; a < 11; a++) {
			namesA[a] = "A" + a;
		}

		namesA[namesA.length - 2] = "B0";
		namesA[namesA.length - 1] = "B1";

		return namesA;
	}
}
