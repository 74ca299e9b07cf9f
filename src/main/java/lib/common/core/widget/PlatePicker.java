/*
 * Builds a dialog at run time with a Spinner of province abbreviations next to an EditText for the
 * rest of the plate, both preset from the given values. Only the OK button calls the listener,
 * passing the selected abbreviation and the typed text trimmed and upper-cased; Cancel closes the
 * dialog without a call.
 */
package lib.common.core.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import java.util.Arrays;
import java.util.Locale;

/**
 * Licence-plate picker: the province abbreviation from a list and the remaining characters typed
 * in; it opens on the previous choice and reports the new one to the listener.
 */
public class PlatePicker {
    public interface PlateSelectListener {
        void onSelected(String province, String suffix);
    }

    private static final String[] PROVINCES = {"京", "津", "沪", "渝", "冀", "豫", "云", "辽", "黑", "湘", "皖", "鲁", "新", "苏",
            "浙", "赣", "鄂", "桂", "甘", "晋", "蒙", "陕", "吉", "闽", "贵", "粤", "青", "藏", "川", "宁", "琼"};

    public void show(Activity activity, String province, String suffix, View anchor, final PlateSelectListener listener) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        final Spinner spinner = new Spinner(activity);
        spinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, PROVINCES));
        int index = Arrays.asList(PROVINCES).indexOf(province);
        // A province that is null or not in the list gives index -1, which Math.max turns into the
        // first entry instead of an invalid selection.
        spinner.setSelection(Math.max(index, 0));
        final EditText edit = new EditText(activity);
        // The filters also apply to the setText below, so a longer preset suffix is cut to 7
        // characters and upper-cased.
        edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7), new InputFilter.AllCaps()});
        edit.setText(suffix);
        layout.addView(spinner);
        layout.addView(edit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        new AlertDialog.Builder(activity)
                .setView(layout)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The cast holds because the adapter holds only Strings. Locale.ROOT keeps
                        // upper-casing free of locale-specific rules such as the Turkish dotted i.
                        // listener must not be null, or pressing OK throws.
                        listener.onSelected((String) spinner.getSelectedItem(), edit.getText().toString().trim().toUpperCase(Locale.ROOT));
                    }
                })
                .show();
    }
}
