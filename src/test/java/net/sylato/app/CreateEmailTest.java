package net.sylato.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import net.sylato.app.activity.MainActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

public class CreateEmailTest extends AppTest {
    private final CreateEmail screen = Robolectric.buildActivity(CreateEmail.class,
            new Intent().putExtra("domain", "[a.com, b.org]")).setup().get();

    private String press(int button, String name) {
        ((EditText) screen.findViewById(R.id.emailID)).setText(name);
        screen.findViewById(button).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("email");
    }

    @Test
    public void submitOpensTheMailboxOfTheTypedNameAtTheChosenDomain() {
        ((Spinner) screen.findViewById(R.id.spinner)).setSelection(1);
        assertEquals("bob@b.org", press(R.id.submitBTN, "bob"));
    }

    @Test
    public void anEmptyNameAndTheRandomButtonGiveEightRandomLetters() {
        assertTrue(press(R.id.submitBTN, "").matches("[a-z]{8}@a\\.com"));
        assertTrue(press(R.id.randomButton, "bob").matches("[a-z]{8}@a\\.com"));
    }
}
