/*
 * Keeps four parallel lists, where index i in each describes the same text block. copy rebuilds
 * each layout over a new SpannableStringBuilder and fills it through copySpans, so the new state
 * shares no builder or layout with this one. clear empties the lists and drops them.
 */
package valdeDex;

import android.text.DynamicLayout;
import android.text.SpannableStringBuilder;

import java.util.ArrayList;

// Holds text layouts together with per-layout start, end and flag values.
public class LayoutState {

    public ArrayList layouts;

    public ArrayList starts;
    public ArrayList ends;

    public ArrayList flags;

    public LayoutState(ArrayList layouts, ArrayList starts, ArrayList ends,
            ArrayList flags) {
        this.layouts = layouts;
        this.starts = starts;
        this.ends = ends;
        this.flags = flags;
    }

    public void clear() {
        // The catch absorbs a second call made after the lists are already null. After clear, copy
        // throws.
        try {
            layouts.clear();
            starts.clear();
            ends.clear();
            flags.clear();
        } catch (Throwable e) {
        }
        
        layouts = null;
        starts = null;
        ends = null;
        flags = null;
    }

    // copies all spans from source to destination; the destination text is
    // replaced first when the lengths differ
    public void copySpans(SpannableStringBuilder source,
            SpannableStringBuilder destination) {
        if (source.length() != destination.length()) {
            destination.replace(0, destination.length(), source.toString());
        }
        for (Object o : source.getSpans(0, source.length(), Object.class)) {
            if (o instanceof pptListSpan) {
                // list spans are duplicated, other spans are shared
                pptListSpan l = (pptListSpan) o;
                pptListSpan l2 = new pptListSpan(l.margin, l.color,
                        l.listType, l.typeface, l.label, l.textSize, l.symbol,
                        l.startNumber);
                destination.setSpan(l2, source.getSpanStart(o),
                        source.getSpanEnd(o), source.getSpanFlags(o));
            } else
                destination
                        .setSpan(o, source.getSpanStart(o),
                                source.getSpanEnd(o), source.getSpanFlags(o));
        }
    }

    // deep copy with new text builders and layouts
    protected LayoutState copy() {
        LayoutState newState = new LayoutState(new ArrayList(), new ArrayList(),
                new ArrayList(), new ArrayList());
        // The loop runs to layouts.size() and reads starts, ends and flags at the same index. The
        // four lists must therefore be at least that long, and the last three must hold Integers.
        for (int i = 0; i < layouts.size(); i++) {
            newState.starts.add(((Integer) starts.get(i)).intValue());
            newState.ends.add(((Integer) ends.get(i)).intValue());
            newState.flags.add(((Integer) flags.get(i)).intValue());
            // The builder starts as plain text of the same length, and the new layout wraps it.
            // copySpans then adds the spans to that builder, where the length check finds equal
            // lengths and skips the replace.
            SpannableStringBuilder source =
                    new SpannableStringBuilder(((DynamicLayout) layouts.get(i))
                            .getText().toString());
            DynamicLayout destLayout =
                    new DynamicLayout(source,
                            ((DynamicLayout) layouts.get(i)).getPaint(),
                            ((DynamicLayout) layouts.get(i)).getWidth(),
                            ((DynamicLayout) layouts.get(i)).getAlignment(),
                            ((DynamicLayout) layouts.get(i))
                                    .getSpacingMultiplier(),
                            ((DynamicLayout) layouts.get(i)).getSpacingAdd(),
                            false);
            newState.layouts.add(destLayout);
            // Each source layout's text must be a SpannableStringBuilder, or this cast throws.
            copySpans((SpannableStringBuilder) ((DynamicLayout) layouts.get(i))
                    .getText(), source);
        }

        return newState;
    }

    /**
     * Returns copy() without calling super.clone, so the class needs no Cloneable.
     */
    protected Object clone() {
        return copy();
    }
}
