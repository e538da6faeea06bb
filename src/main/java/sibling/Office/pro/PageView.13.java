package sibling.Office.pro;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.DynamicLayout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.widget.EditText;
import java.util.ArrayList;

/**
 * Text view that adds or removes bold, italic, underline and strikethrough over a selection. The
 * selection runs from (startLine, startOffset) to (endLine, endOffset) and lies either inside one
 * table cell or across the line layouts held in layouts.
 */
public class PageView extends EditText {
    /**
     * Indices into layouts. As shorts they hold at most 32767. The multi-line paths treat
     * startLine as the first line of the selection and endLine as the last.
     */
    public short startLine;
    public short endLine;
    /**
     * Offset into the endLine text where the selection stops. In a single-line selection it pairs
     * with startOffset on the same text; in a multi-line one, startOffset belongs to startLine
     * only.
     */
    public short endOffset;
    volatile StrikethroughSpan strikeSpan;
    volatile UnderlineSpan underlineSpan;
    volatile StyleSpan boldSpan;
    volatile StyleSpan italicSpan;
    private int loopIndex;
    volatile boolean pending;
    volatile boolean refreshing;
    volatile short mode;
    volatile SpannableStringBuilder textBuilder = null;
    EditorState editorState = null;
    volatile boolean enabled = true;
    /**
     * Each element is either a TableBlock or a DynamicLayout whose text is a
     * SpannableStringBuilder. applyStyle casts to one of these, so any other element makes it
     * throw ClassCastException.
     */
    public volatile ArrayList layouts;
    /**
     * Scratch ranges for the span being set. applyStyle writes into them without null checks, so
     * they must exist before the first call, and they only reflect the last styling step.
     */
    volatile Point boldRange;
    volatile Point strikeRange;
    volatile Point underlineRange;
    volatile Point italicRange;
    public short startOffset;
    /**
     * Span instances reused whenever they are not attached to the text being styled. A span object
     * can sit at only one range in a given Spannable, so calling setSpan on an attached one moves
     * it rather than adding a second copy.
     */
    final StrikethroughSpan defaultStrike;
    final UnderlineSpan defaultUnderline;
    final BoldSpan defaultBold;
    final StyleSpan defaultItalic;

