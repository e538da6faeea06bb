/*
 * Runs a draggable floating keypad of 4 rows by 5 columns above a bottom strip. In default mode
 * the code of each released key except the bottom-right one goes to the CalcListener. After that
 * key switches secondMode on, keys go to handleKey instead: a two-operand float calculator whose
 * state lives in firstOperand, secondOperand, pendingOp and display. KeypadView draws from these
 * fields, so state changes are followed by invalidate. Touches outside the panel go to the view
 * beneath it, and dismiss plays an exit animation before the window closes.
 */
package sibling.Office.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import sibling.Office.pro.MainOffice;

public class CalcDialog extends Dialog {

	/**
	 * Window parameters captured in showAt; drags edit x and y here, so showAt must run before any
	 * touch moves the panel.
	 */
	private WindowManager.LayoutParams layoutParams;
	String display;
	/**
	 * Set by a press on the bottom strip and cleared on the next release inside the panel; only
	 * while it is set do MOVE events reposition the window.
	 */
	private boolean dragging;
	private int dragStartX, dragStartY;
	private boolean dismissed = false;
	/**
	 * False: keys are forwarded to the listener. True: keys are evaluated locally by handleKey.
	 */
	boolean secondMode = false;
	private long pressTime;
	Paint textPaint, keyPaint, strokePaint, highlightPaint;
	/**
	 * pressed[row][column] marks the key being held so KeypadView can highlight it; its 4 rows and
	 * 5 columns match keyCodeAt's grid.
	 */
	boolean[][] pressed;
	private View underlyingView;
	private View keypad;
	private CalcListener listener;
	/**
	 * Typed operands are kept as strings and parsed with Float.parseFloat only when an operator
	 * completes a step; both stay null until the bottom-right key toggles calculator mode and sets
	 * them to "0".
	 */
	private String firstOperand;
	private String secondOperand;
	short pendingOp;

	public CalcDialog(Context context, View underlyingView,
			CalcListener listener) {
		super(context, android.R.style.Theme_Panel);
		this.listener = listener;
		this.underlyingView = underlyingView;
		pressed = new boolean[4][5];

		textPaint = new Paint();
		textPaint.setTextSize(MainOffice.instance.buttonScale - 10);
		textPaint.setAntiAlias(true);

		keyPaint = new Paint();
		textPaint.setStyle(Paint.Style.FILL);
		keyPaint.setColor(Color.argb(175, 255, 255, 255));
		keyPaint.setAntiAlias(true);

		strokePaint = new Paint();
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(Color.argb(175, 125, 255, 125));
		strokePaint.setAntiAlias(true);

		highlightPaint = new Paint();
		highlightPaint.setStyle(Paint.Style.FILL);
		highlightPaint.setColor(Color.argb(175, 125, 255, 125));
		highlightPaint.setAntiAlias(true);

		keypad = new KeypadView(this, context);
		keypad.setBackgroundColor(MainOffice.instance.backColor);
		keypad.setLayoutParams(new ViewGroup.LayoutParams(
				(int) MainOffice.instance.buttonScale * 5,
				(int) (MainOffice.instance.buttonScale * 5)));
		setContentView(keypad);
	}

