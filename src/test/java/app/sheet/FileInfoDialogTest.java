package app.sheet;

import static org.junit.Assert.*;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import sibling.Office.pro.R;

/** The file info dialog shows each workbook property under its own label and hands edits back. */
public class FileInfoDialogTest extends SheetTestBase {

    private static View icon(View root, int res) {
        for (View v : find(root, View.class)) {
            if (v.getBackground() != null && Shadows.shadowOf(v.getBackground()).getCreatedFromResId() == res) return v;
        }
        throw new AssertionError("no view with icon " + res);
    }

    private static EditText field(View dialog, String label) {
        return (EditText) ((ViewGroup) findText(dialog, label).getParent()).getChildAt(1);
    }

    @Test
    public void propertiesShowUnderTheirLabelsAndEditsComeBack() {
        ExcelEditorView sheet = openExcel();
        sheet.documentProperties = new String[] {"Ann", "Bob", "Budget", "Q1", "", "", ""};
        press(icon(sheet, R.raw.info));
        View dialog = lastDialog().getWindow().getDecorView();
        assertEquals("Budget", field(dialog, " Title").getText().toString());
        assertEquals("Ann", field(dialog, " Author").getText().toString());
        assertEquals("Bob", field(dialog, " Last Author").getText().toString());
        field(dialog, " Title").setText("Home costs");
        press(icon(dialog, R.raw.filehandleraprroved));
        assertArrayEquals(new String[] {"Ann", "Bob", "Home costs", "Q1"}, java.util.Arrays.copyOf(sheet.documentProperties, 4));
        // an unsaved workbook is e-mailed under its title
        press(sheet.emailButton);
        ShadowActivity a = Shadows.shadowOf(office);
        waitFor("the e-mail chooser", () -> a.peekNextStartedActivity() != null);
        Intent send = a.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Home costs.xls", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
    }
}
