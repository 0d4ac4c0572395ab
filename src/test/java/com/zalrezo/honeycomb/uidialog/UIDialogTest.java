package com.zalrezo.honeycomb.uidialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.zalrezo.honeycomb.ResourceUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The script-settings dialog: form from the .ui file, saved values in the .uicfg file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UIDialogTest {

    @Test
    public void buildsFormFromUiFileAndSavesEditedValues() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = app.getFilesDir();
        File ui = new File(dir, "test.ui");
        File cfg = new File(dir, "test.uicfg");
        Files.write(ui.toPath(), ("{\"UI_main\":{"
                + "\"TextView\":{\"text\":\"设置\"},"
                + "\"CheckBox\":{\"name\":\"auto\",\"text\":\"自动\",\"checked\":false},"
                + "\"EditText\":{\"name\":\"times\",\"text\":\"10\",\"number\":true},"
                + "\"Spinner\":{\"name\":\"mode\",\"items\":[\"甲\",\"乙\",\"丙\"],\"select\":1}}}")
                .getBytes(StandardCharsets.UTF_8));
        // A value saved earlier is restored over the UI file's default.
        Files.write(cfg.toPath(), "{\"auto\":false,\"times\":\"7\",\"mode\":1}".getBytes(StandardCharsets.UTF_8));
        final boolean[] saved = {false};

        UIDialog dialog = new UIDialog(app, ui, cfg, new UIDialog.IUIDialogCallBack() {
            @Override
            public void saveCallBack() {
                saved[0] = true;
            }

            @Override
            public void dismissCallBack() {
            }

            @Override
            public void showCallBack() {
            }
        });
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        View form = dialog.findViewById(ResourceUtil.getIdByName(app, "id", "uidialog_scrollview"));
        CheckBox auto = (CheckBox) form.findViewWithTag("auto");
        EditText times = (EditText) form.findViewWithTag("times");
        Spinner mode = (Spinner) form.findViewWithTag("mode");
        assertEquals("自动", auto.getText().toString());
        assertEquals("7", times.getText().toString());
        assertEquals(1, mode.getSelectedItemPosition());

        auto.setChecked(true);
        times.setText("42");
        mode.setSelection(2);
        dialog.findViewById(ResourceUtil.getIdByName(app, "id", "uidialog_button_savesetting")).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        JSONObject config = new JSONObject(new String(Files.readAllBytes(cfg.toPath()), StandardCharsets.UTF_8));
        assertTrue(config.getBoolean("auto"));
        assertEquals("42", config.getString("times"));
        assertEquals(2, config.getInt("mode"));
        assertTrue(saved[0]);
        assertFalse(dialog.isShowing());
    }
}
