// Stand-in for the MultiSelectDialog library: a dialog with a checkable list that reports the ticked items.
package com.abdeveloper.library;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

public class MultiSelectDialog extends DialogFragment {

    public interface SubmitCallbackListener {
        void onSelected(ArrayList<Integer> selectedIds, ArrayList<String> selectedNames, String dataString);

        void onCancel();
    }

    private String title;
    private float titleSize = 20;
    private String positiveText;
    private String negativeText;
    private int minSelectionLimit = 1;
    private int maxSelectionLimit = Integer.MAX_VALUE;
    private ArrayList<MultiSelectModel> list = new ArrayList<>();
    private ArrayList<Integer> preSelectedIds = new ArrayList<>();
    private SubmitCallbackListener listener;

    public MultiSelectDialog title(String title) {
        this.title = title;
        return this;
    }

    public MultiSelectDialog titleSize(float titleSize) {
        this.titleSize = titleSize;
        return this;
    }

    public MultiSelectDialog positiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public MultiSelectDialog negativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public MultiSelectDialog setMinSelectionLimit(int limit) {
        minSelectionLimit = limit;
        return this;
    }

    public MultiSelectDialog setMaxSelectionLimit(int limit) {
        maxSelectionLimit = limit;
        return this;
    }

    public MultiSelectDialog multiSelectList(ArrayList<MultiSelectModel> list) {
        this.list = list;
        return this;
    }

    public MultiSelectDialog preSelectIDsList(ArrayList<Integer> ids) {
        preSelectedIds = ids;
        return this;
    }

    public MultiSelectDialog onSubmit(SubmitCallbackListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] names = new String[list.size()];
        final boolean[] checked = new boolean[list.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = list.get(i).getName();
            checked[i] = preSelectedIds != null && preSelectedIds.contains(list.get(i).getId());
        }

        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        TextView titleView = new TextView(requireContext());
        titleView.setText(title);
        titleView.setTextSize(titleSize);
        titleView.setPadding(padding, padding, padding, padding / 2);

        // The choices are a plain AlertDialog check list with no search box. The library's dialog
        // has a search field that filters the list as the user types.
        final AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setCustomTitle(titleView)
                .setMultiChoiceItems(names, checked, (d, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(positiveText, null)
                .setNegativeButton(negativeText, (d, which) -> {
                    if (listener != null) {
                        listener.onCancel();
                    }
                })
                .create();
        // Set after showing, so a selection outside the limits keeps the dialog open.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> submit(checked)));
        return dialog;
    }

    private void submit(boolean[] checked) {
        ArrayList<Integer> ids = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < checked.length; i++) {
            if (checked[i]) {
                ids.add(list.get(i).getId());
                names.add(list.get(i).getName());
            }
        }
        if (ids.size() < minSelectionLimit || ids.size() > maxSelectionLimit) {
            Toast.makeText(requireContext(), "تعداد انتخاب باید بین " + minSelectionLimit + " و " + maxSelectionLimit + " باشد", Toast.LENGTH_SHORT).show();
            return;
        }
        if (listener != null) {
            listener.onSelected(ids, names, TextUtils.join(", ", names));
        }
        dismiss();
    }
}