	/**
	 * While pendingOp is 0, digits, the decimal point (-6) and backspace (-5) edit firstOperand,
	 * and any other negative code becomes pendingOp. Afterwards the same keys edit secondOperand.
	 * A further negative code applies pendingOp to both operands and starts the next step from the
	 * result.
	 */
	private void handleKey(short code) {
		// the bracket keys have no meaning in calculator mode
		if (code == -7 || code == -8)
			return;
		if (pendingOp == 0) {
			if (code == -6) {
				if (firstOperand.indexOf('.') == -1) {
					if (firstOperand.length() == 0) {
						firstOperand += "0.";
					} else
						firstOperand += ".";
					display = firstOperand;
					keypad.invalidate();
				}
			} else if (code > -1) {
				// A lone zero is replaced rather than extended: "0" then 5 gives "5", while "5"
				// then 3 gives "53".
				if (firstOperand.length() == 1 && firstOperand.equals("0"))
					firstOperand = "" + (int) code;
				else
					firstOperand += code;
				display = firstOperand;
				keypad.invalidate();
			} else if (code == -5) {
				if (firstOperand.length() > 0)
					firstOperand = firstOperand.substring(0,
							firstOperand.length() - 1);
				display = firstOperand;
				keypad.invalidate();
			} else {
				// Any other negative code, including equals (-9), only records the operator;
				// nothing is computed until a second operand is followed by another operator key.
				pendingOp = code;
				keypad.invalidate();
			}
		} else {
			if (pendingOp != 0) {
				if (code == -6) {
					if (secondOperand.indexOf('.') == -1) {
						if (secondOperand.length() == 0) {
							secondOperand += "0.";
						} else
							secondOperand += ".";
						display = secondOperand;
						keypad.invalidate();
					}
					return;
				} else if (code > -1) {
					if (secondOperand.length() == 1 && secondOperand.equals("0"))
						secondOperand = "" + (int) code;
					else
						secondOperand += code;
					display = secondOperand;
					keypad.invalidate();
					return;
				} else if (code == -5) {
					if (secondOperand.length() > 0)
						secondOperand = secondOperand.substring(0,
								secondOperand.length() - 1);
					display = secondOperand;
					keypad.invalidate();
					return;
				}
			}
			if (code < 0) {
				// Example: first operand "12", + pending (-4), second typed as "3", then = (-9).
				// This sets display to "15.0", pendingOp to -9, firstOperand to "15.0" and
				// secondOperand back to "0".
				if (secondOperand.length() > 0) {
					if (secondOperand.length() > 0) {
						try {
							// With -9 pending no case matches, so display keeps the last typed
							// operand and it carries forward as the next first operand. Float
							// division by zero yields Infinity or NaN rather than throwing.
							switch (pendingOp) {
							case -4:
								display = ""
										+ (Float.parseFloat(firstOperand) + Float
												.parseFloat(secondOperand));
								break;
							case -3:
								display = ""
										+ (Float.parseFloat(firstOperand) - Float
												.parseFloat(secondOperand));
								break;
							case -2:
								display = ""
										+ (Float.parseFloat(firstOperand) * Float
												.parseFloat(secondOperand));
								break;
							case -1:
								display = ""
										+ (Float.parseFloat(firstOperand) / Float
												.parseFloat(secondOperand));
								break;
							}
							keypad.invalidate();
						} catch (Throwable e) {
							// A parse failure, such as on an operand emptied by backspace, only
							// shows a message. The lines after the try still run and carry the
							// unchanged display into firstOperand.
							Toast
									.makeText(MainOffice.instance,
											"Couldn't compute, please try again",
											Toast.LENGTH_SHORT).show();
						}
					}
				}
				// Resetting secondOperand to "0" means an operator pressed straight after another
				// computes with zero: 12, +, then * gives "12.0" with * pending.
				pendingOp = code;
				firstOperand = display;
				secondOperand = "0";
				keypad.invalidate();
			}
		}
	}

	// Maps a grid cell to its key code: digits are positive, operators and
	// commands negative
	private short keyCodeAt(int rival, int column) {
		short rv = 0;
		// Rows 0 to 2 give digits 1-3, 4-6 and 7-9 in columns 0 to 2. Column 3 holds operators -1
		// to -4 and column 4 holds -7, -8 and -9. Any row outside 0 to 3 returns 0.
		if (rival == 0) {
			if (column == 3)
				rv = -1;
			else if (column == 4)
				rv = -7;
			else
				rv = (short) (column + 1);
		} else if (rival == 1) {
			if (column == 3)
				rv = -2;
			else if (column == 4)
				rv = -8;
			else
				rv = (short) (4 + column);
		} else if (rival == 2) {
			if (column == 3)
				rv = -3;
			else if (column == 4)
				rv = -9;
			else
				rv = (short) (7 + column);
		} else if (rival == 3) {
			if (column == 3)
				rv = -4;
			else if (column == 0)
				rv = -5;
			else if (column == 2)
				rv = -6;
			else if (column == 4)
				rv = -10;
			else if (column == 1)
				rv = 0;
		}
		return rv;
	}

	private void releaseViews() {
		layoutParams = null;
		textPaint = null;
		pressed = null;
		listener = null;
		keypad = null;
		underlyingView = null;
		keyPaint = null;
		strokePaint = null;
		highlightPaint = null;
	}

	public void dismissSilently() {
		try {
			super.dismiss();
		} catch (Throwable e) {

		}
	}

	public void showAt(int x, int y) {
		super.show();
		layoutParams = (WindowManager.LayoutParams) getWindow().getDecorView()
				.getLayoutParams();
		layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		layoutParams.x = x;
		layoutParams.y = y;
		// Only x is clamped, so the full width fits on screen; y is used as given. The int cast
		// binds before the multiply, so a scale of 90.6 gives a width of 450.
		if (layoutParams.x < 0)
			layoutParams.x = 0;
		else if (layoutParams.x
				+ MainOffice.instance.buttonScale
				* 5 > MainOffice.instance.getResources().getDisplayMetrics().widthPixels)
			layoutParams.x = MainOffice.instance.getResources()
					.getDisplayMetrics().widthPixels
					- (int) MainOffice.instance.buttonScale * 5;
		layoutParams.width = (int) MainOffice.instance.buttonScale * 5;
		int h = (int) MainOffice.instance.buttonScale * 5;
		layoutParams.height = h;
		getWindow().getWindowManager().updateViewLayout(
				getWindow().getDecorView(), layoutParams);
		MainOffice.instance.coldTransitionIn
				.setAnimationListener(new ShowAnimationListener4(this));
		keypad.startAnimation(MainOffice.instance.coldTransitionIn);
	}

	/**
	 * Only the first call acts. It sends -11 to the listener and starts the exit animation;
	 * HideAnimationListener3 closes the window through dismissSilently when that animation ends.
	 */
	@Override
	public void dismiss() {
		if (!dismissed) {
			dismissed = true;
			listener.onKey(((short) -11));
			synchronized (MainOffice.instance.coldTransitionOut) {
				keypad.clearAnimation();
				MainOffice.instance.coldTransitionOut
						.setAnimationListener(new HideAnimationListener3(this));
				keypad.startAnimation(MainOffice.instance.coldTransitionOut);
			}
		}
	}