    /**
     * Options 0 to 3 apply bold, italic, underline and strikethrough; options 4 to 7 remove them
     * in the same order. Any other option only records the style and clears enabled. Every range
     * is set with SPAN_EXCLUSIVE_EXCLUSIVE, so text typed right at either edge of a styled range
     * does not take on the style.
     */
    public void applyStyle(int option) {
        Object[] spans;

        // enabled is only cleared in this method, never set back to true.
        if (enabled) {
            enabled = false;
        }

        // This runs before the table check, so the option is recorded even when a cross-cell
        // selection returns below without styling anything.
        recordStyle((short) option);

        // if in Table
        if (layouts.get(startLine) instanceof TableBlock) {
            // Inside a table the current cell's text is styled, and startOffset and endOffset are
            // used as offsets into that text. This branch only updates the caret; it never calls
            // relayoutFrom.
            SpannableStringBuilder builder = (SpannableStringBuilder) ((TableBlock) layouts.get(startLine)).getCurrentText();

            // a selection across cells is not styled
            if (startLine != endLine) {
                return;
            }

            switch (option) {
                case 0:
                    // str to bold
                    spans = builder.getSpans(startOffset, endOffset, StyleSpan.class);
                    for (Object span : spans) {
                        if (((StyleSpan) span).getStyle() == Typeface.BOLD) {
                            // extend the existing bold span over the selection
                            if (builder.getSpanStart(span) < startOffset) {
                                boldRange.x = builder.getSpanStart(span);
                            } else {
                                boldRange.x = startOffset;
                            }

                            if (builder.getSpanEnd(span) > endOffset) {
                                boldRange.y = builder.getSpanEnd(span);
                            } else {
                                boldRange.y = endOffset;
                            }

                            boldSpan = (StyleSpan) span;

                            // The span is already in the builder, so this moves it to the union
                            // range and the text keeps a single bold span there.
                            builder.setSpan(boldSpan, boldRange.x, boldRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            updateCaretPosition();
                            return;
                        }
                    }

                    // reuse the default span unless it is already in use
                    if (builder.getSpanStart(defaultBold) == -1) {
                        boldSpan = defaultBold;
                    } else {
                        // The result is stored in the StyleSpan field boldSpan, so BoldSpan is a
                        // StyleSpan.
                        boldSpan = new BoldSpan(1);
                    }
                    boldRange.x = startOffset;
                    boldRange.y = endOffset;
                    // With an empty selection, SpannableStringBuilder does not attach a
                    // zero-length SPAN_EXCLUSIVE_EXCLUSIVE span, so nothing becomes bold even
                    // though boldSpan has been chosen.
                    builder.setSpan(boldSpan, boldRange.x, boldRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    updateCaretPosition();
                    break;
                case 1:
                    // str to italic
                    spans = builder.getSpans(startOffset, endOffset, StyleSpan.class);
                    for (Object span : spans) {
                        // Bold spans are also returned by the query and are passed over here.
                        if (((StyleSpan) span).getStyle() == Typeface.ITALIC) {
                            // extend the existing italic span over the selection
                            if (builder.getSpanStart(span) < startOffset) {
                                // Same union as for bold: italic 0..3 with selection 2..6 becomes
                                // 0..6.
                                italicRange.x = builder.getSpanStart(span);
                            } else {
                                italicRange.x = startOffset;
                            }

                            if (builder.getSpanEnd(span) > endOffset) {
                                italicRange.y = builder.getSpanEnd(span);
                            } else {
                                italicRange.y = endOffset;
                            }

                            italicSpan = (StyleSpan) span;

                            builder.setSpan(italicSpan, italicRange.x, italicRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            updateCaretPosition();
                            return;
                        }
                    }

                    // apply italic to the selection
                    if (builder.getSpanStart(defaultItalic) == -1) {
                        // Same reuse rule as for defaultBold: the shared italic span is used only
                        // when this builder does not already hold it.
                        italicSpan = defaultItalic;
                    } else {
                        italicSpan = new StyleSpan(Typeface.ITALIC);
                    }
                    italicRange.x = startOffset;
                    italicRange.y = endOffset;
                    builder.setSpan(italicSpan, italicRange.x, italicRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    updateCaretPosition();
                    break;
                case 2:
                    // str to underline
                    spans = builder.getSpans(startOffset, endOffset, UnderlineSpan.class);
                    // Only the first underline span that is not a comment mark is merged; later
                    // ones keep their ranges.
                    for (Object span : spans) {
                        if (span instanceof comment) {
                            continue;   // comment marks are underline spans too; skip them
                        }

                        // Union of span and selection: underline 0..4 with selection 3..7 becomes
                        // 0..7.
                        if (builder.getSpanStart(span) < startOffset) {
                            underlineRange.x = builder.getSpanStart(span);
                        } else {
                            underlineRange.x = startOffset;
                        }

                        if (builder.getSpanEnd(span) > endOffset) {
                            underlineRange.y = builder.getSpanEnd(span);
                        } else {
                            underlineRange.y = endOffset;
                        }

                        underlineSpan = (UnderlineSpan) span;

                        builder.setSpan(underlineSpan, underlineRange.x, underlineRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        updateCaretPosition();
                        return;
                    }

                    // apply underline to the selection
                    if (builder.getSpanStart(defaultUnderline) == -1) {
                        underlineSpan = defaultUnderline;
                    } else {
                        underlineSpan = new UnderlineSpan();
                    }
                    underlineRange.x = startOffset;
                    underlineRange.y = endOffset;
                    builder.setSpan(underlineSpan, underlineRange.x, underlineRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    updateCaretPosition();
                    break;
                case 3:
                    // str to stikethrough
                    spans = builder.getSpans(startOffset, endOffset, StrikethroughSpan.class);
                    // Only spans[0] is merged. Any further strikethrough spans over the selection
                    // keep their own ranges.
                    if (spans.length != 0) {
                        Object span = spans[0];
                        if (builder.getSpanStart(span) < startOffset) {
                            strikeRange.x = builder.getSpanStart(span);
                        } else {
                            strikeRange.x = startOffset;
                        }

                        if (builder.getSpanEnd(span) > endOffset) {
                            strikeRange.y = builder.getSpanEnd(span);
                        } else {
                            strikeRange.y = endOffset;
                        }

                        strikeSpan = (StrikethroughSpan) span;

                        builder.setSpan(strikeSpan, strikeRange.x, strikeRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        updateCaretPosition();
                        return;
                    }

                    // apply strikethrough to the selection
                    if (builder.getSpanStart(defaultStrike) == -1) {
                        // The shared strikethrough span is reused only while it is not attached to
                        // this builder.
                        strikeSpan = defaultStrike;
                    } else {
                        strikeSpan = new StrikethroughSpan();
                    }
                    strikeRange.x = startOffset;
                    strikeRange.y = endOffset;
                    builder.setSpan(strikeSpan, strikeRange.x, strikeRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    updateCaretPosition();
                    break;
                case 4:
                    // bold to str
                    spans = builder.getSpans(startOffset, endOffset, StyleSpan.class);
                    for (Object span : spans) {
                        // There are four cases, by how the bold span lies against the selection.
                        // If it covers both edges it is split in two; if it covers only the left
                        // edge it is cut at startOffset; if it covers only the right edge its
                        // start moves to endOffset; if it lies inside it is removed. Bold 2..10
                        // with selection 4..6 leaves 2..4 and 6..10.
                        if (((StyleSpan) span).getStyle() == Typeface.BOLD) {
                            // if the span starts before the selection
                            if (builder.getSpanStart(span) < startOffset) {
                                // if the span also ends after the selection
                                if (builder.getSpanEnd(span) > endOffset) {
                                    // keep the old end for the part after the selection
                                    boldRange.y = builder.getSpanEnd(span);

                                    // modify the old span, move the span end to startOffset
                                    builder.setSpan(span, builder.getSpanStart(span), startOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    // append a new span after the selection
                                    if (builder.getSpanStart(defaultBold) == -1) {
                                        // The old span was just cut back and is still attached. If
                                        // it is defaultBold this check fails and the tail gets a
                                        // new span, so the head is not moved away.
                                        boldSpan = defaultBold;
                                    } else {
                                        boldSpan = new BoldSpan(1);
                                    }
                                    // boldRange.y was read before the cut. After that setSpan the
                                    // old span ends at startOffset, and its original end could no
                                    // longer be read from it.
                                    builder.setSpan(boldSpan, endOffset, boldRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    updateCaretPosition();
                                } else {
                                    // only modify the span, move its end to startOffset
                                    builder.setSpan(span, builder.getSpanStart(span), startOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    updateCaretPosition();
                                }
                            } else {
                                // remove the span from the text or change the span's range
                                if (builder.getSpanEnd(span) > endOffset) {
                                    // only modify the span, move its start to endOffset
                                    builder.setSpan(span, endOffset, builder.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    updateCaretPosition();
                                } else {
                                    // the span is in the selection, remove it
                                    builder.removeSpan(span);

                                    updateCaretPosition();
                                }
                            }

                            // Only the first bold span found is changed; other bold spans over the
                            // selection stay as they were.
                            break;
                        }
                    }
                    break;
                case 5:
                    // italic to str
                    spans = builder.getSpans(startOffset, endOffset, StyleSpan.class);
                    for (Object span : spans) {
                        // Bold spans returned by the same query are passed over; only italic ones
                        // are split, cut or removed.
                        if (((StyleSpan) span).getStyle() == Typeface.ITALIC) {
                            // if the span starts before the selection
                            if (builder.getSpanStart(span) < startOffset) {
                                // if the span also ends after the selection
                                if (builder.getSpanEnd(span) > endOffset) {
                                    // keep the old end for the part after the selection
                                    italicRange.y = builder.getSpanEnd(span);

                                    // modify the old span, move the span end to startOffset
                                    builder.setSpan(span, builder.getSpanStart(span), startOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    // append a new span after the selection
                                    if (builder.getSpanStart(defaultItalic) == -1) {
                                        italicSpan = defaultItalic;
                                    } else {
                                        italicSpan = new StyleSpan(Typeface.ITALIC);
                                    }
                                    // The tail keeps the original end saved in italicRange.y.
                                    // Italic 1..8 with selection 3..5 leaves 1..3 and 5..8.
                                    builder.setSpan(italicSpan, endOffset, italicRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    updateCaretPosition();
                                } else {
                                    // only modify the span, move its end to startOffset
                                    builder.setSpan(span, builder.getSpanStart(span), startOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    updateCaretPosition();
                                }
                            } else {
                                // remove the span from the text or change the span's range
                                if (builder.getSpanEnd(span) > endOffset) {
                                    // only modify the span, move its start to endOffset
                                    builder.setSpan(span, endOffset, builder.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    updateCaretPosition();
                                } else {
                                    // the span is in the selection, remove it
                                    builder.removeSpan(span);

                                    updateCaretPosition();
                                }
                            }

                            // Only the first italic span found is changed.
                            break;
                        }
                    }
                    break;
                case 6:
                    // underline to str
                    spans = builder.getSpans(startOffset, endOffset, UnderlineSpan.class);
                    // Same four-way handling as for bold, applied to the first underline span that
                    // is not a comment mark.
                    for (Object span : spans) {
                        if (span instanceof comment) {
                            continue;   // comment marks are underline spans too; skip them
                        }

                        // if the span starts before the selection
                        if (builder.getSpanStart(span) < startOffset) {
                            // if the span also ends after the selection
                            if (builder.getSpanEnd(span) > endOffset) {
                                // keep the old end for the part after the selection
                                underlineRange.y = builder.getSpanEnd(span);

                                // modify the old span, move the span end to startOffset
                                builder.setSpan(span, builder.getSpanStart(span), startOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                // append a new span after the selection
                                if (builder.getSpanStart(defaultUnderline) == -1) {
                                    underlineSpan = defaultUnderline;
                                } else {
                                    underlineSpan = new UnderlineSpan();
                                }
                                // The tail runs from endOffset to the original end. Underline 0..9
                                // with selection 2..4 leaves 0..2 and 4..9.
                                builder.setSpan(underlineSpan, endOffset, underlineRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                updateCaretPosition();
                            } else {
                                // only modify the span, move its end to startOffset
                                builder.setSpan(span, builder.getSpanStart(span), startOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                updateCaretPosition();
                            }
                        } else {
                            // remove the span from the text or change the span's range
                            if (builder.getSpanEnd(span) > endOffset) {
                                // only modify the span, move its start to endOffset
                                builder.setSpan(span, endOffset, builder.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                updateCaretPosition();
                            } else {
                                // the span is in the selection, remove it
                                builder.removeSpan(span);

                                updateCaretPosition();
                            }
                        }

                        // Leaves the loop after the first non-comment underline span, so only that
                        // one is changed.
                        break;
                    }
                    break;
                case 7:
                    // strikethrough to str
                    spans = builder.getSpans(startOffset, endOffset, StrikethroughSpan.class);
                    if (spans.length != 0) {
                        // Only spans[0] is handled; other strikethrough spans over the selection
                        // are left alone.
                        Object span = spans[0];
                        // if the span starts before the selection
                        if (builder.getSpanStart(span) < startOffset) {
                            // if the span also ends after the selection
                            if (builder.getSpanEnd(span) > endOffset) {
                                // keep the old end for the part after the selection
                                strikeRange.y = builder.getSpanEnd(span);

                                // modify the old span, move the span end to startOffset
                                builder.setSpan(span, builder.getSpanStart(span), startOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                // append a new span after the selection
                                if (builder.getSpanStart(defaultStrike) == -1) {
                                    strikeSpan = defaultStrike;
                                } else {
                                    strikeSpan = new StrikethroughSpan();
                                }
                                // The tail starts at endOffset and ends where the span ended
                                // before the cut, kept in strikeRange.y.
                                builder.setSpan(strikeSpan, endOffset, strikeRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                updateCaretPosition();
                            } else {
                                // only modify the span, move its end to startOffset
                                builder.setSpan(span, builder.getSpanStart(span), startOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                updateCaretPosition();
                            }
                        } else {
                            // remove the span from the text or change the span's range
                            if (builder.getSpanEnd(span) > endOffset) {
                                // only modify the span, move its start to endOffset
                                builder.setSpan(span, endOffset, builder.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                updateCaretPosition();
                            } else {
                                // the span is in the selection, remove it
                                builder.removeSpan(span);

                                updateCaretPosition();
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        } else {
            // Here each line is a DynamicLayout whose text is cast to SpannableStringBuilder and
            // edited in place. After a change, relayoutFrom is passed startLine, the first line
            // touched, even when the last edit was on endLine.
            switch (option) {
                case 0:
                    // str to bold

                    // if the selection is on the same line
                    if (startLine == endLine) {
                        // Single-line case: the same union rule as in a table cell, but against
                        // this line's text.
                        spans = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpans(startOffset, endOffset, StyleSpan.class);

                        for (Object span : spans) {
                            if (((StyleSpan) span).getStyle() == Typeface.BOLD) {
                                if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span) < startOffset) {
                                    boldRange.x = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span);
                                } else {
                                    boldRange.x = startOffset;
                                }

                                if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanEnd(span) > endOffset) {
                                    boldRange.y = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanEnd(span);
                                } else {
                                    boldRange.y = endOffset;
                                }

                                boldSpan = (StyleSpan) span;

                                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(boldSpan, boldRange.x, boldRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                // This path always returns once an existing span has been
                                // stretched, so the new-span code below runs only when no bold
                                // span was found.
                                relayoutFrom(startLine);
                                updateCaretPosition();
                                return;
                            }
                        }

                        // The check looks only at this line's text. defaultBold may already style
                        // another line and can still be reused here.
                        if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(defaultBold) == -1) {
                            boldSpan = defaultBold;
                        } else {
                            boldSpan = new BoldSpan(1);
                        }
                        boldRange.x = startOffset;
                        boldRange.y = endOffset;
                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(boldSpan, boldRange.x, boldRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        relayoutFrom(startLine);
                        updateCaretPosition();

                        // if the selection covers more than one line
                    } else {
                        // apply bold to the frist line
                        boldSpan = null;
                        // First line of a multi-line selection. The query runs from startOffset to
                        // the line's end, because the selection continues onto the next line.
                        spans = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpans(startOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).length(), StyleSpan.class);
                        for (Object span : spans) {
                            if (((StyleSpan) span).getStyle() == Typeface.BOLD) {
                                boldRange.y = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).length();
                                // The range always ends at the line's length. For a line of length
                                // 20 with startOffset 8, bold 3..10 becomes 3..20 and bold 12..15
                                // becomes 8..20.
                                if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span) > startOffset) {
                                    boldRange.x = startOffset;
                                } else {
                                    boldRange.x = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span);
                                }
                                boldSpan = (StyleSpan) span;

                                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(boldSpan, boldRange.x, boldRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                // One existing bold span is stretched; without one, a new span
                                // covers startOffset to the line's end below.
                                break;
                            }
                        }

                        // boldSpan was reset before the search, so it is still null only when no
                        // bold span was found on this line.
                        if (boldSpan == null) {
                            if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(defaultBold) == -1) {
                                boldSpan = defaultBold;
                            } else {
                                boldSpan = new BoldSpan(1);
                            }

                            ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(boldSpan, startOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        // apply bold to those between the first line and the last line
                        for (loopIndex = (startLine + 1); loopIndex < endLine; ++loopIndex) {
                            // Reset for each line, so a span found on an earlier line does not
                            // stop this line from getting its own. Middle lines are styled over
                            // their whole text, from 0 to length.
                            boldSpan = null;
                            spans = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).getSpans(0, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).length(), StyleSpan.class);
                            for (Object span : spans) {
                                if (((StyleSpan) span).getStyle() == Typeface.BOLD) {
                                    boldSpan = (StyleSpan) span;

                                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).setSpan(boldSpan, 0, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    break;
                                }
                            }

                            // No bold span on this middle line, so one is added over the full
                            // line.
                            if (boldSpan == null) {
                                if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).getSpanStart(defaultBold) == -1) {
                                    boldSpan = defaultBold;
                                } else {
                                    boldSpan = new BoldSpan(1);
                                }

                                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).setSpan(boldSpan, 0, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }

                        // apply bold to the last line
                        boldSpan = null;
                        // Last line: the selection covers it from 0 to endOffset.
                        spans = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpans(0, endOffset, StyleSpan.class);
                        for (Object span : spans) {
                            if (((StyleSpan) span).getStyle() == Typeface.BOLD) {
                                boldRange.x = 0;
                                // The start is always 0. With endOffset 5, bold 3..9 becomes 0..9
                                // and bold 0..2 becomes 0..5.
                                if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpanEnd(span) < endOffset) {
                                    boldRange.y = endOffset;
                                } else {
                                    boldRange.y = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpanEnd(span);
                                }
                                boldSpan = (StyleSpan) span;

                                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).setSpan(boldSpan, boldRange.x, boldRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                // The early return still relays out from startLine, so the lines
                                // edited before this one are included.
                                relayoutFrom(startLine);
                                updateCaretPosition();
                                return;
                            }
                        }

                        // No bold span was found on the last line, so a new one covers
                        // 0..endOffset.
                        if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpanStart(defaultBold) == -1) {
                            boldSpan = defaultBold;
                        } else {
                            boldSpan = new BoldSpan(1);
                        }
                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).setSpan(boldSpan, 0, endOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // This is reached only when the last line needed a new span; both endings
                        // relay out from startLine.
                        relayoutFrom(startLine);
                        updateCaretPosition();
                    }

                    break;
                case 1:
                    // str to italic

                    // if the selection is on the same line
                    if (startLine == endLine) {
                        // Italic follows the bold steps exactly, with the query returning bold
                        // spans too, so each span's style is checked.
                        spans = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpans(startOffset, endOffset, StyleSpan.class);

                        for (Object span : spans) {
                            if (((StyleSpan) span).getStyle() == Typeface.ITALIC) {
                                if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span) < startOffset) {
                                    italicRange.x = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span);
                                } else {
                                    italicRange.x = startOffset;
                                }

                                if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanEnd(span) > endOffset) {
                                    italicRange.y = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanEnd(span);
                                } else {
                                    italicRange.y = endOffset;
                                }

                                italicSpan = (StyleSpan) span;

                                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(italicSpan, italicRange.x, italicRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                relayoutFrom(startLine);
                                updateCaretPosition();
                                return;
                            }
                        }

                        // apply italic to the selection
                        if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(defaultItalic) == -1) {
                            italicSpan = defaultItalic;
                        } else {
                            italicSpan = new StyleSpan(Typeface.ITALIC);
                        }
                        italicRange.x = startOffset;
                        italicRange.y = endOffset;
                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(italicSpan, italicRange.x, italicRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        relayoutFrom(startLine);
                        updateCaretPosition();

                        // if the selection across different paragraphs
                    } else {
                        // apply italic to the frist line
                        italicSpan = null;
                        // First line: an italic span is stretched to the line's end, from
                        // whichever comes first of its start and startOffset.
                        spans = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpans(startOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).length(), StyleSpan.class);
                        for (Object span : spans) {
                            if (((StyleSpan) span).getStyle() == Typeface.ITALIC) {
                                italicRange.y = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).length();
                                if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span) > startOffset) {
                                    italicRange.x = startOffset;
                                } else {
                                    italicRange.x = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span);
                                }

                                italicSpan = (StyleSpan) span;

                                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(italicSpan, italicRange.x, italicRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                break;
                            }
                        }

                        if (italicSpan == null) {
                            if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(defaultItalic) == -1) {
                                italicSpan = defaultItalic;
                            } else {
                                italicSpan = new StyleSpan(Typeface.ITALIC);
                            }

                            ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(italicSpan, startOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        // apply italic to those between the first line and the last line
                        for (loopIndex = (startLine + 1); loopIndex < endLine; ++loopIndex) {
                            // Reset per middle line; each middle line ends up with one italic span
                            // from 0 to its length.
                            italicSpan = null;
                            spans = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).getSpans(0, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).length(), StyleSpan.class);
                            for (Object span : spans) {
                                if (((StyleSpan) span).getStyle() == Typeface.ITALIC) {
                                    italicSpan = (StyleSpan) span;

                                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).setSpan(italicSpan, 0, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    break;
                                }
                            }

                            if (italicSpan == null) {
                                if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).getSpanStart(defaultItalic) == -1) {
                                    italicSpan = defaultItalic;
                                } else {
                                    italicSpan = new StyleSpan(Typeface.ITALIC);
                                }

                                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).setSpan(italicSpan, 0, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }

                        // apply italic to the last line
                        italicSpan = null;
                        // Last line: italic is stretched to start at 0 and to end at whichever is
                        // later of its end and endOffset.
                        spans = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpans(0, endOffset, StyleSpan.class);
                        for (Object span : spans) {
                            if (((StyleSpan) span).getStyle() == Typeface.ITALIC) {
                                italicRange.x = 0;
                                if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpanEnd(span) < endOffset) {
                                    italicRange.y = endOffset;
                                } else {
                                    italicRange.y = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpanEnd(span);
                                }

                                italicSpan = (StyleSpan) span;

                                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).setSpan(italicSpan, italicRange.x, italicRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                relayoutFrom(startLine);
                                updateCaretPosition();
                                return;
                            }
                        }

                        if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpanStart(defaultItalic) == -1) {
                            italicSpan = defaultItalic;
                        } else {
                            italicSpan = new StyleSpan(Typeface.ITALIC);
                        }
                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).setSpan(italicSpan, 0, endOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        relayoutFrom(startLine);
                        updateCaretPosition();
                    }

                    break;
                case 2:
                    // str to underline

                    // if the selection is on the same line
                    if (startLine == endLine) {
                        // Only spans[0] is merged. With selection 3..6, underline 1..4 becomes
                        // 1..6.
                        spans = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpans(startOffset, endOffset, UnderlineSpan.class);
                        if (spans.length != 0) {
                            Object span = spans[0];
                            if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span) < startOffset) {
                                underlineRange.x = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span);
                            } else {
                                underlineRange.x = startOffset;
                            }

                            if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanEnd(span) > endOffset) {
                                underlineRange.y = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanEnd(span);
                            } else {
                                underlineRange.y = endOffset;
                            }

                            underlineSpan = (UnderlineSpan) span;

                            ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(underlineSpan, underlineRange.x, underlineRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            relayoutFrom(startLine);
                            updateCaretPosition();
                            return;
                        }

                        // need to append a underline, then set the range
                        if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(defaultUnderline) == -1) {
                            underlineSpan = defaultUnderline;
                        } else {
                            underlineSpan = new UnderlineSpan();
                        }
                        underlineRange.x = startOffset;
                        underlineRange.y = endOffset;
                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(underlineSpan, underlineRange.x, underlineRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        relayoutFrom(startLine);
                        updateCaretPosition();

                        // if the selection across different paragraphs
                    } else {
                        // apply underline to the frist line
                        underlineSpan = null;
                        // First line: the first underline span found from startOffset on is
                        // stretched to the line's end, or a new one covers startOffset to the end.
                        spans = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpans(startOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).length(), UnderlineSpan.class);
                        if (spans.length != 0) {
                            Object span = spans[0];
                            underlineRange.y = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).length();
                            if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span) > startOffset) {
                                underlineRange.x = startOffset;
                            } else {
                                underlineRange.x = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span);
                            }

                            underlineSpan = (UnderlineSpan) span;

                            ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(underlineSpan, underlineRange.x, underlineRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        if (underlineSpan == null) {
                            if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(defaultUnderline) == -1) {
                                underlineSpan = defaultUnderline;
                            } else {
                                underlineSpan = new UnderlineSpan();
                            }

                            ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(underlineSpan, startOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        // apply underline to those between the first line and the last line
                        for (loopIndex = (startLine + 1); loopIndex < endLine; ++loopIndex) {
                            // Reset per line, so each middle line gets its own underline over the
                            // full text.
                            underlineSpan = null;
                            spans = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).getSpans(0, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).length(), UnderlineSpan.class);
                            if (spans.length != 0) {
                                Object span = spans[0];
                                underlineSpan = (UnderlineSpan) span;

                                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).setSpan(underlineSpan, 0, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }

                            if (underlineSpan == null) {
                                if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).getSpanStart(defaultUnderline) == -1) {
                                    underlineSpan = defaultUnderline;
                                } else {
                                    underlineSpan = new UnderlineSpan();
                                }

                                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).setSpan(underlineSpan, 0, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }

                        // apply underline to the last line
                        underlineSpan = null;
                        // Last line: the first underline span before endOffset is stretched to
                        // start at 0; otherwise a new one covers 0..endOffset.
                        spans = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpans(0, endOffset, UnderlineSpan.class);
                        if (spans.length != 0) {
                            Object span = spans[0];
                            underlineRange.x = 0;
                            if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpanEnd(span) < endOffset) {
                                underlineRange.y = endOffset;
                            } else {
                                underlineRange.y = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpanEnd(span);
                            }

                            underlineSpan = (UnderlineSpan) span;

                            ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).setSpan(underlineSpan, underlineRange.x, underlineRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            relayoutFrom(startLine);
                            updateCaretPosition();
                            return;
                        }

                        if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpanStart(defaultUnderline) == -1) {
                            underlineSpan = defaultUnderline;
                        } else {
                            underlineSpan = new UnderlineSpan();
                        }
                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).setSpan(underlineSpan, 0, endOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        relayoutFrom(startLine);
                        updateCaretPosition();
                    }

                    break;
                case 3:
                    // str to stikethrough

                    // if the selection is on the same line
                    if (startLine == endLine) {
                        spans = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpans(startOffset, endOffset, StrikethroughSpan.class);

                        // extend an existing strikethrough span
                        if (spans.length != 0) {
                            Object span = spans[0];
                            if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span) < startOffset) {
                                strikeRange.x = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span);
                            } else {
                                strikeRange.x = startOffset;
                            }

                            if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanEnd(span) > endOffset) {
                                strikeRange.y = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanEnd(span);
                            } else {
                                strikeRange.y = endOffset;
                            }

                            strikeSpan = (StrikethroughSpan) span;

                            ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(strikeSpan, strikeRange.x, strikeRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            relayoutFrom(startLine);
                            updateCaretPosition();
                            return;
                        }

                        // apply strikethrough to the selection
                        if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(defaultStrike) == -1) {
                            strikeSpan = defaultStrike;
                        } else {
                            strikeSpan = new StrikethroughSpan();
                        }
                        strikeRange.x = startOffset;
                        strikeRange.y = endOffset;
                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(strikeSpan, strikeRange.x, strikeRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        relayoutFrom(startLine);
                        updateCaretPosition();

                        // if the selection across different paragraphs
                    } else {
                        // apply strikethrough to the frist line
                        strikeSpan = null;
                        // Strikethrough follows the same first, middle and last line steps as
                        // underline, always using spans[0].
                        spans = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpans(startOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).length(), StrikethroughSpan.class);
                        if (spans.length != 0) {
                            Object span = spans[0];
                            strikeRange.y = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).length();
                            if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span) > startOffset) {
                                strikeRange.x = startOffset;
                            } else {
                                strikeRange.x = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span);
                            }

                            strikeSpan = (StrikethroughSpan) span;

                            ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(strikeSpan, strikeRange.x, strikeRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        if (strikeSpan == null) {
                            if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(defaultStrike) == -1) {
                                strikeSpan = defaultStrike;
                            } else {
                                strikeSpan = new StrikethroughSpan();
                            }

                            ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(strikeSpan, startOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        // apply strikethrough to those between the first line and the last line
                        for (loopIndex = (startLine + 1); loopIndex < endLine; ++loopIndex) {
                            strikeSpan = null;
                            spans = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).getSpans(0, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).length(), StrikethroughSpan.class);
                            if (spans.length != 0) {
                                Object span = spans[0];
                                strikeSpan = (StrikethroughSpan) span;

                                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).setSpan(strikeSpan, 0, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }

                            if (strikeSpan == null) {
                                if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).getSpanStart(defaultStrike) == -1) {
                                    strikeSpan = defaultStrike;
                                } else {
                                    strikeSpan = new StrikethroughSpan();
                                }

                                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).setSpan(strikeSpan, 0, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }

                        // apply strikethrough to the last line
                        strikeSpan = null;
                        spans = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpans(0, endOffset, StrikethroughSpan.class);
                        if (spans.length != 0) {
                            Object span = spans[0];
                            strikeRange.x = 0;
                            if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpanEnd(span) < endOffset) {
                                strikeRange.y = endOffset;
                            } else {
                                strikeRange.y = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpanEnd(span);
                            }

                            strikeSpan = (StrikethroughSpan) span;

                            ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).setSpan(strikeSpan, strikeRange.x, strikeRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            relayoutFrom(startLine);
                            updateCaretPosition();
                            return;
                        }

                        if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpanStart(defaultStrike) == -1) {
                            strikeSpan = defaultStrike;
                        } else {
                            strikeSpan = new StrikethroughSpan();
                        }
                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).setSpan(strikeSpan, 0, endOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        relayoutFrom(startLine);
                        updateCaretPosition();
                    }

                    break;
                case 4:
                    // bold to str

                    // if the selection is on the same line
                    if (startLine == endLine) {
                        spans = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpans(startOffset, endOffset, StyleSpan.class);
                        for (Object span : spans) {
                            // Same four cases as in a table cell, but each one ends with
                            // relayoutFrom(startLine). When no bold span overlaps the selection,
                            // nothing is edited or relaid out.
                            if (((StyleSpan) span).getStyle() == Typeface.BOLD) {
                                // if the span starts before the selection
                                if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span) < startOffset) {
                                    // if the span also ends after the selection
                                    if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanEnd(span) > endOffset) {
                                        // keep the old end for the part after the selection
                                        boldRange.y = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanEnd(span);

                                        // modify the old span, move the span end to startOffset
                                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(span, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span), startOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                        // append a new span after the selection
                                        if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(defaultBold) == -1) {
                                            // Checked after the old span was cut. If the old span
                                            // is defaultBold, it stays attached here, and a new
                                            // span takes the tail.
                                            boldSpan = defaultBold;
                                        } else {
                                            boldSpan = new BoldSpan(1);
                                        }
                                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(boldSpan, endOffset, boldRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                        // Bold 0..12 with selection 5..7 leaves 0..5 and 7..12 on
                                        // this line.
                                        relayoutFrom(startLine);
                                        updateCaretPosition();
                                    } else {
                                        // only modify the span, move its end to startOffset
                                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(span, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span), startOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                        relayoutFrom(startLine);
                                        updateCaretPosition();
                                    }
                                } else {
                                    // remove the span from the text or change the span's range
                                    if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanEnd(span) > endOffset) {
                                        // only modify the span, move its start to endOffset
                                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(span, endOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                        relayoutFrom(startLine);
                                        updateCaretPosition();
                                    } else {
                                        // the span is in the selection, remove it
                                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).removeSpan(span);

                                        relayoutFrom(startLine);
                                        updateCaretPosition();
                                    }
                                }

                                // Only the first bold span over the selection is changed.
                                break;
                            }
                        }
                    } else {
                        // frist line
                        spans = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpans(startOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).length(), StyleSpan.class);
                        // First line: the selection runs to the line's end. A bold span starting
                        // at or after startOffset lies wholly inside it and is removed; one
                        // starting before is cut to end at startOffset.
                        for (Object span : spans) {
                            if (((StyleSpan) span).getStyle() == Typeface.BOLD) {
                                if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span) < startOffset) {
                                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(span, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span), startOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                } else {
                                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).removeSpan(span);
                                }

                                break;
                            }
                        }

                        // between the first line and the last line
                        for (loopIndex = (startLine + 1); loopIndex < endLine; ++loopIndex) {
                            // On each middle line only the first bold span is removed; further
                            // bold spans on that line stay.
                            spans = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).getSpans(0, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).length(), StyleSpan.class);
                            for (Object span : spans) {
                                if (((StyleSpan) span).getStyle() == Typeface.BOLD) {
                                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).removeSpan(span);

                                    break;
                                }
                            }
                        }

                        // the last line
                        spans = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpans(0, endOffset, StyleSpan.class);
                        // Last line: a bold span running past endOffset keeps only its part after
                        // endOffset; otherwise it is removed. With endOffset 5, bold 2..9 becomes
                        // 5..9.
                        for (Object span : spans) {
                            if (((StyleSpan) span).getStyle() == Typeface.BOLD) {
                                if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpanEnd(span) > endOffset) {
                                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).setSpan(span, endOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                } else {
                                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).removeSpan(span);
                                }

                                break;
                            }
                        }

                        // Runs even when no bold span was found on any line.
                        relayoutFrom(startLine);
                        updateCaretPosition();
                    }

                    break;
                case 5:
                    // italic to str

                    // if the selection is on the same line
                    if (startLine == endLine) {
                        // Italic removal repeats the bold steps, checking each StyleSpan's style
                        // because bold spans come back from the same query.
                        spans = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpans(startOffset, endOffset, StyleSpan.class);
                        for (Object span : spans) {
                            if (((StyleSpan) span).getStyle() == Typeface.ITALIC) {
                                // if the span starts before the selection
                                if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span) < startOffset) {
                                    // if the span also ends after the selection
                                    if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanEnd(span) > endOffset) {
                                        // keep the old end for the part after the selection
                                        italicRange.y = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanEnd(span);

                                        // modify the old span, move the span end to startOffset
                                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(span, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span), startOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                        // append a new span after the selection
                                        if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(defaultItalic) == -1) {
                                            italicSpan = defaultItalic;
                                        } else {
                                            italicSpan = new StyleSpan(Typeface.ITALIC);
                                        }
                                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(italicSpan, endOffset, italicRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                        relayoutFrom(startLine);
                                        updateCaretPosition();
                                    } else {
                                        // only modify the span, move its end to startOffset
                                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(span, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span), startOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                        relayoutFrom(startLine);
                                        updateCaretPosition();
                                    }
                                } else {
                                    // remove the span from the text or change the span's range
                                    if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanEnd(span) > endOffset) {
                                        // only modify the span, move its start to endOffset
                                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(span, endOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                        relayoutFrom(startLine);
                                        updateCaretPosition();
                                    } else {
                                        // the span is in the selection, remove it
                                        ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).removeSpan(span);

                                        relayoutFrom(startLine);
                                        updateCaretPosition();
                                    }
                                }

                                break;
                            }
                        }
                    } else {
                        // the first line
                        spans = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpans(startOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).length(), StyleSpan.class);
                        // First line: an italic span starting before startOffset is cut there; one
                        // starting at or after it is removed.
                        for (Object span : spans) {
                            if (((StyleSpan) span).getStyle() == Typeface.ITALIC) {
                                if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span) < startOffset) {
                                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(span, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span), startOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                } else {
                                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).removeSpan(span);
                                }

                                break;
                            }
                        }

                        // between the first line and the last line
                        for (loopIndex = (startLine + 1); loopIndex < endLine; ++loopIndex) {
                            // Only the first italic span on each middle line is removed.
                            spans = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).getSpans(0, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).length(), StyleSpan.class);
                            for (Object span : spans) {
                                if (((StyleSpan) span).getStyle() == Typeface.ITALIC) {
                                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).removeSpan(span);

                                    break;
                                }
                            }
                        }

                        // the last line
                        spans = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpans(0, endOffset, StyleSpan.class);
                        // Last line: the part of the span after endOffset survives; a span ending
                        // at or before endOffset is removed.
                        for (Object span : spans) {
                            if (((StyleSpan) span).getStyle() == Typeface.ITALIC) {
                                if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpanEnd(span) > endOffset) {
                                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).setSpan(span, endOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                } else {
                                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).removeSpan(span);
                                }

                                break;
                            }
                        }

                        relayoutFrom(startLine);
                        updateCaretPosition();
                    }

                    break;
                case 6:
                    // underline to str

                    // if the selection is on the same line
                    if (startLine == endLine) {
                        // Only spans[0] is changed; other underline spans over the selection stay.
                        spans = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpans(startOffset, endOffset, UnderlineSpan.class);

                        if (spans.length != 0) {
                            // Underline 2..8 with selection 4..6 leaves 2..4 and 4..8 shifted to
                            // 6..8, that is 2..4 and 6..8.
                            Object span = spans[0];

                            // if the span starts before the selection
                            if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span) < startOffset) {
                                // if the span also ends after the selection
                                if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanEnd(span) > endOffset) {
                                    // keep the old end for the part after the selection
                                    underlineRange.y = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanEnd(span);

                                    // modify the old span, move the span end to startOffset
                                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(span, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span), startOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    // append a new span after the selection
                                    if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(defaultUnderline) == -1) {
                                        underlineSpan = defaultUnderline;
                                    } else {
                                        underlineSpan = new UnderlineSpan();
                                    }
                                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(underlineSpan, endOffset, underlineRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    relayoutFrom(startLine);
                                    updateCaretPosition();
                                } else {
                                    // only modify the span, move its end to startOffset
                                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(span, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span), startOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    relayoutFrom(startLine);
                                    updateCaretPosition();
                                }
                            } else {
                                // remove the span from the text or change the span's range
                                if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanEnd(span) > endOffset) {
                                    // only modify the span, move its start to endOffset
                                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(span, endOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    relayoutFrom(startLine);
                                    updateCaretPosition();
                                } else {
                                    // the span is in the selection, remove it
                                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).removeSpan(span);

                                    relayoutFrom(startLine);
                                    updateCaretPosition();
                                }
                            }
                        }
                    } else {
                        // First line: only the first underline span from startOffset on is cut or
                        // removed.
                        spans = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpans(startOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).length(), UnderlineSpan.class);
                        if (spans.length != 0) {
                            Object span = spans[0];
                            if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span) < startOffset) {
                                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(span, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span), startOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {
                                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).removeSpan(span);
                            }
                        }

                        // between the first line and the last line
                        for (loopIndex = (startLine + 1); loopIndex < endLine; ++loopIndex) {
                            // Only the first underline span on each middle line is removed.
                            spans = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).getSpans(0, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).length(), UnderlineSpan.class);
                            if (spans.length != 0) {
                                Object span = spans[0];
                                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).removeSpan(span);
                            }
                        }

                        // Each of the three exits of the last-line step calls
                        // relayoutFrom(startLine), whether a span was cut, removed or not found.
                        spans = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpans(0, endOffset, UnderlineSpan.class);
                        if (spans.length != 0) {
                            Object span = spans[0];
                            if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpanEnd(span) > endOffset) {
                                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).setSpan(span, endOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                relayoutFrom(startLine);
                                updateCaretPosition();
                                return;
                            }

                            ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).removeSpan(span);

                            relayoutFrom(startLine);
                            updateCaretPosition();
                            return;
                        }

                        // Reached only when the last line has no underline span.
                        relayoutFrom(startLine);
                        updateCaretPosition();
                    }

                    break;
                case 7:
                    // strikethrough to str

                    // if the selection is on the same line
                    if (startLine == endLine) {
                        spans = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpans(startOffset, endOffset, StrikethroughSpan.class);

                        if (spans.length != 0) {
                            Object span = spans[0];

                            // if the span starts before the selection
                            if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span) < startOffset) {
                                // if the span also ends after the selection
                                if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanEnd(span) > endOffset) {
                                    // keep the old end for the part after the selection
                                    strikeRange.y = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanEnd(span);

                                    // modify the old span, move the span end to startOffset
                                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(span, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span), startOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    // append a new span after the selection
                                    if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(defaultStrike) == -1) {
                                        strikeSpan = defaultStrike;
                                    } else {
                                        strikeSpan = new StrikethroughSpan();
                                    }
                                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(strikeSpan, endOffset, strikeRange.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    relayoutFrom(startLine);
                                    updateCaretPosition();
                                } else {
                                    // only modify the span, move its end to startOffset
                                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(span, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span), startOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    relayoutFrom(startLine);
                                    updateCaretPosition();
                                }
                            } else {
                                // remove the span from the text or change the span's range
                                if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanEnd(span) > endOffset) {
                                    // only modify the span, move its start to endOffset
                                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(span, endOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    relayoutFrom(startLine);
                                    updateCaretPosition();
                                } else {
                                    // the span is in the selection, remove it
                                    ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).removeSpan(span);

                                    relayoutFrom(startLine);
                                    updateCaretPosition();
                                }
                            }
                        }
                    } else {
                        // Strikethrough removal uses the same first, middle and last line rules as
                        // underline, always with spans[0].
                        spans = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpans(startOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).length(), StrikethroughSpan.class);
                        if (spans.length != 0) {
                            Object span = spans[0];
                            if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span) < startOffset) {
                                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).setSpan(span, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).getSpanStart(span), startOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {
                                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(startLine)).getText()).removeSpan(span);
                            }
                        }

                        // between the first line and the last line
                        for (loopIndex = (startLine + 1); loopIndex < endLine; ++loopIndex) {
                            spans = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).getSpans(0, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).length(), StrikethroughSpan.class);
                            if (spans.length != 0) {
                                Object span = spans[0];
                                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(loopIndex)).getText()).removeSpan(span);
                            }
                        }

                        // Last line: a span running past endOffset is moved to start at endOffset;
                        // otherwise it is removed.
                        spans = ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpans(0, endOffset, StrikethroughSpan.class);
                        if (spans.length != 0) {
                            Object span = spans[0];
                            if (((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpanEnd(span) > endOffset) {
                                ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).setSpan(span, endOffset, ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                relayoutFrom(startLine);
                                updateCaretPosition();
                                return;
                            }

                            ((SpannableStringBuilder) ((DynamicLayout) layouts.get(endLine)).getText()).removeSpan(span);

                            relayoutFrom(startLine);
                            updateCaretPosition();
                            return;
                        }

                        // Reached only when the last line has no strikethrough span.
                        relayoutFrom(startLine);
                        updateCaretPosition();
                    }

                    break;
                default:
                    break;
            }
        }
    }
}
