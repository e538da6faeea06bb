/*
 * Paints the CalcDialog panel on each redraw from the dialog's fields. Each key cell is filled
 * with highlightPaint when its pressed flag is set and keyPaint otherwise, then outlined with
 * strokePaint and labelled with textPaint. Cells are buttonScale squares laid out to match the
 * codes CalcDialog.keyCodeAt returns for the same cells, so a label names the code its cell sends.
 * Below the four key rows a full-width strip is drawn, and in calculator mode it shows the display
 * text and the pending operator. The view keeps no state of its own and only reads owner.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import sibling.Office.pro.MainOffice;

class KeypadView extends View {
	/**
	 * Dialog whose pressed flags, paints, display text and mode are read on every draw.
	 */
	final CalcDialog owner;

	KeypadView(CalcDialog owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Any exception while drawing is swallowed, leaving that frame partly drawn instead of
		// failing the view.
		try {
			// Key and strip paints use alpha 175, so this colour shows through them.
			canvas.drawColor(MainOffice.instance.menuColor);
			// k counts the digit labels row by row from 1 to 9, matching keyCodeAt's column + 1, 4
			// + column and 7 + column for rows 0, 1 and 2.
			int k = 1;
			for (int rival = 0; rival < 3; rival++) {
				for (int column = 0; column < 3; column++, k++) {
					// A cell spans buttonScale * column to buttonScale * (column + 1) across, and
					// likewise down for rows; with a scale of 100, row 1 column 2 is the rectangle
					// 200,100 to 300,200.
					if (owner.pressed[rival][column]) {
						canvas.drawRect(MainOffice.instance.buttonScale
								* column, MainOffice.instance.buttonScale
								* rival, MainOffice.instance.buttonScale
								* (column + 1),
								MainOffice.instance.buttonScale * (rival + 1),
								owner.highlightPaint);
					} else
						canvas.drawRect(MainOffice.instance.buttonScale
								* column, MainOffice.instance.buttonScale
								* rival, MainOffice.instance.buttonScale
								* (column + 1),
								MainOffice.instance.buttonScale * (rival + 1),
								owner.keyPaint);
					// The outline is drawn after the fill so it stays visible over the highlight.
					canvas.drawRect(MainOffice.instance.buttonScale * column,
							MainOffice.instance.buttonScale * rival,
							MainOffice.instance.buttonScale * (column + 1),
							MainOffice.instance.buttonScale * (rival + 1),
							owner.strokePaint);
					// Labels sit a quarter key in, with their baseline buttonScale / 5.5 above the
					// cell's bottom edge; with a scale of 100, digit 2 is drawn at x 125, y about
					// 81.8.
					canvas.drawText(k + "", column
							* MainOffice.instance.buttonScale
							+ MainOffice.instance.buttonScale / 4,
							(rival + 1) * MainOffice.instance.buttonScale
									- MainOffice.instance.buttonScale / 5.5f,
							owner.textPaint);
				}
			}

			// Column 3 holds the four operators, drawn one cell at a time from the top; this first
			// one sends -1, which handleKey treats as division.
			if (owner.pressed[0][3]) {
				canvas.drawRect(3 * MainOffice.instance.buttonScale, 0,
						4 * MainOffice.instance.buttonScale,
						MainOffice.instance.buttonScale, owner.highlightPaint);
			} else
				canvas.drawRect(3 * MainOffice.instance.buttonScale, 0,
						4 * MainOffice.instance.buttonScale,
						MainOffice.instance.buttonScale, owner.keyPaint);
			canvas.drawRect(3 * MainOffice.instance.buttonScale, 0,
					4 * MainOffice.instance.buttonScale,
					MainOffice.instance.buttonScale, owner.strokePaint);
			// With a scale of 100 this label sits at x about 328.6, y about 81.8.
			canvas
					.drawText("/",
							3 * MainOffice.instance.buttonScale
									+ MainOffice.instance.buttonScale / 3.5f,
							MainOffice.instance.buttonScale
									- MainOffice.instance.buttonScale / 5.5f,
							owner.textPaint);

			// Row 1 column 3 sends -2, multiplication in calculator mode.
			if (owner.pressed[1][3]) {
				canvas.drawRect(3 * MainOffice.instance.buttonScale,
						MainOffice.instance.buttonScale,
						4 * MainOffice.instance.buttonScale,
						2 * MainOffice.instance.buttonScale, owner.highlightPaint);
			} else
				canvas.drawRect(3 * MainOffice.instance.buttonScale,
						MainOffice.instance.buttonScale,
						4 * MainOffice.instance.buttonScale,
						2 * MainOffice.instance.buttonScale, owner.keyPaint);

			canvas.drawRect(3 * MainOffice.instance.buttonScale,
					MainOffice.instance.buttonScale,
					4 * MainOffice.instance.buttonScale,
					2 * MainOffice.instance.buttonScale, owner.strokePaint);
			// This baseline is only a tenth of a key above the cell's bottom, lower than the
			// digits' buttonScale / 5.5.
			canvas
					.drawText("*", 3 * MainOffice.instance.buttonScale
							+ MainOffice.instance.buttonScale / 4,
							2 * MainOffice.instance.buttonScale
									- MainOffice.instance.buttonScale / 10,
							owner.textPaint);

			// Row 2 column 3 sends -3, subtraction.
			if (owner.pressed[2][3]) {
				canvas.drawRect(3 * MainOffice.instance.buttonScale,
						2 * MainOffice.instance.buttonScale,
						4 * MainOffice.instance.buttonScale,
						3 * MainOffice.instance.buttonScale,
						owner.highlightPaint);
			} else
				canvas.drawRect(3 * MainOffice.instance.buttonScale,
						2 * MainOffice.instance.buttonScale,
						4 * MainOffice.instance.buttonScale,
						3 * MainOffice.instance.buttonScale, owner.keyPaint);

			canvas.drawRect(3 * MainOffice.instance.buttonScale,
					2 * MainOffice.instance.buttonScale,
					4 * MainOffice.instance.buttonScale,
					3 * MainOffice.instance.buttonScale, owner.strokePaint);
			canvas
					.drawText("-", 3 * MainOffice.instance.buttonScale
							+ MainOffice.instance.buttonScale / 3,
							3 * MainOffice.instance.buttonScale
									- MainOffice.instance.buttonScale / 4,
							owner.textPaint);

			// Row 3 column 3 sends -4, addition.
			if (owner.pressed[3][3]) {
				canvas.drawRect(3 * MainOffice.instance.buttonScale,
						3 * MainOffice.instance.buttonScale,
						4 * MainOffice.instance.buttonScale,
						4 * MainOffice.instance.buttonScale,
						owner.highlightPaint);
			} else
				canvas.drawRect(3 * MainOffice.instance.buttonScale,
						3 * MainOffice.instance.buttonScale,
						4 * MainOffice.instance.buttonScale,
						4 * MainOffice.instance.buttonScale, owner.keyPaint);

			canvas.drawRect(3 * MainOffice.instance.buttonScale,
					3 * MainOffice.instance.buttonScale,
					4 * MainOffice.instance.buttonScale,
					4 * MainOffice.instance.buttonScale, owner.strokePaint);
			canvas
					.drawText("+", 3 * MainOffice.instance.buttonScale
							+ MainOffice.instance.buttonScale / 4,
							4 * MainOffice.instance.buttonScale
									- MainOffice.instance.buttonScale / 5,
							owner.textPaint);

			// The bottom key row is drawn cell by cell because it mixes roles: backspace (-5) in
			// column 0, digit 0 in column 1 and the decimal point (-6) in column 2.
			if (owner.pressed[3][0]) {
				canvas.drawRect(0, 3 * MainOffice.instance.buttonScale,
						MainOffice.instance.buttonScale,
						4 * MainOffice.instance.buttonScale, owner.highlightPaint);
			} else
				canvas.drawRect(0, 3 * MainOffice.instance.buttonScale,
						MainOffice.instance.buttonScale,
						4 * MainOffice.instance.buttonScale, owner.keyPaint);

			canvas
					.drawRect(0,
							3 * MainOffice.instance.buttonScale,
							MainOffice.instance.buttonScale,
							4 * MainOffice.instance.buttonScale,
							owner.strokePaint);
			// This label starts only buttonScale / 13 from the left edge, about 7.7 pixels with a
			// scale of 100.
			canvas.drawText("\u21e6", MainOffice.instance.buttonScale / 13,
					4 * MainOffice.instance.buttonScale
							- MainOffice.instance.buttonScale / 4,
					owner.textPaint);

			if (owner.pressed[3][1]) {
				canvas.drawRect(MainOffice.instance.buttonScale,
						3 * MainOffice.instance.buttonScale,
						2 * MainOffice.instance.buttonScale,
						4 * MainOffice.instance.buttonScale, owner.highlightPaint);
			} else
				canvas.drawRect(MainOffice.instance.buttonScale,
						3 * MainOffice.instance.buttonScale,
						2 * MainOffice.instance.buttonScale,
						4 * MainOffice.instance.buttonScale, owner.keyPaint);

			canvas.drawRect(MainOffice.instance.buttonScale,
					3 * MainOffice.instance.buttonScale,
					2 * MainOffice.instance.buttonScale,
					4 * MainOffice.instance.buttonScale, owner.strokePaint);
			// Digit 0 is in column 1, so its label starts at buttonScale + buttonScale / 4.5,
			// about 122.2 with a scale of 100.
			canvas
					.drawText("0", MainOffice.instance.buttonScale
							+ MainOffice.instance.buttonScale / 4.5f,
							4 * MainOffice.instance.buttonScale
									- MainOffice.instance.buttonScale / 5.5f,
							owner.textPaint);

			// Row 3 column 2 is the decimal point, which handleKey adds at most once per operand.
			if (owner.pressed[3][2]) {
				canvas.drawRect(2 * MainOffice.instance.buttonScale,
						3 * MainOffice.instance.buttonScale,
						3 * MainOffice.instance.buttonScale,
						4 * MainOffice.instance.buttonScale, owner.highlightPaint);
			} else
				canvas.drawRect(2 * MainOffice.instance.buttonScale,
						3 * MainOffice.instance.buttonScale,
						3 * MainOffice.instance.buttonScale,
						4 * MainOffice.instance.buttonScale, owner.keyPaint);

			canvas.drawRect(2 * MainOffice.instance.buttonScale,
					3 * MainOffice.instance.buttonScale,
					3 * MainOffice.instance.buttonScale,
					4 * MainOffice.instance.buttonScale, owner.strokePaint);
			canvas
					.drawText(".", 2 * MainOffice.instance.buttonScale
							+ MainOffice.instance.buttonScale / 4.5f,
							4 * MainOffice.instance.buttonScale
									- MainOffice.instance.buttonScale / 5.5f,
							owner.textPaint);

			// Column 4 starts here. The two bracket keys send -7 and -8, which handleKey ignores,
			// so they only reach the listener in default mode.
			if (owner.pressed[0][4]) {
				canvas.drawRect(4 * MainOffice.instance.buttonScale, 0,
						5 * MainOffice.instance.buttonScale,
						MainOffice.instance.buttonScale, owner.highlightPaint);
			} else
				canvas.drawRect(4 * MainOffice.instance.buttonScale, 0,
						5 * MainOffice.instance.buttonScale,
						MainOffice.instance.buttonScale, owner.keyPaint);

			canvas.drawRect(4 * MainOffice.instance.buttonScale, 0,
					5 * MainOffice.instance.buttonScale,
					MainOffice.instance.buttonScale, owner.strokePaint);
			canvas
					.drawText("(", 4 * MainOffice.instance.buttonScale
							+ MainOffice.instance.buttonScale / 3.5f,
							MainOffice.instance.buttonScale
									- MainOffice.instance.buttonScale / 5.5f,
							owner.textPaint);

			if (owner.pressed[1][4]) {
				canvas.drawRect(4 * MainOffice.instance.buttonScale,
						MainOffice.instance.buttonScale,
						5 * MainOffice.instance.buttonScale,
						2 * MainOffice.instance.buttonScale, owner.highlightPaint);
			} else
				canvas.drawRect(4 * MainOffice.instance.buttonScale,
						MainOffice.instance.buttonScale,
						5 * MainOffice.instance.buttonScale,
						2 * MainOffice.instance.buttonScale, owner.keyPaint);

			canvas.drawRect(4 * MainOffice.instance.buttonScale,
					MainOffice.instance.buttonScale,
					5 * MainOffice.instance.buttonScale,
					2 * MainOffice.instance.buttonScale, owner.strokePaint);
			canvas
					.drawText(")", 4 * MainOffice.instance.buttonScale
							+ MainOffice.instance.buttonScale / 4,
							2 * MainOffice.instance.buttonScale
									- MainOffice.instance.buttonScale / 10,
							owner.textPaint);

			// Row 2 column 4 sends -9; in calculator mode it completes the pending step like any
			// operator and then stays pending itself.
			if (owner.pressed[2][4]) {
				canvas.drawRect(4 * MainOffice.instance.buttonScale,
						2 * MainOffice.instance.buttonScale,
						5 * MainOffice.instance.buttonScale,
						3 * MainOffice.instance.buttonScale,
						owner.highlightPaint);
			} else
				canvas.drawRect(4 * MainOffice.instance.buttonScale,
						2 * MainOffice.instance.buttonScale,
						5 * MainOffice.instance.buttonScale,
						3 * MainOffice.instance.buttonScale, owner.keyPaint);

			canvas.drawRect(4 * MainOffice.instance.buttonScale,
					2 * MainOffice.instance.buttonScale,
					5 * MainOffice.instance.buttonScale,
					3 * MainOffice.instance.buttonScale, owner.strokePaint);
			canvas
					.drawText("=", 4 * MainOffice.instance.buttonScale
							+ MainOffice.instance.buttonScale / 3,
							3 * MainOffice.instance.buttonScale
									- MainOffice.instance.buttonScale / 4,
							owner.textPaint);

			// The bottom-right cell is the mode toggle handled in onTouchEvent, which also resets
			// the calculator.
			if (owner.pressed[3][4]) {
				canvas.drawRect(4 * MainOffice.instance.buttonScale,
						3 * MainOffice.instance.buttonScale,
						5 * MainOffice.instance.buttonScale,
						4 * MainOffice.instance.buttonScale,
						owner.highlightPaint);
			} else
				canvas.drawRect(4 * MainOffice.instance.buttonScale,
						3 * MainOffice.instance.buttonScale,
						5 * MainOffice.instance.buttonScale,
						4 * MainOffice.instance.buttonScale, owner.keyPaint);

			canvas.drawRect(4 * MainOffice.instance.buttonScale,
					3 * MainOffice.instance.buttonScale,
					5 * MainOffice.instance.buttonScale,
					4 * MainOffice.instance.buttonScale, owner.strokePaint);
			canvas
					.drawText("C", 4 * MainOffice.instance.buttonScale
							+ MainOffice.instance.buttonScale / 4,
							4 * MainOffice.instance.buttonScale
									- MainOffice.instance.buttonScale / 5,
							owner.textPaint);

			// The bottom strip is always filled with highlightPaint and never reflects touches;
			// onTouchEvent treats presses there as drag starts.
			canvas
					.drawRect(0, 4 * MainOffice.instance.buttonScale,
							5 * MainOffice.instance.buttonScale,
							5 * MainOffice.instance.buttonScale,
							owner.highlightPaint);

			// Only calculator mode writes text into the strip.
			if (owner.secondMode) {
				canvas.save();
				// Clips to the first four key widths so a long display string stops before the
				// operator slot in the fifth column.
				canvas.clipRect(0, 0, MainOffice.instance.buttonScale * 4,
						MainOffice.instance.buttonScale * 5);
				// Text starts 10 pixels from the left, with its baseline 10 pixels above the
				// panel's bottom edge.
				canvas.drawText(owner.display, 10, MainOffice.instance.buttonScale * 5 - 10, owner.textPaint);
				canvas.restore();
				// The pending operator, including = for -9, is echoed in the strip's fifth column;
				// pendingOp 0 means the first operand is still being typed, so nothing is drawn.
				if (owner.pendingOp != 0) {
					switch (owner.pendingOp) {
					// Each case draws its symbol at buttonScale * 4 + buttonScale / 4, which is x
					// 425 with a scale of 100.
					case -9:
						canvas
								.drawText("=", MainOffice.instance.buttonScale
										* 4
										+ MainOffice.instance.buttonScale / 4,
										MainOffice.instance.buttonScale * 5
												- 10, owner.textPaint);
						break;
					case -4:
						canvas
								.drawText("+", MainOffice.instance.buttonScale
										* 4
										+ MainOffice.instance.buttonScale / 4,
										MainOffice.instance.buttonScale * 5
												- 10, owner.textPaint);
						break;
					case -3:
						canvas
								.drawText("-", MainOffice.instance.buttonScale
										* 4
										+ MainOffice.instance.buttonScale / 4,
										MainOffice.instance.buttonScale * 5
												- 10, owner.textPaint);
						break;
					case -2:
						canvas
								.drawText("*", MainOffice.instance.buttonScale
										* 4
										+ MainOffice.instance.buttonScale / 4,
										MainOffice.instance.buttonScale * 5
												- 10, owner.textPaint);
						break;
					case -1:
						canvas
								.drawText("/", MainOffice.instance.buttonScale
										* 4
										+ MainOffice.instance.buttonScale / 4,
										MainOffice.instance.buttonScale * 5
												- 10, owner.textPaint);
						break;
					}

				}
			}

		} catch (Throwable e) {

		}
	}
}