	@Override
	public void onStop() {
		releaseViews();
	}

	/**
	 * Handled in order: a move during a drag repositions the window; any event outside the keypad
	 * is forwarded to underlyingView; otherwise a press marks a key or starts a drag and a release
	 * fires the held key. Events after dismiss are ignored.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean rv = true;

		if (!dismissed) {
			if (event.getAction() == MotionEvent.ACTION_MOVE && dragging
			// started by a press on the bottom strip
			) {
				// Shifts by the finger's offset from the drag start, then clamps so the window
				// stays fully on screen; a 450-pixel-wide panel on a 1080-pixel screen stops at x
				// 630.
				layoutParams.x += ((int) event.getX() - dragStartX);
				layoutParams.y += ((int) event.getY() - dragStartY);
				if (layoutParams.x < 0)
					layoutParams.x = 0;
				else if (layoutParams.x > MainOffice.instance.resources
						.getDisplayMetrics().widthPixels
						- layoutParams.width)
					layoutParams.x = MainOffice.instance.resources
							.getDisplayMetrics().widthPixels
							- layoutParams.width;
				if (layoutParams.y < 0)
					layoutParams.y = 0;
				else if (layoutParams.y > MainOffice.instance.resources
						.getDisplayMetrics().heightPixels
						- layoutParams.height)
					layoutParams.y = MainOffice.instance.resources
							.getDisplayMetrics().heightPixels
							- layoutParams.height;
				getWindow().getWindowManager().updateViewLayout(
						getWindow().getDecorView(), layoutParams);
			} else if (event.getX() < 0 || event.getX() > keypad.getWidth()
			// outside bounds
					|| event.getY() < 0 || event.getY() > keypad.getHeight()

			) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					for (int rival = 0; rival < 4; rival++) {
						for (int column = 0; column < 5; column++) {
							if (pressed[rival][column]) {
								pressed[rival][column] = false;
								rival = 10;
								break;
							}
						}
					}
				}
				/*
				 * if the touch targets outside the canvas, target the above
				 * view
				 */
				event.setLocation(event.getX() + layoutParams.x, event.getY()
						+ layoutParams.y);
				rv = underlyingView.dispatchTouchEvent(event);
			} else {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {// touch down
					// calculate which button has been pressed
					for (int rival = 0; rival < 4; rival++) {
						for (int column = 0; column < 5; column++) {
							// Cell tests use strict inequalities, so a touch exactly on a border
							// hits no key. With a scale of 100, x 150 and y 250 is row 2, column
							// 1, which sends code 8.
							if (event.getX() > column
									* MainOffice.instance.buttonScale
									&& event.getX() < (column + 1)
											* MainOffice.instance.buttonScale
									&& event.getY() > rival
											* MainOffice.instance.buttonScale
									&& event.getY() < (rival + 1)
											* MainOffice.instance.buttonScale) {
								pressed[rival][column] = true;
								keypad.invalidate();
								return rv;
							}
						}
					}
					if (event.getY() > 4 * MainOffice.instance.buttonScale
							&& event.getY() < 5 * MainOffice.instance.buttonScale) {
						dragStartX = (int) event.getX();
						dragStartY = (int) event.getY();
						pressTime = System.currentTimeMillis();
						dragging = true;
					}
				} else if (event.getAction() == MotionEvent.ACTION_UP) {// touch up
					// calculate which button has been released
					for (int rival = 0; rival < 4; rival++) {
						for (int column = 0; column < 5; column++) {
							if (pressed[rival][column]) {
								if (event.getX() < column
										* MainOffice.instance.buttonScale
										|| event.getX() > (column + 1)
												* MainOffice.instance.buttonScale
										|| event.getY() < rival
												* MainOffice.instance.buttonScale
										|| event.getY() > (rival + 1)
												* MainOffice.instance.buttonScale) {
									pressed[rival][column] = false;
									keypad.invalidate();
									return rv;
								}
								// The bottom-right key toggles the mode instead of sending its
								// code, and resets the calculator to "0" with no pending operator.
								if (rival == 3 && column == 4) {
									secondMode = !secondMode;
									firstOperand = "0";
									secondOperand = "0";
									display = "0";
									pendingOp = 0;
								} else {
									if (!secondMode)
										listener
												.onKey((short) (keyCodeAt(
														rival, column)));
									else
										handleKey((short) (keyCodeAt(rival,
												column)));
								}
								pressed[rival][column] = false;
								keypad.invalidate();
							}
						}
					}
					// pressTime is set only by a press on the bottom strip, so -99 reports a
					// release in default mode within 300 ms of the last such press.
					if (!secondMode
							&& System.currentTimeMillis() - pressTime < 300) {
						listener.onKey((short) -99);
					}
					dragging = false;
				}
			}
		}
		return rv;
	}

}
