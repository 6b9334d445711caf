/*
 * Robolectric tests drive the album name dialog only through its views. Each test builds a dialog
 * on a bare activity, types into the etContent field and clicks btnOk. It then checks three
 * things: the names the shared callback collected, the tvRemainder counter text, and whether the
 * dialog still shows. An empty names list proves that no confirm reached the callback.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The album name dialog of the track albums (a new album in AlbumChoiceActivity, a renamed one in
 * AlbumAddOrEditActivity): a name is handed back and closes the dialog, a missing name is
 * refused, and a name over 30 Chinese characters is cut with the counter at its limit.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumNameInputDialogTest {

    /**
     * JUnit builds a new test instance for each test method, so every test gets its own started
     * activity as the dialog's context.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Collects each name handed to onConfirm, in order. It is fresh for each test.
     */
    private final List<String> names = new ArrayList<>();

    private final AlbumNameInputDialog.InputCallback callback = new AlbumNameInputDialog.InputCallback() {
        @Override
        public void onConfirm(String name) {
            names.add(name);
        }

        // Cancel records nothing; no test here checks it.
        @Override
        public void cancel() {
        }
    };

    private static EditText nameField(AlbumNameInputDialog dialog) {
        return dialog.findViewById(R.id.etContent);
    }

    /**
     * Reads the counter as the user sees it, for example "(3/30)" after three characters.
     */
    private static String counter(AlbumNameInputDialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tvRemainder)).getText().toString();
    }

    @Test
    public void aNewAlbumsNameIsHandedBackAndClosesTheDialog() {
        AlbumNameInputDialog dialog = new AlbumNameInputDialog(activity, callback);
        dialog.show();

        nameField(dialog).setText("武功山");
        // The three characters of "武功山" give a count of 3 against the limit of 30.
        assertEquals("(3/30)", counter(dialog));
        dialog.findViewById(R.id.btnOk).performClick();

        assertEquals(List.of("武功山"), names);
        // One click on OK both hands the name back and dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aMissingNameIsRefused() {
        // First case: a new-album dialog confirmed with its field never typed into.
        AlbumNameInputDialog created = new AlbumNameInputDialog(activity, callback);
        created.show();
        created.findViewById(R.id.btnOk).performClick();

        // The renaming constructor also takes the current name; its listener here adds straight to
        // names.
        AlbumNameInputDialog renamed = new AlbumNameInputDialog(activity, "旧相册", names::add);
        renamed.show();
        // A name of only spaces counts as missing, so the old name is not confirmed either.
        nameField(renamed).setText("   ");
        renamed.findViewById(R.id.btnOk).performClick();

        assertTrue(names.isEmpty());
        assertTrue(created.isShowing());
        assertTrue(renamed.isShowing());
    }

    @Test
    public void aNameOverThirtyCharactersIsCut() {
        // The dialog is never shown; the length limit already holds in the field.
        AlbumNameInputDialog dialog = new AlbumNameInputDialog(activity, callback);
        String longName = "山".repeat(31);

        // Thirty-one characters go in, and the field keeps 30.
        nameField(dialog).setText(longName);

        assertEquals("山".repeat(30), nameField(dialog).getText().toString());
        assertEquals("(30/30)", counter(dialog));
    }
}
