package sibling.Office.pro;

import static org.junit.Assert.*;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.connect.server.OfficeServer;
import sibling.Office.registration.RegisterDialog;

public class ServerContactTest extends OfficeTestBase {

    private OfficeServer server;

    @Before
    public void startServer() throws Exception {
        server = new OfficeServer(null, 2, 0); // version 2 is out, the app is version 1
        server.start("127.0.0.1");
        Shadows.shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
                .addAccount(new Account("someone@gmail.com", "com.google"));
    }

    @After
    public void stopServer() {
        server.close();
    }

    /** Taps the icon at index of an InfoDialog's button row (0 accept, 1 the next). */
    private static void tapIcon(InfoDialog d, int index) {
        ViewGroup row = (ViewGroup) d.rootLayout.getChildAt(d.rootLayout.getChildCount() - 1);
        View icon = row.getChildAt(index);
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    @Test
    public void updateCheckAndRatePrompt() {
        start(); // first launch: the update check
        waitFor("the update prompt", () -> office.messageDialog != null);
        assertEquals("New update", office.messageDialog.titleView.getText().toString());
        tapIcon(office.messageDialog, 0); // "update now" opens the store page
        assertEquals("market://details?id=sibling.Office.pro", Shadows.shadowOf(office).getNextStartedActivity().getDataString());
        start(); // second: nothing
        start(); // third: the rating prompt; "no" starts the count again
        assertEquals("Rate Office Pro", office.messageDialog.titleView.getText().toString());
        tapIcon(office.messageDialog, 1);
        assertEquals(1, app.connect.ConnectThread.incrementLaunchCount(new File(office.getFilesDir(), "mcCon.scon")));
        start();
        start(); // the third launch since: the prompt again; "rate" opens the store page
        tapIcon(office.messageDialog, 0);
        assertEquals("market://details?id=sibling.Office.pro", Shadows.shadowOf(office).getNextStartedActivity().getDataString());
    }

    @Test
    public void signUpOnceThenAlreadySignedUp() {
        start();
        waitFor("the update prompt", () -> office.messageDialog != null);
        new ListModeHandler(office).onIndex(0);
        for (String answer : new String[] { "signed up successfully", "already Signed up" }) {
            office.gridView.performItemClick(null, 3, 3);
            tapIcon(office.messageDialog, 0);
            waitFor(answer, () -> lastToast() != null && lastToast().contains(answer));
        }
        assertEquals(1, server.signUps().size());
    }

    @Test
    public void licenceRefusedThenRegistrationRefusedCloses() throws Exception {
        try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("lcc.che", 0)) {
            out.write(6); // six refusals so far
        }
        try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("menu.bg", 0)) {
            out.write("-16776961".getBytes());
        }
        start();
        assertNotEquals("Licensing error", office.messageDialog == null ? null : office.messageDialog.titleView.getText().toString());
        start();
        assertEquals("Licensing error", office.messageDialog.titleView.getText().toString());
        tapIcon(office.messageDialog, 0);
        RegisterDialog register = (RegisterDialog) lastDialog();
        EditText serial = find(register.getWindow().getDecorView(), EditText.class).get(1);
        View ok = find(register.getWindow().getDecorView(), android.widget.Button.class).get(0);

        serial.setText("1234");
        ok.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals("Wrong serial number", lastToast());

        serial.setText("AB1C-DEFG-1JKL");
        ok.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        waitFor("the app to close", () -> office.isFinishing());
        assertTrue(lastToast().contains("not present on our records") || lastToast().contains("contact support"));
    }
}
